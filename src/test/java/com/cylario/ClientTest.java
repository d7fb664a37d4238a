/*
 * Checks client-side behaviour against a running server: the mansion flag packet and the music it
 * picks, the EMF reader's beep rate, pitch and HUD bars by target distance, and each ghost
 * renderer's texture, shadow, render type and model size. Server and client are ticked separately,
 * so a test can see what the client does before the server sends anything new.
 */
package com.cylario;

import static com.cylario.TestWorld.id;
import static com.cylario.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

class ClientTest {
    private final MinecraftServer server = StandInHost.startServer();
    private final ServerLevel level = server.overworld();
    private final Minecraft client = Minecraft.getInstance();

    /**
     * Tests compare this with one-element lists, so they also require exactly one track playing at
     * a time.
     */
    private List<ResourceLocation> music() {
        return client.getSoundManager().getPlaying().stream().map(SimpleSoundInstance::getLocation).toList();
    }

    private void clientTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.tick();
        }
    }

    @Test
    void mansionStateSyncsAndDrivesTheMusic() {
        // Positions at x and z of -10.5 count as outside the mansion and 10.5 as inside, as the
        // packets asserted below show.
        TestWorld.place(level, Main.HAUNTED_MANSION_STRUCTURE, 0, 60, 0, 20, 80, 20);
        ServerPlayer player = StandInHost.joinClient(level, -10.5, 64.0, -10.5);
        tick(server, 2);
        // Two server ticks after joining, the server has sent exactly one packet, flag false, and
        // the client plays ordinary game music.
        assertEquals(List.of(new Main.MansionSyncPacket(false)), player.connection.sent);
        assertEquals(List.of(SoundEvents.MUSIC_GAME.getLocation()), music());

        player.moveTo(10.5, 64.0, 10.5, 0.0F, 0.0F);
        tick(server, 3);
        // Three ticks inside add just one packet, true, so the flag is sent when it changes rather
        // than every tick; the client swaps to the ghostly_disc track on the same sound source
        // that forMusic gives.
        assertEquals(List.of(new Main.MansionSyncPacket(false), new Main.MansionSyncPacket(true)), player.connection.sent);
        assertEquals(List.of(id("ghostly_disc")), music());
        assertEquals(SimpleSoundInstance.forMusic(Main.GHOSTLY_DISC_SOUND.get()).getSource(),
                client.getSoundManager().getPlaying().get(0).getSource());
        // With no client player the client falls back to game music within one tick; the player is
        // put back for the rest of the test.
        client.player = null;
        clientTicks(1);
        assertEquals(List.of(SoundEvents.MUSIC_GAME.getLocation()), music());
        client.player = player;

        // Leaving switches the music back on a client tick alone, before the server tick that
        // sends the third packet, false.
        player.moveTo(-10.5, 64.0, -10.5, 0.0F, 0.0F);
        clientTicks(1);
        assertEquals(List.of(SoundEvents.MUSIC_GAME.getLocation()), music());
        tick(server, 1);
        assertEquals(3, player.connection.sent.size());
        assertEquals(List.of(SoundEvents.MUSIC_GAME.getLocation()), music());

        // Removing and re-placing the player makes the server send the flag again on the next tick
        // even though it is still false.
        server.getPlayerList().remove(player);
        server.getPlayerList().placeNewPlayer(player);
        tick(server, 1);
        assertEquals(new Main.MansionSyncPacket(false), player.connection.sent.get(3));
    }

    @Test
    void emfReaderBeepsFasterTheNearerATargetIs() {
        ServerPlayer player = StandInHost.joinClient(level, 0.5, 64.0, 0.5);
        // Each row: target distance along z, client ticks that leave exactly one beep with the
        // second landing on the next tick, and the expected pitch; at 10 blocks the second beep
        // comes on tick 4 at pitch 2.2, at 80 blocks on tick 31 at 0.9.
        double[][] tiers = {{10, 3, 2.2}, {30, 7, 1.6}, {46, 14, 1.2}, {80, 30, 0.9}};
        for (double[] tier : tiers) {
            InteractionHand hand = tier == tiers[0] ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
            player.setItemInHand(hand, new ItemStack(Main.EMF_READER.get()));
            BlockPos block = new BlockPos(0, 64, (int) tier[0]);
            level.setBlock(block, Main.TEST_BLOCK.get().defaultBlockState(), 3);
            player.notifySounds.clear();
            clientTicks((int) tier[1]);
            assertEquals(1, player.notifySounds.size());
            clientTicks(1);
            assertEquals(2, player.notifySounds.size(), "beeps at distance " + tier[0]);
            Level.PlayedSound beep = player.notifySounds.get(1);
            assertEquals(List.of(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.55F, (float) tier[2]), List.of(beep.sound(), beep.volume(), beep.pitch()));
            level.removeBlock(block, false);
            player.setItemInHand(hand, ItemStack.EMPTY);
            clientTicks(1);
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Main.EMF_READER.get()));
        // A ghost 10 blocks away counts as a target like the test block: two beeps in 4 ticks,
        // both at the nearest tier's pitch 2.2.
        TestWorld.spawn(level, Main.GHOST.get(), 0.5, 64.0, 10.5);
        player.notifySounds.clear();
        clientTicks(4);
        assertEquals(List.of(2.2F, 2.2F), player.notifySounds.stream().map(Level.PlayedSound::pitch).toList());
        // Without the reader, 40 ticks, longer than the slowest tier's 31, give no beep at all.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.notifySounds.clear();
        clientTicks(40);
        assertEquals(List.of(), player.notifySounds);
    }

    @Test
    void hudShowsTheSignalBarsOfTheTierWhileTheReaderIsHeld() throws IOException {
        ServerPlayer player = StandInHost.joinClient(level, 0.5, 64.0, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Main.EMF_READER.get()));
        // Tier 2 (46 blocks) is captured first; adding a block at 10 blocks while the first one
        // stays switches the HUD to tier 0, so the nearest target decides.
        level.setBlock(new BlockPos(0, 64, 46), Main.TEST_BLOCK.get().defaultBlockState(), 3);
        clientTicks(1);
        GuiGraphics tier2 = client.renderGui(320, 240);
        level.setBlock(new BlockPos(0, 64, 10), Main.TEST_BLOCK.get().defaultBlockState(), 3);
        clientTicks(10);
        GuiGraphics tier0 = client.renderGui(320, 240);
        ImageIO.write(tier0.image(), "png", new File("target/emf-hud.png"));
        assertEquals(List.of("EMF"), tier0.drawnText);
        for (int bar = 0; bar < 4; bar++) {
            // Bars are 11 pixels apart from x 268 and sampled 4 pixels in: x 272, 283, 294 and 305
            // on row 186 of a 320 by 240 frame.
            int x = 262 + 6 + bar * 11 + 4;
            // Tier 0 lights all four bars red; tier 2 lights only the first two, in yellow.
            assertTrue(isRed(pixel(tier0.image(), x, 186)), "bar " + bar);
            Color yellowBar = pixel(tier2.image(), x, 186);
            assertEquals(bar < 2, yellowBar.getRed() > 180 && yellowBar.getGreen() > 150 && yellowBar.getBlue() < 90, "bar " + bar);
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        GuiGraphics notHeld = client.renderGui(320, 240);
        assertEquals(List.of(), notHeld.drawnText);
        assertEquals(0, pixel(notHeld.image(), 272, 186).getAlpha());
    }

    private static Color pixel(BufferedImage image, int x, int y) {
        return new Color(image.getRGB(x, y), true);
    }

    private static boolean isRed(Color color) {
        return color.getRed() > 180 && color.getGreen() < 100 && color.getBlue() < 100;
    }

    @Test
    void renderersBakeTheirModelsAndDrawTranslucentUnlessInvisible() {
        // Expected shadow radii are 0.6 ghost, 0.4 small ghost, 0.8 brute and 1.2 king; each
        // lambda casts to the concrete renderer class to reach its getRenderType.
        assertRenderer(Main.GHOST.get(), "ghost", 0.6F, (v, t, g) -> renderer(Main.GHOST.get(), GhostRenderer.class).getRenderType(null, v, t, g));
        assertRenderer(Main.SMALL_GHOST.get(), "small_ghost", 0.4F,
                (v, t, g) -> renderer(Main.SMALL_GHOST.get(), SmallGhostRenderer.class).getRenderType(null, v, t, g));
        assertRenderer(Main.BRUTE_GHOST.get(), "brute_ghost", 0.8F,
                (v, t, g) -> renderer(Main.BRUTE_GHOST.get(), BruteGhostRenderer.class).getRenderType(null, v, t, g));
        assertRenderer(Main.GHOST_KING.get(), "ghost_king", 1.2F,
                (v, t, g) -> renderer(Main.GHOST_KING.get(), GhostKingRenderer.class).getRenderType(null, v, t, g));
    }

    private interface RenderTypeFor {
        RenderType get(boolean bodyVisible, boolean translucent, boolean glowing);
    }

    private <R> R renderer(EntityType<?> type, Class<R> rendererClass) {
        return rendererClass.cast(client.entityRenderers.get(type));
    }

    private void assertRenderer(EntityType<?> type, String name, float shadow, RenderTypeFor renderTypes) {
        MobRenderer<?, ?> renderer = (MobRenderer<?, ?>) client.entityRenderers.get(type);
        ResourceLocation texture = id("textures/entity/" + name + ".png");
        assertEquals(texture, renderer.getTextureLocation(null));
        assertNotNull(getClass().getResource("/assets/cylario/" + texture.getPath()));
        assertEquals(shadow, renderer.shadowRadius);
        // Bit 0 is body visible, bit 1 translucent, bit 2 glowing; a translucent entity render
        // type is expected when bit 0 or 1 is set, else null, so glowing alone (flags 4) draws
        // nothing.
        for (int flags = 0; flags < 8; flags++) {
            boolean drawn = (flags & 3) != 0;
            assertEquals(drawn ? RenderType.entityTranslucent(texture) : null, renderTypes.get((flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0));
        }
        // The baked body cube must be the entity type's width and height times 16, which ties
        // bodyLayer's sizes to the registered hitbox.
        var body = ((GhostBodyModel<?>) renderer.getModel()).root().getChild("body").cubes.get(0);
        assertEquals(List.of(type.getWidth() * 16, type.getHeight() * 16), List.of(body.width(), body.height()));
    }
}

/*
 * Checks the flashlight and the plasma cannon on a server. The flashlight lays ghost-light blocks
 * along the player's look with a level falling by one per block, moves the beam as the look turns
 * and removes it when the item leaves the hand, the player logs out or changes dimension. The
 * cannon spends one ectoplasm to freeze and hurt the ghost in front, then cools down.
 */
package com.cylario;

import static com.cylario.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

class ItemsTest {
    private final MinecraftServer server = StandInHost.startServer();
    private final ServerLevel level = server.overworld();

    /**
     * The first beam and shots in these tests run along +z from this spot, at eye height 65.
     */
    private ServerPlayer holding(ItemStack stack) {
        ServerPlayer player = StandInHost.joinClient(level, 0.5, 64.0, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    /** The ghost-light levels along x = 0, y = 65 (eye height), z = 0 to 15. */
    private List<Integer> beamAlongZ() {
        // Reads 0 for anything but a ghost light, so stone, torches and air all show as gaps.
        List<Integer> levels = new ArrayList<>();
        for (int z = 0; z <= 15; z++) {
            BlockState state = level.getBlockState(new BlockPos(0, 65, z));
            levels.add(state.is(Main.GHOST_LIGHT.get()) ? state.getValue(LightBlock.LEVEL) : 0);
        }
        return levels;
    }

    private long ghostLights() {
        long count = 0;
        // Scans the 33 by 11 by 33 box around the spawn, 11979 positions, inclusive at both
        // corners.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-16, 60, -16), new BlockPos(16, 70, 16))) {
            count += level.getBlockState(pos).is(Main.GHOST_LIGHT.get()) ? 1 : 0;
        }
        return count;
    }

    private List<SoundEvent> sounds() {
        return level.sounds.stream().map(Level.PlayedSound::sound).toList();
    }

    @Test
    void flashlightBeamFollowsTheLook() {
        level.setBlock(new BlockPos(0, 65, 13), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 65, 5), Blocks.TORCH.defaultBlockState(), 3);
        BlockPos strayLight = new BlockPos(6, 60, -4);
        BlockPos playersLight = new BlockPos(-6, 60, 4);
        level.setBlock(strayLight, Main.GHOST_LIGHT.get().defaultBlockState(), 3);
        level.setBlock(playersLight, Blocks.LIGHT.defaultBlockState(), 3);
        ServerPlayer player = holding(new ItemStack(Main.FLASHLIGHT.get()));

        player.useItem(InteractionHand.MAIN_HAND);
        // Level is 17 minus z, from 15 at z 2 down to 5 at z 12; the torch at z 5 keeps its cell
        // while the count runs on past it, and the stone at z 13 ends the beam.
        assertEquals(List.of(0, 0, 15, 14, 13, 0, 11, 10, 9, 8, 7, 6, 5, 0, 0, 0), beamAlongZ());
        // Switching on removes a ghost light placed elsewhere but keeps a vanilla light block.
        assertTrue(level.getBlockState(strayLight).isAir());
        assertTrue(level.getBlockState(playersLight).is(Blocks.LIGHT));
        assertEquals("Flashlight ON", player.messages.get(0).getString());
        assertTrue(sounds().contains(SoundEvents.LANTERN_PLACE));

        level.setBlock(new BlockPos(0, 65, 3), Blocks.STONE.defaultBlockState(), 3);
        // Yaw 90 looks along -x: after one tick the old beam is gone, the new stone at z 3 is
        // untouched, and the new beam starts 2 blocks out at level 15.
        player.setYRot(90.0F);
        tick(server, 1);
        assertEquals(Collections.nCopies(16, 0), beamAlongZ());
        assertTrue(level.getBlockState(new BlockPos(0, 65, 3)).is(Blocks.STONE));
        assertEquals(15, level.getBlockState(new BlockPos(-2, 65, 0)).getValue(LightBlock.LEVEL));

        // Emptying the hand clears every ghost light on the next tick, with an OFF message and the
        // extinguish sound.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        tick(server, 1);
        assertEquals(0, ghostLights());
        assertEquals(List.of("Flashlight ON", "Flashlight OFF"), player.messages.stream().map(Component::getString).toList());
        assertTrue(sounds().contains(SoundEvents.FIRE_EXTINGUISH));
    }

    @Test
    void flashlightBeamIsClearedOnLogoutAndDimensionChange() {
        for (boolean logout : new boolean[] {true, false}) {
            ServerPlayer player = holding(new ItemStack(Main.FLASHLIGHT.get()));
            player.useItem(InteractionHand.MAIN_HAND);
            // Each round starts from 13 lights, so the previous round's cleanup left none; logout
            // and the Nether teleport both clear them at once, without a tick.
            assertEquals(13, ghostLights());
            if (logout) {
                server.getPlayerList().remove(player);
            } else {
                player.teleportTo(server.getLevel(Level.NETHER), 0.5, 64.0, 0.5, 0.0F, 0.0F);
            }
            assertEquals(0, ghostLights());
        }
    }

    @Test
    void plasmaCannonLocksTheGhostInFrontAndCoolsDown() {
        ServerPlayer player = holding(new ItemStack(Main.PLASMA_CANNON.get()));
        ItemStack ectoplasm = new ItemStack(Main.ECTOPLASM.get(), 2);
        // Two ectoplasm in slot 20, outside the hotbar, are still found as ammo, one per shot.
        player.getInventory().setItem(20, ectoplasm);
        GhostEntity ghost = TestWorld.spawn(level, Main.GHOST.get(), 0.5, 64.5, 8.5);
        Vec3 start = ghost.position();

        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(1, ectoplasm.getCount());
        assertTrue(sounds().containsAll(List.of(SoundEvents.GUARDIAN_ATTACK, SoundEvents.ELDER_GUARDIAN_CURSE)));
        // For 59 ticks the locked ghost doesn't move, has no target and can't be pushed; it loses
        // 3 health six times (30 to 12), and more than ten particles per tick appear.
        tick(server, 59);
        assertEquals(0.0, start.distanceTo(ghost.position()));
        assertNull(ghost.getTarget());
        assertFalse(ghost.isPushable());
        assertEquals(30.0F - 6 * 3.0F, ghost.getHealth());
        assertTrue(level.particles.size() > 59 * 10);

        // The cooldown is 100 ticks: use passes right after firing and at tick 99, then works
        // again at tick 100 and spends the last ectoplasm.
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND));
        tick(server, 40);
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND));
        tick(server, 1);
        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND));
        assertTrue(ectoplasm.isEmpty());
    }

    @Test
    void plasmaCannonStopsAtWallsAndNeedsEctoplasm() {
        ServerPlayer player = holding(new ItemStack(Main.PLASMA_CANNON.get()));
        player.getInventory().setItem(3, new ItemStack(Main.ECTOPLASM.get()));
        level.setBlock(new BlockPos(0, 65, 5), Blocks.STONE.defaultBlockState(), 3);
        GhostEntity ghost = TestWorld.spawn(level, Main.GHOST.get(), 0.5, 64.5, 8.5);

        assertEquals(InteractionResult.CONSUME, player.useItem(InteractionHand.MAIN_HAND));
        // The stone at z 5 blocks the shot though the ectoplasm is spent; after 100 ticks the
        // cooldown is over, so FAIL comes from the empty supply and starts no new cooldown.
        tick(server, 100);
        assertEquals(30.0F, ghost.getHealth());
        assertEquals(InteractionResult.FAIL, player.useItem(InteractionHand.MAIN_HAND));
        assertFalse(player.getCooldowns().isOnCooldown(Main.PLASMA_CANNON.get()));
    }
}

/*
 * Wires up the mod's client side and runs the EMF reader and mansion music logic. Model layers,
 * renderers and the HUD layer are registered through mod-bus events. A static block hooks
 * onClientTick to the game bus. Each tick, onClientTick switches mansion music when the flag from
 * setMansionState changes. While a reader is held, it also rescans every 10 ticks for the nearest
 * marker block or ghost, maps that distance to a tier from 0 to 3, and plays beeps. renderHud
 * draws the panel from the shared static currentTier. When there is no world, or the reader is not
 * held, the tick logic resets its state.
 */
package com.cylario;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Annotated handlers receive mod-bus events; the client tick is a game-bus event, so it is added
 * separately in the static block.
 */
@EventBusSubscriber(modid = "cylario", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    /**
     * The three tier tables below are indexed by tier, where index 0 is the closest.
     */
    private static final int[] TIER_COLORS = {
            0xFF3B30,
            0xFF9500,
            0xFFD60A,
            0x30D158
    };
    /**
     * Beeps are higher-pitched for closer tiers.
     */
    private static final float[] TIER_PITCHES = {
            2.2F,
            1.6F,
            1.2F,
            0.9F
    };
    /**
     * The number of ticks between beeps for each tier.
     */
    private static final int[] BEEP_INTERVALS = {
            3,   // tier 0 - veryClose: fast rapid-fire
            7,   // tier 1 - close: steady pace
            14,  // tier 2 - getting closer
            30   // tier 3 - far: slow heartbeat pulse
    };

    // Tier: 0=veryClose(<=20), 1=close(<=42), 2=medium(<=55), 3=far
    private static int currentTier = 3;
    /**
     * Both countdowns start at 0, so the first tick with a reader scans and beeps immediately.
     */
    private static int beepTimer = 0;
    private static int scanTimer = 0;
    /**
     * MAX_VALUE means nothing was found, which always falls into tier 3.
     */
    private static double nearestTargetDistance = Double.MAX_VALUE;
    /**
     * The previous tick's mansion flag, used to detect entering and leaving.
     */
    private static boolean wasInMansion = false;
    /**
     * Volatile, so a value written on another thread is visible to the client tick thread.
     */
    private static volatile boolean inMansionSynced = false;

    /**
     * Only stores the flag; the next client tick acts on it.
     */
    public static void setMansionState(boolean inMansion) {
        inMansionSynced = inMansion;
    }

    /**
     * Kept so the track can be stopped when the player leaves or the world unloads.
     */
    private static SimpleSoundInstance mansionMusic = null;

    static {
        // Client ticks fire on the game event bus, not the mod bus the annotation targets.
        NeoForge.EVENT_BUS.addListener(ClientSetup::onClientTick);
    }

    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(GhostModel.LAYER_LOCATION, GhostModel::createBodyLayer);
        event.registerLayerDefinition(SmallGhostModel.LAYER_LOCATION, SmallGhostModel::createBodyLayer);
        event.registerLayerDefinition(BruteGhostModel.LAYER_LOCATION, BruteGhostModel::createBodyLayer);
        event.registerLayerDefinition(GhostKingModel.LAYER_LOCATION, GhostKingModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(Main.GHOST.get(), GhostRenderer::new);
        event.registerEntityRenderer(Main.SMALL_GHOST.get(), SmallGhostRenderer::new);
        event.registerEntityRenderer(Main.BRUTE_GHOST.get(), BruteGhostRenderer::new);
        event.registerEntityRenderer(Main.GHOST_KING.get(), GhostKingRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // Drawn above all other GUI layers.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("cylario", "emf_reader_hud"), ClientSetup::renderHud);
    }

    private static boolean holdingReader(Player player) {
        // A reader in either hand counts.
        return player.getMainHandItem().is(Main.EMF_READER.get())
                || player.getOffhandItem().is(Main.EMF_READER.get());
    }

    /**
     * Returns the distance from the player's chest to the nearest marker block centre or ghost of
     * any of the four types. It returns MAX_VALUE when none is found.
     */
    private static double findNearestTarget(Minecraft mc) {
        Player player = mc.player;
        if (player == null || mc.level == null) return Double.MAX_VALUE;
        double best = Double.MAX_VALUE;

        BlockPos center = player.blockPosition();
        int r = 48;
        // The box spans 97 × 33 × 97 blocks, which is 310,497 block lookups per scan; this is why
        // the scan runs only every 10 ticks.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-r, -16, -r), center.offset(r, 16, r))) {
            if (mc.level.getBlockState(pos).is(Main.TEST_BLOCK.get())) {
                double dx = player.getX() - (pos.getX() + 0.5);
                // Adding 0.9 approximates chest height, and adding 0.5 targets the block's centre.
                double dy = (player.getY() + 0.9) - (pos.getY() + 0.5);
                double dz = player.getZ() - (pos.getZ() + 0.5);
                double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (distance < best) best = distance;
            }
        }

        AABB searchBox = player.getBoundingBox().inflate(r, 16, r);
        // Searches the same extent as the block scan and measures to each ghost's vertical
        // midpoint.
        for (Entity entity : mc.level.getEntitiesOfClass(Entity.class, searchBox, e -> e instanceof GhostEntity || e instanceof SmallGhostEntity || e instanceof BruteGhostEntity || e instanceof GhostKingEntity)) {
            double dx = player.getX() - entity.getX();
            double dy = (player.getY() + 0.9) - (entity.getY() + entity.getBbHeight() * 0.5);
            double dz = player.getZ() - entity.getZ();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance < best) best = distance;
        }

        return best;
    }

    private static boolean isPlayerInMansion(Minecraft mc) {
        // Uses the state synced from the server
        return inMansionSynced;
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        // With no world loaded, all state is reset and the music is stopped, so the next world
        // starts clean.
        if (player == null || mc.level == null) {
            currentTier = 3;
            beepTimer = 0;
            scanTimer = 0;
            nearestTargetDistance = Double.MAX_VALUE;
            wasInMansion = false;
            inMansionSynced = false;
            if (mansionMusic != null) { mc.getSoundManager().stop(mansionMusic); mansionMusic = null; }
            return;
        }

        // Mansion music handling
        boolean inMansion = isPlayerInMansion(mc);
        // Vanilla music is stopped on every tick inside the mansion so it never overlaps the
        // mansion track.
        if (inMansion) mc.getMusicManager().stopPlaying();
        // Reacts only on the tick the flag flips, so the track is started once per entry.
        if (inMansion && !wasInMansion) {
            // Entered mansion — start mansion music
            if (mansionMusic != null) mc.getSoundManager().stop(mansionMusic);
            mansionMusic = SimpleSoundInstance.forMusic(Main.GHOSTLY_DISC_SOUND.get());
            mc.getSoundManager().play(mansionMusic);
        } else if (!inMansion && wasInMansion) {
            // Left mansion — stop mansion music
            if (mansionMusic != null) { mc.getSoundManager().stop(mansionMusic); mansionMusic = null; }
        }
        wasInMansion = inMansion;

        // Mansion music is handled before this check, so it works whether or not a reader is held.
        if (!holdingReader(player)) {
            currentTier = 3;
            beepTimer = 0;
            scanTimer = 0;
            nearestTargetDistance = Double.MAX_VALUE;
            return;
        }

        // Rescans every 10 ticks. After a reset, scanTimer goes from 0 to -1, so a scan runs
        // immediately.
        scanTimer--;
        if (scanTimer <= 0) {
            scanTimer = 10;
            nearestTargetDistance = findNearestTarget(mc);
        }

        // Tier thresholds: 0=veryClose(<=20), 1=close(<=42), 2=medium(<=55), 3=far
        double nearest = nearestTargetDistance;
        // For example, a distance of 30 gives tier 1, which beeps every 7 ticks at pitch 1.6.
        if (nearest <= 20.0D) currentTier = 0;
        else if (nearest <= 42.0D) currentTier = 1;
        else if (nearest <= 55.0D) currentTier = 2;
        else currentTier = 3;

        int interval = BEEP_INTERVALS[currentTier];
        beepTimer--;
        // The new interval applies only once the current countdown ends. Going from tier 3 with 25
        // ticks left to tier 0 still waits those 25 ticks.
        if (beepTimer <= 0) {
            beepTimer = interval;
            // Played only for this player, at a fixed volume of 0.55.
            player.playNotifySound(
                    SoundEvents.EXPERIENCE_ORB_PICKUP,
                    SoundSource.PLAYERS,
                    0.55F,
                    TIER_PITCHES[currentTier]);
        }
    }

    // --- HUD mini-panel ---

    private static int withAlpha(int rgb, int alpha) {
        // Replaces the top byte with the alpha. For example, withAlpha(0x30D158, 0xC8) gives
        // 0xC830D158.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    private static void renderHud(GuiGraphics g, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.level == null) return;
        if (!holdingReader(player)) return;

        // Wall-clock time drives the pulse and blink, so they run independently of the tick rate.
        long time = System.currentTimeMillis();
        int tierColor = TIER_COLORS[currentTier] & 0x00FFFFFF;

        // pulse: 0-1 used for glow/borders
        float pulse = (float) (Math.sin(time * 0.004) * 0.5 + 0.5);

        // --- Panel geometry ---
        int panelW = 50;
        int panelH = 48;
        // The panel is anchored 8 px from the right edge and 44 px above the bottom.
        int left = g.guiWidth() - panelW - 8;
        int top  = g.guiHeight() - panelH - 44;
        int pad  = 4;

        // --- Drop shadow ---
        g.fill(left + 2, top + 2, left + panelW + 2, top + panelH + 2, 0x40000000);

        // --- Background ---
        g.fill(left, top, left + panelW, top + panelH, 0xE80D0D14);

        // --- Outer border ---
        g.renderOutline(left, top, panelW, panelH, 0xFF2A2A35);

        // --- Top shimmer ---
        g.fill(left + 1, top + 1, left + panelW - 1, top + 2, 0xFF3A3A48);

        // --- Label "EMF" ---
        g.fill(left + pad, top + pad, left + panelW - pad, top + pad + 10, 0x20FFFFFF);
        g.drawString(mc.font, "EMF", left + pad + 1, top + pad, 0xFFBBBBCC, true);

        // --- Status dot (blinking when tier 3) ---
        boolean dotVisible = currentTier < 3 || (time / 600 % 2 == 0);
        // In tier 3 the dot blinks, switching on and off every 600 ms; in other tiers it stays
        // solid.
        int dotColor = dotVisible ? withAlpha(tierColor, 0xFF) : 0x30FFFFFF;
        int dotCx = left + panelW - pad - 5;
        int dotCy = top + pad + 5;
        // A 4×4 square centred on the dot position.
        g.fill(dotCx - 2, dotCy - 2, dotCx + 2, dotCy + 2, dotColor);

        // --- Signal bars ---
        int barAreaLeft  = left + pad + 2;
        int barAreaBottom = top + panelH - pad - 4;
        int barW = 8;
        int barGap = 3;
        int maxBarH = 18;

        for (int bar = 0; bar < 4; bar++) {
            // Bar heights come out to 4, 9, 13 and 18 px, because 4.5 and 13.5 are truncated.
            int barH = (int) (maxBarH * ((bar + 1) / 4.0F));
            // Each bar is 11 px to the right of the previous one: 8 px wide plus a 3 px gap.
            int bx = barAreaLeft + bar * (barW + barGap);
            int by = barAreaBottom - barH;
            // Tier 0 fills all four bars, and each tier above it fills one fewer, so tier 3 fills
            // only the shortest bar.
            boolean filled = bar <= (3 - currentTier);

            if (filled) {
                // Glow underneath active bar
                int glowAlpha = (int) (20.0F + pulse * 25.0F);
                // The glow alpha swings between 20 and 45 with the pulse.
                g.fill(bx - 1, by - 1, bx + barW + 1, barAreaBottom + 1, withAlpha(tierColor, glowAlpha));
                // Bar body
                g.fill(bx, by, bx + barW, barAreaBottom, withAlpha(tierColor, 0xC8));
                // Tiny highlight at top edge of bar
                g.fill(bx, by, bx + barW, by + 1, 0x60FFFFFF);
            } else {
                // Unfilled bars are drawn as faint hollow slots.
                g.fill(bx, by, bx + barW, barAreaBottom, 0x18FFFFFF);
                g.renderOutline(bx, by, barW, barAreaBottom - by, 0x20FFFFFF);
            }
        }

        // --- Bottom accent line (pulses color) ---
        int accentAlpha = (int) (0x28 + pulse * 0x3C);
        // The accent alpha pulses between 0x28 and 0x64.
        g.fill(left + pad, top + panelH - 3, left + panelW - pad, top + panelH - 2, withAlpha(tierColor, accentAlpha));
    }
}

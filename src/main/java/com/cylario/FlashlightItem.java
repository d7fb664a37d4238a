package com.cylario;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Held item that, while switched on, lights up the area the player is looking at
 * by placing light blocks along the view ray. The beam is refreshed every tick and
 * blocks that are no longer part of it are removed.
 */
public class FlashlightItem extends Item {

    /**
     * The beam is sampled once per block of distance, from 2 to this length, measured from the
     * eyes.
     */
    private static final int BEAM_LENGTH = 14;
    /** Search radius for stray ghost-light blocks to clean up around a player. */
    private static final int CLEANUP_RADIUS = 12;
    
    /**
     * Stores the dimension so the light blocks can later be removed from the level they were
     * placed in, even after the player has changed dimension.
     */
    private record Beam(ResourceKey<Level> dimension, Set<Long> blocks) {}

    /** Active flashlights keyed by player UUID -> the blocks that player's beam currently occupies. */
    private static final Map<UUID, Beam> ACTIVE_BEAMS = new ConcurrentHashMap<>();

    public FlashlightItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Beam state and block placement exist only on the server. The client just reports
        // success.
        if (!level.isClientSide) {
            if (ACTIVE_BEAMS.containsKey(player.getUUID())) {
                turnOff(player);
            } else {
                turnOn(level, player);
            }
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    private static void turnOn(Level level, Player player) {
        // Registers an empty beam first. The player then counts as active, and the put in
        // updateBeam returns this empty set, so nothing is removed on the first refresh.
        ACTIVE_BEAMS.put(player.getUUID(), new Beam(level.dimension(), new HashSet<>()));
        // Scans a cube of 25 x 25 x 25 = 15625 positions around the player, because CLEANUP_RADIUS
        // is 12 on each side of the centre.
        purgeStrayLights((ServerLevel) level, player.blockPosition());
        updateBeam((ServerLevel) level, player);
        level.playSound(null, player.blockPosition(), SoundEvents.LANTERN_PLACE,
                SoundSource.PLAYERS, 0.8F, 1.2F);
        player.displayClientMessage(Component.literal("Flashlight ON"), true);
    }

    private static void turnOff(Player player) {
        // remove returns null if no beam was registered, and clearBeam then does nothing.
        clearBeam(ACTIVE_BEAMS.remove(player.getUUID()), player);
        purgeStrayLights((ServerLevel) player.level(), player.blockPosition());
        player.level().playSound(null, player.blockPosition(), SoundEvents.FIRE_EXTINGUISH,
                SoundSource.PLAYERS, 0.6F, 0.8F);
        player.displayClientMessage(Component.literal("Flashlight OFF"), true);
    }

    // ---- tick while held to maintain the beam ----

    static void tick(Player player) {
        if (player.level().isClientSide) {
            return;
        }
        if (!ACTIVE_BEAMS.containsKey(player.getUUID())) {
            return;
        }
        boolean holding = player.getMainHandItem().is(Main.FLASHLIGHT.get())
                || player.getOffhandItem().is(Main.FLASHLIGHT.get());
        // Putting the flashlight down, or switching to another item in both hands, turns the beam
        // off and clears its blocks.
        if (!holding) {
            turnOff(player);
            return;
        }
        updateBeam((ServerLevel) player.level(), player);
    }

    /** Silently drops the player's beam and removes its registered light blocks. */
    static void stop(Player player) {
        // Removes the entry before clearing the blocks, so a later tick cannot place the beam
        // again.
        Beam beam = ACTIVE_BEAMS.remove(player.getUUID());
        if (beam == null) {
            return;
        }
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        // Uses the beam's stored dimension rather than the level the player is in now.
        ServerLevel level = server.getLevel(beam.dimension());
        if (level != null) {
            removeLights(level, beam.blocks());
        }
    }

    /** Places/updates beam blocks along the view ray and registers them. */
    private static void updateBeam(ServerLevel level, Player player) {
        Vec3 start = player.getEyePosition();
        Vec3 direction = player.getLookAngle();
        Set<Long> newBeam = new HashSet<>();
        BlockPos previous = null;

        for (int distance = 2; distance <= BEAM_LENGTH; distance++) {
            BlockPos pos = BlockPos.containing(start.add(direction.scale(distance)));
            // Samples one block apart can land in the same cell when looking diagonally. Such a
            // cell is handled only once.
            if (pos.equals(previous)) {
                continue;
            }
            previous = pos;
            // The ray moves steadily in one vertical direction, so once it leaves build height,
            // every later sample is outside too.
            if (level.isOutsideBuildHeight(pos)) {
                break;
            }
            BlockState state = level.getBlockState(pos);
            boolean isOurs = state.is(Main.GHOST_LIGHT.get());
            boolean replaceable = state.isAir() || isOurs;
            // Solid blocks end the beam. Air and this mod's own light blocks never do.
            if (!replaceable && state.blocksMotion() && !state.canBeReplaced()) {
                // Only stop here for a solid block we didn't place.
                break;
            }
            if (!replaceable) {
                // Passable non-air blocks are skipped but don't end the beam.
                continue;
            }
            // The light fades with distance but never goes below 5. Distance 2 gives 15, distance
            // 12 gives 5, and distance 14 gives max(5, 3) = 5.
            int lightLevel = Math.max(5, 17 - distance);
            // A block is written only when it is new or its level changed, which avoids a block
            // update every tick for cells that stay the same.
            if (!isOurs || state.getValue(LightBlock.LEVEL) != lightLevel) {
                level.setBlock(pos,
                        Main.GHOST_LIGHT.get().defaultBlockState().setValue(LightBlock.LEVEL, lightLevel),
                        Block.UPDATE_ALL);
            }
            newBeam.add(pos.asLong());
        }

        // The cells that were in the old beam but not the new one are the only ones removed. Cells
        // in both stay in place.
        Beam oldBeam = ACTIVE_BEAMS.put(player.getUUID(), new Beam(level.dimension(), newBeam));
        if (oldBeam != null && oldBeam.blocks() != newBeam) {
            Set<Long> removed = new HashSet<>(oldBeam.blocks());
            removed.removeAll(newBeam);
            removeLights(level, removed);
        }
    }

    /** Removes only the blocks registered to this player's beam. */
    private static void clearBeam(Beam beam, Player player) {
        if (beam == null) {
            return;
        }
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        ServerLevel level = server.getLevel(beam.dimension());
        if (level != null) {
            removeLights(level, beam.blocks());
        }
    }

    /**
     * Skips unloaded positions, so chunks are never loaded just to clear them. A cell is cleared
     * only if it still holds a ghost light, so a block placed there since is kept.
     */
    private static void removeLights(ServerLevel level, Set<Long> blocks) {
        for (long packed : blocks) {
            BlockPos pos = BlockPos.of(packed);
            if (level.isOutsideBuildHeight(pos) || !level.isLoaded(pos)) {
                continue;
            }
            if (level.getBlockState(pos).is(Main.GHOST_LIGHT.get())) {
                level.removeBlock(pos, false);
            }
        }
    }

    /**
     * Removes ghost-light blocks around the given position, such as those a beam left behind when
     * the server stopped. Light blocks placed by players or maps are kept.
     */
    private static void purgeStrayLights(ServerLevel level, BlockPos center) {
        // Positions are collected first and removed afterwards, so the world is not changed while
        // the area is being scanned.
        List<BlockPos> found = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-CLEANUP_RADIUS, -CLEANUP_RADIUS, -CLEANUP_RADIUS),
                center.offset(CLEANUP_RADIUS, CLEANUP_RADIUS, CLEANUP_RADIUS))) {
            if (level.isOutsideBuildHeight(pos)) {
                continue;
            }
            if (level.getBlockState(pos).is(Main.GHOST_LIGHT.get())) {
                // betweenClosed reuses one mutable position, so each match has to be copied before
                // it is kept.
                found.add(pos.immutable());
            }
        }
        for (BlockPos pos : found) {
            level.removeBlock(pos, false);
        }
    }
}

/*
 * Keeps the haunted mansion and graveyard structures stocked with ghosts around the players
 * standing inside them. tick does anything only when the server tick count is a multiple of 40, so
 * every player reached on such a tick is checked together. A check spawns at most one mob: a
 * regular ghost if a free spot turns up, otherwise a small ghost, otherwise a brute ghost, with
 * each kind capped by a count of its own living type near the player.
 */
package com.cylario;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.EventHooks;

/**
 * 玩家处于闹鬼宅邸或墓地中时，每 {@value #INTERVAL_TICKS} tick 在其附近尝试补充生成一只幽灵；
 * 附近普通幽灵达到 {@value #MAX_GHOSTS_NEARBY} 只时不再生成。
 */
final class HauntManager {

    private static final int INTERVAL_TICKS = 40; // 每 2 秒检查一次
    private static final int MAX_GHOSTS_NEARBY = 8;
    /**
     * Caps on living small and brute ghosts in the same search box; they only come into play when
     * all regular ghost picks fail.
     */
    private static final int MAX_SMALL_GHOSTS = 2;
    private static final int MAX_BRUTE_GHOSTS = 1;

    /**
     * Spawn picks fall within 24 blocks on X and Z, and from 6 below to 8 above the player's
     * block.
     */
    private static final int HORIZONTAL_RANGE = 24;
    private static final int VERTICAL_BELOW = 6;
    private static final int VERTICAL_ABOVE = 8;
    /**
     * Number of random picks tried for each mob kind before giving up on it.
     */
    private static final int ATTEMPTS = 16;
    /**
     * How far a pick may fall while looking for a floor.
     */
    private static final int MAX_DROP_STEPS = 12;

    private HauntManager() {}

    static void tick(ServerPlayer player) {
        ServerLevel level = player.serverLevel();

        // The gate uses the server's global tick count.
        if (level.getServer().getTickCount() % INTERVAL_TICKS != 0 || level.players().isEmpty()) {
            return;
        }

        BlockPos center = player.blockPosition();
        // Only a player standing inside one of the two structures causes spawns.
        if (!Main.isInHauntedMansion(level, center) && !Main.isInGraveyard(level, center)) {
            return;
        }

        // Looks 64 blocks sideways and 32 vertically from the player, wider than the 24-block
        // spawn range, so ghosts just outside that range still count.
        AABB searchBox = player.getBoundingBox().inflate(64.0, 32.0, 64.0);
        long nearbyGhosts = level.getEntitiesOfClass(GhostEntity.class, searchBox, LivingEntity::isAlive).size();
        // Once 8 living regular ghosts are near, the small and brute fallbacks are skipped as
        // well.
        if (nearbyGhosts >= MAX_GHOSTS_NEARBY) {
            return;
        }

        RandomSource random = level.getRandom();

        // 生成普通幽灵
        for (int i = 0; i < ATTEMPTS; i++) {
            // The first successful pick spawns a regular ghost and ends the check.
            BlockPos spot = findSpawnSpot(level, center, random);
            if (spot != null) {
                spawnGhost(level, spot);
                return;
            }
        }

        // 普通幽灵找不到位置时，尝试生成小幽灵
        AABB smallGhostBox = player.getBoundingBox().inflate(64.0, 32.0, 64.0);
        // Reached only after all 16 regular picks failed; it counts small ghosts in the same
        // 64-by-32 box.
        long nearbySmallGhosts = level.getEntitiesOfClass(SmallGhostEntity.class, smallGhostBox, LivingEntity::isAlive).size();
        if (nearbySmallGhosts < MAX_SMALL_GHOSTS) {
            for (int i = 0; i < ATTEMPTS; i++) {
                BlockPos spot = findSpawnSpot(level, center, random);
                if (spot != null) {
                    spawnSmallGhost(level, spot);
                    return;
                }
            }
        }

        // 最后尝试生成蛮力幽灵
        AABB bruteGhostBox = player.getBoundingBox().inflate(64.0, 32.0, 64.0);
        // Reached only when both earlier stages spawned nothing.
        long nearbyBruteGhosts = level.getEntitiesOfClass(BruteGhostEntity.class, bruteGhostBox, LivingEntity::isAlive).size();
        if (nearbyBruteGhosts < MAX_BRUTE_GHOSTS) {
            for (int i = 0; i < ATTEMPTS; i++) {
                BlockPos spot = findSpawnSpot(level, center, random);
                if (spot != null) {
                    spawnBruteGhost(level, spot);
                    return;
                }
            }
        }
    }

    private static BlockPos findSpawnSpot(ServerLevel level, BlockPos center, RandomSource random) {
        // randomBetweenInclusive includes both ends, so x and z span -24 to 24 around the player.
        int x = center.getX() + Mth.randomBetweenInclusive(random, -HORIZONTAL_RANGE, HORIZONTAL_RANGE);
        int z = center.getZ() + Mth.randomBetweenInclusive(random, -HORIZONTAL_RANGE, HORIZONTAL_RANGE);
        int y = center.getY() + Mth.randomBetweenInclusive(random, -VERTICAL_BELOW, VERTICAL_ABOVE);

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(x, y, z);
        // Walks down until the block below renders as fully solid or 12 steps are used. Example: a
        // pick 8 above a player standing on a floor takes 8 steps and lands at the player's feet
        // level. With no floor within 12 blocks, the cursor stays where the twelfth step left it.
        for (int step = 0; step < MAX_DROP_STEPS; step++) {
            BlockPos below = cursor.below();
            if (level.getBlockState(below).isSolidRender(level, below)) {
                break;
            }
            cursor.move(0, -1, 0);
        }

        // Needs air at the spot and in the block above, room for a two-block-tall mob; a pick that
        // started inside a wall fails here.
        boolean hasHeadroom = level.getBlockState(cursor).isAir()
                && level.getBlockState(cursor.above()).isAir();

        if (!hasHeadroom) {
            return null;
        }

        // The landing spot itself must also be inside one of the structures, not just the player.
        if (!Main.isInHauntedMansion(level, cursor) && !Main.isInGraveyard(level, cursor)) {
            return null;
        }

        // An immutable copy is returned because the mutable cursor is not kept.
        return cursor.immutable();
    }

    private static void spawnGhost(ServerLevel level, BlockPos pos) {
        GhostEntity ghost = Main.GHOST.get().create(level);
        if (ghost == null) {
            return;
        }
        float yaw = level.getRandom().nextFloat() * 360.0F;
        // Centred on the block, feet on its floor, with a random yaw.
        ghost.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0F);

        // The ghost is positioned first so the finalize step sees the spawn spot; this runs
        // NeoForge's finalize-spawn hook with STRUCTURE as the reason and no group data, before
        // the ghost joins the level.
        EventHooks.finalizeMobSpawn(ghost, level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
        level.addFreshEntity(ghost);
    }

    private static void spawnSmallGhost(ServerLevel level, BlockPos pos) {
        SmallGhostEntity smallGhost = Main.SMALL_GHOST.get().create(level);
        if (smallGhost == null) {
            return;
        }
        float yaw = level.getRandom().nextFloat() * 360.0F;
        smallGhost.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0F);

        // Same order as for regular ghosts: finalize, then add to the level.
        EventHooks.finalizeMobSpawn(smallGhost, level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
        level.addFreshEntity(smallGhost);
    }

    private static void spawnBruteGhost(ServerLevel level, BlockPos pos) {
        BruteGhostEntity bruteGhost = Main.BRUTE_GHOST.get().create(level);
        if (bruteGhost == null) {
            return;
        }
        float yaw = level.getRandom().nextFloat() * 360.0F;
        bruteGhost.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0F);

        EventHooks.finalizeMobSpawn(bruteGhost, level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
        // Adding the entity last means it only enters the world fully initialised.
        level.addFreshEntity(bruteGhost);
    }
}

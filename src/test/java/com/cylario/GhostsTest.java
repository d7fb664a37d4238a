/*
 * Checks the ghosts' server-side behaviour: hiding when no player is near and the brute's longer
 * sight, wander height, flying pursuit and hit interval, death sounds and ectoplasm drop rates,
 * and the ghost king's boss bar, summoned waves, plasma lock, save and load, and death rewards.
 * Time advances only through server ticks.
 */
package com.cylario;

import static com.cylario.TestWorld.all;
import static com.cylario.TestWorld.spawn;
import static com.cylario.TestWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

class GhostsTest {
    private final MinecraftServer server = StandInHost.startServer();
    private final ServerLevel level = server.overworld();

    /**
     * Counts ectoplasm item entities anywhere in the level; callers subtract an earlier count
     * because drops from previous loops stay.
     */
    private long ectoplasmDrops() {
        return all(level, ItemEntity.class).stream().filter(item -> item.getItem().is(Main.ECTOPLASM.get())).count();
    }

    @Test
    void ghostHidesWithNobodyNearAndShowsWhenOneComes() {
        ServerPlayer player = StandInHost.joinClient(level, 0.5, 64.0, 5.5);
        GhostEntity ghost = spawn(level, Main.GHOST.get(), 0.5, 64.0, 0.5);
        tick(server, 1);
        // With the player 80 blocks away the ghost stays visible for 100 ticks and hides on the
        // 101st; a player 5 blocks away shows it again within one tick.
        player.moveTo(0.5, 64.0, 80.5, 0.0F, 0.0F);
        tick(server, 100);
        assertFalse(ghost.isInvisible());
        tick(server, 1);
        assertTrue(ghost.isInvisible());
        player.moveTo(ghost.getX(), 64.0, ghost.getZ() + 5.0, 0.0F, 0.0F);
        tick(server, 1);
        assertFalse(ghost.isInvisible());
    }

    @Test
    void bruteSeesPlayersFartherAndWanderingStaysNearItsHeight() {
        GhostEntity ghost = spawn(level, Main.GHOST.get(), 0.5, 64.0, 0.5);
        BruteGhostEntity brute = spawn(level, Main.BRUTE_GHOST.get(), 0.5, 64.0, 0.5);
        // Ticks until the ghost has a navigation path, at most 400 ticks; the path's target must
        // lie between y 62 and 67, from 2 below to 3 above the spawn height of 64.
        for (int i = 0; i < 400 && ghost.getNavigation().isDone(); i++) {
            tick(server, 1);
        }
        Vec3 wanderTarget = ghost.getNavigation().getTarget();
        assertTrue(wanderTarget.y >= 62.0 && wanderTarget.y <= 67.0, "wander target y " + wanderTarget.y);
        assertTrue(ghost.isInvisible() && brute.isInvisible());
        brute.moveTo(ghost.getX(), ghost.getY(), ghost.getZ(), 0.0F, 0.0F);
        // A player 13 blocks away reveals the brute but not the ghost, so only the brute's sight
        // reaches that far.
        StandInHost.joinClient(level, ghost.getX(), ghost.getY(), ghost.getZ() + 13.0);
        tick(server, 1);
        assertTrue(ghost.isInvisible());
        assertFalse(brute.isInvisible());
    }

    @Test
    void ghostFliesAtItsTargetAndHitsAtItsInterval() {
        ServerPlayer player = StandInHost.joinClient(level, 0.5, 64.0, 0.5);
        GhostEntity chaser = spawn(level, Main.GHOST.get(), 0.5, 64.0, 10.5);
        GhostEntity biter = spawn(level, Main.GHOST.get(), 0.5, 64.0, 0.5);
        tick(server, 1);
        assertSame(player, chaser.getTarget());
        // After one tick the chaser has flown 0.2 blocks straight at the player's mid-height, y
        // 64.9: direction (0, 0.9, -10) over its length of about 10.04 gives a step of about (0,
        // 0.018, -0.199).
        Vec3 step = chaser.position().subtract(new Vec3(0.5, 64.0, 10.5));
        Vec3 towardMidHeight = new Vec3(0.5, 64.0 + 0.9, 0.5).subtract(new Vec3(0.5, 64.0, 10.5)).normalize().scale(0.2);
        assertTrue(step.distanceTo(towardMidHeight) < 1.0E-9, "step " + step);
        // Discarding the chaser leaves the biter as the only attacker; health is already 18, and
        // the next hit lands exactly 60 ticks after that first tick, costing 2 more.
        chaser.discard();
        assertEquals(18.0F, player.getHealth());
        tick(server, 59);
        assertEquals(18.0F, player.getHealth());
        tick(server, 1);
        assertEquals(16.0F, player.getHealth());
        assertTrue(biter.isAlive());
    }

    @Test
    void deathPlaysItsSoundsAndDropsEctoplasmAtItsRate() {
        for (EntityType<? extends Mob> type : List.of(Main.GHOST.get(), Main.SMALL_GHOST.get())) {
            level.sounds.clear();
            long before = ectoplasmDrops();
            // Each ghost is hurt once, then invulnerableTime is reset so the 1000-damage hit is
            // not ignored; that gives a hurt and a death sound per ghost, 2000 in all.
            for (int i = 0; i < 1000; i++) {
                Mob ghost = spawn(level, type, 0.5, 64.0, 0.5);
                ghost.hurt(level.damageSources().generic(), 1.0F);
                ghost.invulnerableTime = 0;
                ghost.hurt(level.damageSources().generic(), 1000.0F);
            }
            long drops = ectoplasmDrops() - before;
            double rate = type == Main.GHOST.get() ? 0.3 : 0.5;
            // The tolerance is 75 out of 1000, so the ghost at rate 0.3 passes with 226 to 374
            // drops and the small ghost at 0.5 with 426 to 574.
            assertTrue(Math.abs(drops - 1000 * rate) < 75, type + " dropped " + drops);
            assertEquals(2000, level.sounds.size());
        }
        // Sounds are cleared per type, so these first two entries come from the first small ghost:
        // phantom hurt, then ghast death at volume 2.0 and pitch 0.9.
        Level.PlayedSound hurt = level.sounds.get(0);
        Level.PlayedSound death = level.sounds.get(1);
        assertEquals(List.of(SoundEvents.PHANTOM_HURT, SoundEvents.GHAST_DEATH), List.of(hurt.sound(), death.sound()));
        assertEquals(List.of(2.0F, 0.9F), List.of(death.volume(), death.pitch()));
    }

    @Test
    void ghostKingShowsItsBarAndCallsWaves() {
        ServerPlayer near = StandInHost.joinClient(level, 100.5, 64.0, 100.5);
        ServerPlayer far = StandInHost.joinClient(level, -100.5, 64.0, -100.5);
        GhostKingEntity king = spawn(level, Main.GHOST_KING.get(), 0.5, 70.0, 0.5);
        tick(server, 1);
        ServerBossEvent bar = (ServerBossEvent) near.connection.bossBars.iterator().next();
        // Both players join the bar although each stands about 141 blocks from the king; the one
        // sent to the Nether leaves it and its connection keeps no bar.
        assertEquals(Set.of(near, far), bar.getPlayers());
        assertEquals(List.of(1.0F, BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS),
                List.of(bar.getProgress(), bar.getColor(), bar.getOverlay()));
        far.teleportTo(server.getLevel(Level.NETHER), 0.5, 64.0, 0.5, 0.0F, 0.0F);
        tick(server, 1);
        assertEquals(Set.of(near), bar.getPlayers());
        assertTrue(far.connection.bossBars.isEmpty());

        // A 60-damage hit summons a wave inside hurt itself: 5 ghosts and 3 small ghosts, each 3
        // to 7 blocks from the king horizontally and exactly 1 block above it.
        king.hurt(level.damageSources().generic(), 60.0F);
        assertEquals(List.of(5, 3, 0), List.of(all(level, GhostEntity.class).size(),
                all(level, SmallGhostEntity.class).size(), all(level, BruteGhostEntity.class).size()));
        for (Entity ghost : all(level, Mob.class)) {
            double distance = Math.hypot(ghost.getX() - king.getX(), ghost.getZ() - king.getZ());
            assertTrue(ghost == king || distance >= 3.0 && distance <= 7.0 && ghost.getY() == king.getY() + 1.0, "distance " + distance);
        }
        tick(server, 1);
        // The bar follows health on the next tick: 140 of 200 is 0.7.
        assertEquals(0.7F, bar.getProgress());

        // Twenty ticks of the plasma lock take health from 140 to 130, and two brutes arrive one
        // tick later.
        king.applyPlasmaLock(60, level.damageSources().indirectMagic(near, near));
        tick(server, 20);
        assertEquals(130.0F, king.getHealth());
        assertEquals(0, all(level, BruteGhostEntity.class).size());
        tick(server, 1);
        assertEquals(2, all(level, BruteGhostEntity.class).size());

        // Saving, then removing the king as unloaded, empties the bar's player set and both
        // players' connections.
        CompoundTag saved = king.saveWithoutId(new CompoundTag());
        king.setRemoved(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertEquals(Set.of(), bar.getPlayers());
        assertTrue(near.connection.bossBars.isEmpty() && far.connection.bossBars.isEmpty());
        // The reloaded king takes the saved tag and the old health; a 10-damage hit after that
        // must not summon any mob.
        GhostKingEntity reloaded = spawn(level, Main.GHOST_KING.get(), 0.5, 70.0, 0.5);
        reloaded.load(saved);
        reloaded.setHealth(king.getHealth());
        tick(server, 1);
        int mobs = all(level, Mob.class).size();
        reloaded.hurt(level.damageSources().generic(), 10.0F);
        assertEquals(mobs, all(level, Mob.class).size());

        reloaded.invulnerableTime = 0;
        // Killing it leaves 3 to 5 ectoplasm item entities, removes it and its bar, drops an
        // experience orb worth 100 and plays the wither death sound at volume 3.0.
        reloaded.hurt(level.damageSources().generic(), 1000.0F);
        assertTrue(ectoplasmDrops() >= 3 && ectoplasmDrops() <= 5);
        assertTrue(reloaded.isRemoved());
        assertTrue(near.connection.bossBars.isEmpty() && far.connection.bossBars.isEmpty());
        assertEquals(100, all(level, ExperienceOrb.class).get(0).getValue());
        assertTrue(level.sounds.stream().anyMatch(sound -> sound.sound() == SoundEvents.WITHER_DEATH && sound.volume() == 3.0F));
    }
}

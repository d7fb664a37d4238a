// Stand-in for NeoForge's net.neoforged.neoforge.event.EventHooks: the spawn setup hook.
package net.neoforged.neoforge.event;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;

public final class EventHooks {
    private EventHooks() {}

    public static Object finalizeMobSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType spawnType, Object spawnData) {
        // Calls finalizeSpawn directly; NeoForge first posts a FinalizeSpawnEvent that can cancel
        // it.
        return mob.finalizeSpawn(level, difficulty, spawnType, spawnData);
    }
}

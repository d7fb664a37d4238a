// Stand-in for the game's net.minecraft.world.entity.ai.goal.RandomLookAroundGoal: inert in the stand-in (no job looks at it).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) {
    }

    @Override
    public boolean canUse() {
        return false;
    }
}

// Stand-in for the game's net.minecraft.world.entity.ai.goal.target.TargetGoal: keeps a target while it lives and stays in follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() {
        return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        // Only life and range are checked here; the game's goal also drops targets that are
        // teammates or invulnerable players.
        return target != null && target.isAlive() && mob.distanceTo(target) <= getFollowDistance();
    }

    @Override
    public void stop() {
        mob.setTarget(null);
    }
}

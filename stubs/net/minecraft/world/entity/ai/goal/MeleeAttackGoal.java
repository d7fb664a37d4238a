// Stand-in for the game's net.minecraft.world.entity.ai.goal.MeleeAttackGoal: chases the target and hits it in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    /** How far past its own box a mob reaches sideways. */
    private static final double REACH = Math.sqrt(2.04) - 0.6;

    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(mob.getTarget(), speedModifier);
        ticksUntilNextAttack = 0;
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) {
            return;
        }
        // The path is renewed every tick, where the game waits a recalculation delay between
        // repaths.
        mob.getNavigation().moveTo(target, speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        // No line-of-sight check is made before the hit, unlike the game.
        if (ticksUntilNextAttack <= 0 && mob.getBoundingBox().inflate(REACH, 0.0, REACH).intersects(target.getBoundingBox())) {
            ticksUntilNextAttack = getAttackInterval();
            mob.doHurtTarget(target);
        }
    }

    protected int getAttackInterval() {
        return 20;
    }
}

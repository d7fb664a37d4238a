// Stand-in for the game's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: targets the nearest one in follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private T candidate;

    /**
     * mustSee is ignored here; the game's goal with mustSee set only picks targets it can see.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
    }

    @Override
    public boolean canUse() {
        double range = getFollowDistance();
        candidate = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range),
                        entity -> entity != mob && entity.isAlive() && mob.distanceTo(entity) <= range)
                .stream().min(Comparator.comparingDouble(mob::distanceTo)).orElse(null);
        return candidate != null;
    }

    @Override
    public void start() {
        mob.setTarget(candidate);
    }
}

// Stand-in for the game's net.minecraft.world.entity.projectile.ProjectileUtil: the nearest entity a segment crosses.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static EntityHitResult getEntityHitResult(Level level, Entity shooter, Vec3 from, Vec3 to, AABB searchBox,
            Predicate<Entity> filter) {
        EntityHitResult nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (Entity entity : level.getEntitiesOfClass(Entity.class, searchBox, filter)) {
            // Boxes are clipped as they are; the game's overload first grows each by 0.3 blocks.
            Optional<Vec3> hit = entity == shooter ? Optional.empty() : entity.getBoundingBox().clip(from, to);
            if (hit.isPresent() && from.distanceTo(hit.get()) < nearestDistance) {
                nearestDistance = from.distanceTo(hit.get());
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }
}

// Stand-in for the game's net.minecraft.world.damagesource.DamageSources: makes the damage sources the code uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource indirectMagic(Entity direct, Entity causing) {
        return new DamageSource(causing);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mob);
    }

    public DamageSource generic() {
        return new DamageSource(null);
    }
}

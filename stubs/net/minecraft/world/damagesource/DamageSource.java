// Stand-in for the game's net.minecraft.world.damagesource.DamageSource: who dealt the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    /** The entity responsible, which a hurt mob remembers as its attacker. */
    public Entity getEntity() {
        return causingEntity;
    }
}

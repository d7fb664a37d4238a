// Stand-in for the game's net.minecraft.world.entity.ai.control.MoveControl: turns a wanted position into movement input.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    private Vec3 wanted;
    private double speedModifier;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wanted = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
    }

    protected Attribute speedAttribute() {
        return Attributes.MOVEMENT_SPEED;
    }

    /** This tick's input: straight at the wanted position at the mob's speed; none until a new one is set. */
    public Vec3 tick() {
        if (wanted == null) {
            return Vec3.ZERO;
        }
        Vec3 offset = wanted.subtract(mob.position());
        wanted = null;
        double speed = mob.getAttributeValue(speedAttribute()) * speedModifier;
        return offset.length() <= speed ? offset : offset.normalize().scale(speed);
    }
}

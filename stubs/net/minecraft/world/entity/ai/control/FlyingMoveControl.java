// Stand-in for the game's net.minecraft.world.entity.ai.control.FlyingMoveControl: moves at the flying speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        // maxTurn and hoversInPlace are ignored here.
        super(mob);
    }

    @Override
    protected Attribute speedAttribute() {
        return Attributes.FLYING_SPEED;
    }
}

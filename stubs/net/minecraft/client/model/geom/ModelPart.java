// Stand-in for the game's net.minecraft.client.model.geom.ModelPart: a baked part with its cubes and named children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    /** A box in model units (16 a block), with its texture corner. */
    public record Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth) {}

    public final PartPose pose;
    public final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(PartPose pose, List<Cube> cubes, Map<String, ModelPart> children) {
        this.pose = pose;
        this.cubes = List.copyOf(cubes);
        this.children = Map.copyOf(children);
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }
}

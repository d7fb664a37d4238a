// Stand-in for the game's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType: a processor's codec.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface StructureProcessorType<P extends StructureProcessor> {
    MapCodec<P> codec();
}

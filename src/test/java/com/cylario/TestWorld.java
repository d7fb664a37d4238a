/*
 * Helpers that build a test scene straight into a running level and move it forward. They set
 * blocks and structure starts over inclusive boxes, spawn entities at a point, step the server and
 * client together, and gather entities of a class from one fixed wide box.
 */
package com.cylario;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

/** Test helpers over the start's own loading and server code. */
final class TestWorld {
    private TestWorld() {}

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("cylario", path);
    }

    /**
     * Each step ticks the server and then the client, so client work queued during the server tick
     * runs in the same step.
     */
    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.moveTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        return entity;
    }

    static void fill(Level level, BlockState state, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Flag 3 both updates neighbours and sends the change to clients.
        BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)).forEach(pos -> level.setBlock(pos, state, 3));
    }

    static void place(ServerLevel level, ResourceKey<Structure> key, int x1, int y1, int z1, int x2, int y2, int z2) {
        Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(key);
        // The start has a single piece, and that piece is the given box.
        level.structureManager().addStart(new StructureStart(structure, List.of(new BoundingBox(x1, y1, z1, x2, y2, z2))));
    }

    static <T extends Entity> List<T> all(Level level, Class<T> type) {
        // Only entities whose boxes meet x and z in -1000..1000 and y in -100..400 are found.
        return level.getEntitiesOfClass(type, new AABB(-1000, -100, -1000, 1000, 400, 1000), entity -> true);
    }
}

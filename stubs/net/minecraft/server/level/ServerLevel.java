// Stand-in for the game's net.minecraft.server.level.ServerLevel: a server-side level that ticks its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record SentParticles(DustParticleOptions options, double x, double y, double z, int count) {}

    public final List<SentParticles> particles = new ArrayList<>();
    /** Set by the host: the world's difficulty and the sky light above the surface. */
    public Difficulty difficulty = Difficulty.NORMAL;
    public int skyLight = 15;
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    public int sendParticles(DustParticleOptions options, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Records the call and returns count, while the game sends the particles to nearby players
        // and returns how many received them.
        particles.add(new SentParticles(options, x, y, z, count));
        return count;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void removePlayerImmediately(ServerPlayer player) {
        entities.remove(player);
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(difficulty);
    }

    @Override
    public Difficulty getDifficulty() {
        return difficulty;
    }

    /** One above the highest non-air block of the column. */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Scans every block and ignores the heightmap type, so leaves and any other non-air block
        // count as the surface here.
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    /** Sky light at or above the surface, none below it. */
    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        // Block light is ignored, unlike the game, which takes the brighter of sky and block
        // light.
        return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ()) ? skyLight : 0;
    }

    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved() && entity.level() == this) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}

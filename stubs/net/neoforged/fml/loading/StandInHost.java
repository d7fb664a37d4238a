// Stand-in for NeoForge's loader and the game's start: loads the mod as NeoForge would, then runs a small world.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInHost {
    /** Stands in for the mod's worldgen data, which the stand-in does not hold: the structures a server knows. */
    private static final List<String> STRUCTURES = List.of("haunted_mansion", "graveyard", "kings_dungeon");
    private static IEventBus modBus;

    private StandInHost() {}

    /** Loads the mod once per JVM: constructs its @Mod class, registers its client subscribers, posts the setup events. */
    public static synchronized IEventBus load() {
        if (modBus != null) {
            return modBus;
        }
        IEventBus bus = BusBuilder.builder().build();
        CreativeModeTabs.bootstrap();
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                // Only a public constructor taking exactly one IEventBus is tried; NeoForge also
                // accepts constructors that take a ModContainer or a Dist.
                construct(type, bus);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Only MOD-bus subscribers that list the client side are registered, and modid is not
            // checked; NeoForge also registers GAME-bus subscribers on NeoForge.EVENT_BUS.
            if (subscriber != null && subscriber.bus() == EventBusSubscriber.Bus.MOD
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                bus.register(type);
            }
        }
        BuiltInRegistries.REGISTRIES.values().forEach(registry -> bus.post(new RegisterEvent(registry)));
        bus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        bus.post(new RegisterSpawnPlacementsEvent());
        bus.post(new RegisterPayloadHandlersEvent());
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
        bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
        bus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        Minecraft client = Minecraft.getInstance();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers);
        providers.forEach((type, provider) -> client.entityRenderers.put(type, provider.create(context)));
        bus.post(new RegisterGuiLayersEvent(client.guiLayers));
        // Every tab's contents are built once here, at load; the game rebuilds them when the
        // creative inventory needs them.
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> BuiltInRegistries.CREATIVE_MODE_TAB.get(id)
                .buildContents(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id), bus));
        modBus = bus;
        return bus;
    }

    /** The classes beside the mod's META-INF/neoforge.mods.toml, as NeoForge scans a mod file. */
    private static List<Class<?>> modClasses() {
        try {
            Path root = Path.of(StandInHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI())
                    .getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name, false, StandInHost.class.getClassLoader()));
                }
            }
            return classes;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan the mod file", e);
        }
    }

    private static void construct(Class<?> type, IEventBus bus) {
        try {
            type.getConstructor(IEventBus.class).newInstance(bus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + type.getAnnotation(Mod.class).value(), e);
        }
    }

    /** A server with an overworld and a nether, its structure registry filled. */
    public static MinecraftServer startServer() {
        load();
        MappedRegistry<Structure> structures = new MappedRegistry<>(Registries.STRUCTURE);
        STRUCTURES.forEach(name -> structures.register(ResourceKey.create(Registries.STRUCTURE,
                ResourceLocation.fromNamespaceAndPath("cylario", name)), new Structure() {}));
        Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>(BuiltInRegistries.REGISTRIES);
        registries.put(Registries.STRUCTURE, structures);
        MinecraftServer server = new MinecraftServer(new RegistryAccess.ImmutableRegistryAccess(registries));
        server.createLevel(Level.OVERWORLD);
        server.createLevel(Level.NETHER);
        return server;
    }

    /** Logs a new player in at the position and binds the client to that player and level. */
    public static ServerPlayer joinClient(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level);
        player.moveTo(x, y, z, 0.0F, 0.0F);
        level.getServer().getPlayerList().placeNewPlayer(player);
        Minecraft client = Minecraft.getInstance();
        client.player = player;
        client.level = level;
        return player;
    }

    public static void main(String[] args) {
        MinecraftServer server = startServer();
        joinClient(server.overworld(), 0.5, 64.0, 0.5);
        for (int tick = 0; tick < 100; tick++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
        BuiltInRegistries.REGISTRIES.forEach((key, registry) -> System.out.println(key.location() + ": "
                + registry.keySet().stream().filter(id -> id.getNamespace().equals("cylario")).toList()));
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            System.out.println("tab " + id + ": " + BuiltInRegistries.CREATIVE_MODE_TAB.get(id).getDisplayItems().stream()
                    .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList());
        }
    }
}

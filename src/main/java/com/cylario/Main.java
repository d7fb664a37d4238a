/*
 * Entry point of the mod. Its static fields queue items, a sound, four ghost entity types, two
 * blocks, three structure loot processors and a creative tab on DeferredRegisters, and the
 * constructor attaches those registers and several event listeners to the buses. On every
 * post-tick of a server player it calls HauntManager, checks whether the player stands in a
 * haunted mansion piece, and sends a MansionSyncPacket only when that answer differs from the last
 * one sent. MANSION_STATE holds that last answer per player UUID and is cleared at logout. The
 * three smaller ghost types share one spawn rule: at or above the surface anywhere, but below it
 * only inside one of the mod's three structures. At login each player is given every crafting
 * recipe whose id uses the mod's namespace.
 */
package com.cylario;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * FML constructs this class once and passes the mod event bus to the constructor; every register
 * and resource id below uses the same "cylario" namespace.
 */
@Mod("cylario")
public class Main {

    private static final Logger LOGGER = LogUtils.getLogger();

    static {
        // Runs once when the JVM initialises the class, which happens before the constructor's own
        // log line.
        LOGGER.info("CYLARIO CLASS LOADED BY FML");
    }

    /**
     * Last mansion flag sent to each player, keyed by UUID. A missing key means nothing has been
     * sent yet, which forces a send on that player's next tick.
     */
    private static final Map<UUID, Boolean> MANSION_STATE = new HashMap<>();

    // Registries
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cylario");

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "cylario");

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "cylario");

    /**
     * The sound, the song key and the disc item all use the path "ghostly_disc"; each one lives in
     * a different registry, so the shared id does not clash.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GHOSTLY_DISC_SOUND =
        SOUNDS.register("ghostly_disc", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("cylario", "ghostly_disc")));

    /**
     * Only a key: JukeboxSong is a data-driven registry, so the song entry itself comes from data
     * and is looked up through this key rather than registered here.
     */
    public static final ResourceKey<JukeboxSong> GHOSTLY_SONG_KEY =
        ResourceKey.create(Registries.JUKEBOX_SONG,
                ResourceLocation.fromNamespaceAndPath("cylario", "ghostly_disc"));  

    /**
     * Plain item with no behaviour of its own here; it also serves as the icon of the mod's
     * creative tab.
     */
    public static final Supplier<Item> EMF_READER =
            ITEMS.register("emf_reader",
                    () -> new Item(new Item.Properties()));

    public static final Supplier<Item> FLASHLIGHT =
        ITEMS.register("flashlight",
                () -> new FlashlightItem(new Item.Properties().stacksTo(1)));

    public static final Supplier<Item> ECTOPLASM =
        ITEMS.register("ectoplasm",
                () -> new Item(new Item.Properties()));

    public static final Supplier<Item> PLASMA_CANNON =
        ITEMS.register("plasma_cannon",
                () -> new PlasmaCannonItem(new Item.Properties().stacksTo(1)));

    /**
     * The lambda reads GHOSTLY_SONG_KEY when the item registry fires, long after static
     * initialisation, so field order does not affect it.
     */
    public static final Supplier<Item> GHOSTLY_DISC =
                        ITEMS.register("ghostly_disc",
                    () -> new Item(new Item.Properties()
                        .stacksTo(1)
                            .jukeboxPlayable(GHOSTLY_SONG_KEY)));

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "cylario");

    /**
     * Width 0.8 and height 1.9 set the hitbox in blocks; the tracking range is measured in chunks.
     */
    public static final Supplier<EntityType<GhostEntity>> GHOST =
            ENTITY_TYPES.register("ghost",
                    () -> EntityType.Builder.of(GhostEntity::new, MobCategory.MONSTER)
                            .sized(0.8f, 1.9f)
                            .clientTrackingRange(8)
                            .build("ghost"));

    public static final Supplier<EntityType<SmallGhostEntity>> SMALL_GHOST =
        ENTITY_TYPES.register("small_ghost",
            () -> EntityType.Builder.of(SmallGhostEntity::new, MobCategory.MONSTER)
                .sized(0.5f, 1.2f)
                .clientTrackingRange(8)
                .build("small_ghost"));

    public static final Supplier<EntityType<BruteGhostEntity>> BRUTE_GHOST =
        ENTITY_TYPES.register("brute_ghost",
                () -> EntityType.Builder.of(BruteGhostEntity::new, MobCategory.MONSTER)
                    .sized(1.2f, 2.5f)
                    .clientTrackingRange(8)
                    .build("brute_ghost"));            

    /**
     * The egg takes the entity supplier rather than the EntityType, so it can be built before the
     * entity type is resolved. The two ints are the egg's base and spot colours.
     */
    public static final Supplier<Item> GHOST_SPAWN_EGG =
            ITEMS.register("ghost_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            GHOST, 0xE8EAF2, 0x39394A, new Item.Properties()));

    public static final Supplier<Item> SMALL_GHOST_SPAWN_EGG =
        ITEMS.register("small_ghost_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            SMALL_GHOST, 0xB090D0, 0x2A1A3A, new Item.Properties()));

    public static final Supplier<Item> BRUTE_GHOST_SPAWN_EGG =
        ITEMS.register("brute_ghost_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                            BRUTE_GHOST, 0xE8A030, 0x4A2A0A, new Item.Properties()));

    /**
     * Largest of the four types, tracked by clients from 10 chunks instead of 8.
     */
    public static final Supplier<EntityType<GhostKingEntity>> GHOST_KING =
        ENTITY_TYPES.register("ghost_king",
                () -> EntityType.Builder.of(GhostKingEntity::new, MobCategory.MONSTER)
                    .sized(1.8f, 3.0f)
                    .clientTrackingRange(10)
                .build("ghost_king"));

    public static final Supplier<Item> GHOST_KING_SPAWN_EGG =
        ITEMS.register("ghost_king_spawn_egg",
                    () -> new DeferredSpawnEggItem(
                        GHOST_KING, 0x8800CC, 0x2A004A, new Item.Properties()));

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("cylario");

    /**
     * The light level is read from the state's LightBlock.LEVEL property, so GhostLightBlock's
     * state must carry that property or getValue throws. The block breaks instantly, has no
     * collision, drops nothing, and is destroyed when a piston pushes it. No block item is
     * registered for it.
     */
    public static final Supplier<GhostLightBlock> GHOST_LIGHT =
            BLOCKS.register("ghost_light",
                    () -> new GhostLightBlock(
                            BlockBehaviour.Properties.of()
                                    .instabreak()
                                    .noCollission()
                                    .noOcclusion()
                                    .noLootTable()
                                    .pushReaction(PushReaction.DESTROY)
                                    .lightLevel(state -> state.getValue(LightBlock.LEVEL))
                    ));

    public static final Supplier<TestBlock> TEST_BLOCK =
            BLOCKS.register("test_block", 
                () -> new TestBlock(
                    BlockBehaviour.Properties.of()
                        .strength(1.5f)
                        .noOcclusion()
                )
            ); 

    /**
     * TEST_BLOCK.get() is only called inside the lambda, which works because block registration
     * runs before item registration.
     */
    public static final Supplier<Item> TEST_BLOCK_ITEM =
        ITEMS.register("test_block",
                () -> new BlockItem(TEST_BLOCK.get(),
                        new Item.Properties()));

    // Creative tab
    public static final Supplier<CreativeModeTab> GHOST_ANOMALIES_TAB =
            CREATIVE_TABS.register("ghost_anomalies_tab", () ->
                    CreativeModeTab.builder()
                            .icon(() -> new ItemStack(EMF_READER.get()))
                            .title(net.minecraft.network.chat.Component.translatable(
                                    "itemGroup.cylario"))
                            .displayItems((params, output) -> {
                                // The order of these accept calls is the order in which the items
                                // appear in the tab.
                                output.accept(EMF_READER.get());
                                output.accept(FLASHLIGHT.get());
                                output.accept(PLASMA_CANNON.get());
                                output.accept(ECTOPLASM.get());
                                output.accept(GHOSTLY_DISC.get());
                                output.accept(GHOST_SPAWN_EGG.get());
                                output.accept(SMALL_GHOST_SPAWN_EGG.get());
                                output.accept(BRUTE_GHOST_SPAWN_EGG.get());
                                output.accept(GHOST_KING_SPAWN_EGG.get());
                                output.accept(TEST_BLOCK_ITEM.get());
                            })
                            .build());
    public static final DeferredRegister<StructureProcessorType<?>> STRUCTURE_PROCESSORS =
            DeferredRegister.create(Registries.STRUCTURE_PROCESSOR, "cylario");

    /**
     * The outer lambda is the deferred registration. The inner lambda implements
     * StructureProcessorType's single codec() method, so structure data that names
     * "cylario:mansion_loot" decodes into a GhostLootProcessor.
     */
    public static final Supplier<StructureProcessorType<GhostLootProcessor>> MANSION_LOOT =
            STRUCTURE_PROCESSORS.register("mansion_loot",
                    () -> () -> GhostLootProcessor.CODEC);

    public static final Supplier<StructureProcessorType<GraveyardLootProcessor>> GRAVEYARD_LOOT =
        STRUCTURE_PROCESSORS.register("graveyard_loot",
                () -> () -> GraveyardLootProcessor.CODEC);

    public static final Supplier<StructureProcessorType<KingsDungeonLootProcessor>> KINGS_DUNGEON_LOOT =
        STRUCTURE_PROCESSORS.register("kings_dungeon_loot",
            () -> () -> KingsDungeonLootProcessor.CODEC);

    
    /**
     * Structure keys only; the structures come from data. The isIn... lookups below treat a key
     * with no registry entry as "not inside".
     */
    public static final ResourceKey<Structure> HAUNTED_MANSION_STRUCTURE =
    ResourceKey.create(Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("cylario", "haunted_mansion"));

    public static final ResourceKey<Structure> GRAVEYARD_STRUCTURE =
    ResourceKey.create(Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("cylario", "graveyard"));
    
    public static final ResourceKey<Structure> KINGS_DUNGEON_STRUCTURE =
    ResourceKey.create(Registries.STRUCTURE,
            ResourceLocation.fromNamespaceAndPath("cylario", "kings_dungeon"));

    /**
     * Each DeferredRegister must be attached to the mod bus so its entries are created when the
     * matching registry event fires. Setup-time listeners go on the mod bus, and gameplay
     * listeners on NeoForge.EVENT_BUS.
     */
    public Main(IEventBus modEventBus) {
        // Register items and creative tabs
        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);  
        BLOCKS.register(modEventBus);    
        STRUCTURE_PROCESSORS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(this::addCreative); 
        modEventBus.addListener(this::registerSpawnPlacements);
        modEventBus.addListener(this::registerAttributes);
        modEventBus.addListener(this::registerNetworking);

        // Register events to the game bus
        NeoForge.EVENT_BUS.addListener(this::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLogout);
        NeoForge.EVENT_BUS.addListener(this::onDimensionChange);
        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedIn);

        LOGGER.info("CYLARIO ENTRYPOINT RAN - item registered");
    }

    /**
     * Server-to-client payload carrying the single boolean decided in onPlayerTick.
     */
    public record MansionSyncPacket(boolean inMansion) implements CustomPacketPayload {
        /**
         * The id "cylario:mansion_sync" is what both sides use to route the payload to this codec
         * and handler.
         */
        public static final CustomPacketPayload.Type<MansionSyncPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("cylario", "mansion_sync"));
    
        /**
         * Encodes one boolean; the reader must consume exactly what the writer wrote, in the same
         * order.
         */
        public static final StreamCodec<FriendlyByteBuf, MansionSyncPacket> CODEC =
            StreamCodec.of(
                (buf, pkt) -> buf.writeBoolean(pkt.inMansion),
                buf -> new MansionSyncPacket(buf.readBoolean())
            );
    
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    
        // Handler runs on client when the packet arrives
        public static void handle(MansionSyncPacket payload, IPayloadContext ctx) {
            // enqueueWork schedules the state change on the receiving side's main thread instead
            // of running it inside the network callback.
            ctx.enqueueWork(() -> {
                ClientSetup.setMansionState(payload.inMansion());
            });
        }
    }

    private void registerNetworking(final RegisterPayloadHandlersEvent event) {
        // "1" is the network version string compared between client and server. playToClient
        // registers only the server-to-client direction, so a client cannot send this payload.
        event.registrar("1")
            .playToClient(MansionSyncPacket.TYPE, MansionSyncPacket.CODEC,
                (payload, ctx) -> MansionSyncPacket.handle(payload, ctx));
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Besides the mod's own tab, these items are also added to the vanilla tools and utilities
        // tab.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(EMF_READER.get());
            event.accept(FLASHLIGHT.get());
            event.accept(ECTOPLASM.get());
            event.accept(PLASMA_CANNON.get());
            event.accept(GHOSTLY_DISC.get());
            event.accept(GHOST_SPAWN_EGG.get());
            event.accept(SMALL_GHOST_SPAWN_EGG.get());
            event.accept(BRUTE_GHOST_SPAWN_EGG.get());
            event.accept(TEST_BLOCK_ITEM.get());
            LOGGER.info("CYLARIO added EMF Reader to creative tab");
        }
    }

    private void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server players get haunt ticks and mansion syncing; the flashlight tick below runs
        // outside this check.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            HauntManager.tick(serverPlayer);
    
            // Runs a structure lookup for every server player on every tick.
            boolean inMansion = isInHauntedMansion(serverPlayer.serverLevel(), serverPlayer.blockPosition());
            Boolean wasInMansion = MANSION_STATE.get(serverPlayer.getUUID());
            // Example: on the first tick wasInMansion is null, so false is stored and sent.
            // Staying outside keeps false and sends nothing. Stepping into a mansion piece turns
            // the flag true, so true is stored and sent once.
            if (wasInMansion == null || wasInMansion != inMansion) {
                MANSION_STATE.put(serverPlayer.getUUID(), inMansion);
                serverPlayer.connection.send(new net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket(
                    new MansionSyncPacket(inMansion)));
            }
        }
        // Runs for every player on both logical sides, not just for server players.
        FlashlightItem.tick(event.getEntity());
    }

    private void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        FlashlightItem.stop(event.getEntity());
            if (event.getEntity() != null) {
        // Removing the entry makes the next login start from null, so the client gets a fresh flag
        // on its first tick.
        MANSION_STATE.remove(event.getEntity().getUUID());
    }
    }

    private void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only the flashlight is stopped here; the MANSION_STATE entry survives the dimension
        // change.
        FlashlightItem.stop(event.getEntity());

    }

    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Login also fires for non-server player objects; those are skipped because awardRecipes
        // needs a ServerPlayer.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Unlock all cylario recipes for this player
        List<RecipeHolder<?>> unlock = new ArrayList<>();
        // Only the CRAFTING recipe type is scanned, so smelting or other recipe types under the
        // namespace are not unlocked here.
        for (RecipeHolder<CraftingRecipe> holder : player.server.getRecipeManager()
                .getAllRecipesFor(RecipeType.CRAFTING)) {
            // The filter matches on namespace alone, so any crafting recipe a datapack adds under
            // "cylario" is unlocked too.
            if (holder.id().getNamespace().equals("cylario")) {
                unlock.add(holder);
            }
        }
        // An empty list is passed through unchanged, which simply awards nothing.
        player.awardRecipes(unlock);
    }

    private void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // REPLACE overrides any placement already registered for the type. GHOST_KING gets no
        // placement in this method.
        event.register(
                GHOST.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Main::ghostSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
            SMALL_GHOST.get(),
            SpawnPlacementTypes.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Main::smallGhostSpawnRules,
            RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
            BRUTE_GHOST.get(),
            SpawnPlacementTypes.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Main::bruteGhostSpawnRules,
            RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }

    /**
     * Structure and chunk-generation spawns are always allowed. Any other spawn must first pass
     * the vanilla monster checks and then be at or above the surface. Below the surface it is
     * allowed only inside one of the three structures. Example: with a surface at Y 70, a cave
     * spot at Y 40 outside all three structures fails, while the same spot inside a graveyard
     * piece passes.
     */
    private static boolean ghostSpawnRules(EntityType<GhostEntity> type,
                                        ServerLevelAccessor level,
                                        MobSpawnType spawnType,
                                        BlockPos pos,
                                        RandomSource random) {
        if (spawnType == MobSpawnType.STRUCTURE || spawnType == MobSpawnType.CHUNK_GENERATION) return true;
        if (!Monster.checkMonsterSpawnRules(type, level, spawnType, pos, random)) return false;
        // The heightmap returns the Y just above the highest block that blocks motion, ignoring
        // leaves, so a spot under tree leaves still counts as surface.
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
        if (pos.getY() >= surfaceY) return true;

        return isInHauntedMansion(level, pos) || isInGraveyard(level, pos) || isInKingsDungeon(level, pos);
    }

    /**
     * Returns false for any accessor that is not a ServerLevel, such as the region used during
     * world generation. The structure is looked up from the registry on each call and is null when
     * no data defines it. getStructureWithPieceAt tests the structure's individual pieces, not
     * just its overall bounding box.
     */
    static boolean isInHauntedMansion(ServerLevelAccessor level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            Registry<Structure> reg = serverLevel.registryAccess().registryOrThrow(Registries.STRUCTURE);
            Structure mansion = reg.get(HAUNTED_MANSION_STRUCTURE);
            return mansion != null && serverLevel.structureManager()
                    .getStructureWithPieceAt(pos, mansion).isValid();
        }
        return false;
    }

    /**
     * Same lookup as isInHauntedMansion, using the graveyard key.
     */
    static boolean isInGraveyard(ServerLevelAccessor level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            Registry<Structure> reg = serverLevel.registryAccess().registryOrThrow(Registries.STRUCTURE);
            Structure graveyard = reg.get(GRAVEYARD_STRUCTURE);
            return graveyard != null && serverLevel.structureManager()
                    .getStructureWithPieceAt(pos, graveyard).isValid();
        }
        return false;
    }

    /**
     * Same lookup as isInHauntedMansion, using the King's Dungeon key.
     */
    static boolean isInKingsDungeon(ServerLevelAccessor level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            Registry<Structure> reg = serverLevel.registryAccess().registryOrThrow(Registries.STRUCTURE);
            Structure dungeon = reg.get(KINGS_DUNGEON_STRUCTURE);
            return dungeon != null && serverLevel.structureManager()
                    .getStructureWithPieceAt(pos, dungeon).isValid();
        }
        return false;
    }

    /**
     * Applies the same rules as ghostSpawnRules, typed for the small ghost.
     */
    private static boolean smallGhostSpawnRules(EntityType<SmallGhostEntity> type,
				            ServerLevelAccessor level,
				            MobSpawnType spawnType,
				            BlockPos pos,
				            RandomSource random) {
	if (spawnType == MobSpawnType.STRUCTURE
			|| spawnType == MobSpawnType.CHUNK_GENERATION) return true;
	if (!Monster.checkMonsterSpawnRules(type, level, spawnType, pos, random)) return false;
	int surfaceY = level.getHeight(
			Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
			if (pos.getY() >= surfaceY) return true;
			return isInHauntedMansion(level, pos) || isInGraveyard(level, pos) || isInKingsDungeon(level, pos);
    }

/**
 * Applies the same rules as ghostSpawnRules, typed for the brute ghost.
 */
private static boolean bruteGhostSpawnRules(EntityType<BruteGhostEntity> type,
				            ServerLevelAccessor level,
				            MobSpawnType spawnType,
				            BlockPos pos,
				            RandomSource random) {
	if (spawnType == MobSpawnType.STRUCTURE
			|| spawnType == MobSpawnType.CHUNK_GENERATION) return true;
		if (!Monster.checkMonsterSpawnRules(type, level, spawnType, pos, random)) return false;
	int surfaceY = level.getHeight(
			Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
			if (pos.getY() >= surfaceY) return true;
			return isInHauntedMansion(level, pos) || isInGraveyard(level, pos) || isInKingsDungeon(level, pos);
	}

    /**
     * Each living entity type needs an attribute set before it can spawn; all four registered
     * types are covered here.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(GHOST.get(), GhostEntity.createAttributes().build());
        event.put(SMALL_GHOST.get(), SmallGhostEntity.createAttributes().build());
        event.put(BRUTE_GHOST.get(), BruteGhostEntity.createAttributes().build());
        event.put(GHOST_KING.get(), GhostKingEntity.createAttributes().build());
    }
}

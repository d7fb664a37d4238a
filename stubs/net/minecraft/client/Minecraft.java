// Stand-in for the game's net.minecraft.client.Minecraft: the one client, its tick, sounds, GUI layers and renderers.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The player and level the client plays; null outside a world. */
    public Player player;
    public Level level;
    public final Font font = new Font();
    public final Map<ResourceLocation, BiConsumer<GuiGraphics, DeltaTracker>> guiLayers = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new HashMap<>();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(soundManager);
    private final List<Runnable> pendingWork = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    /** Work handed over from other threads, run at the start of the next tick. */
    public synchronized void enqueue(Runnable work) {
        pendingWork.add(work);
    }

    public void tick() {
        List<Runnable> work;
        synchronized (this) {
            work = new ArrayList<>(pendingWork);
            pendingWork.clear();
        }
        work.forEach(Runnable::run);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        musicManager.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws the GUI layers, in order, into a new frame of the given size. */
    public GuiGraphics renderGui(int width, int height) {
        GuiGraphics graphics = new GuiGraphics(width, height);
        guiLayers.values().forEach(layer -> layer.accept(graphics, DeltaTracker.ONE));
        return graphics;
    }
}

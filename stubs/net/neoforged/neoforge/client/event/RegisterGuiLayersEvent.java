// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterGuiLayersEvent: GUI layers drawn in order.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    private final Map<ResourceLocation, BiConsumer<GuiGraphics, DeltaTracker>> layers;

    public RegisterGuiLayersEvent(Map<ResourceLocation, BiConsumer<GuiGraphics, DeltaTracker>> layers) {
        this.layers = layers;
    }

    public void registerAboveAll(ResourceLocation id, BiConsumer<GuiGraphics, DeltaTracker> layer) {
        if (layers.putIfAbsent(id, layer) != null) {
            throw new IllegalArgumentException("GUI layer " + id + " registered twice");
        }
    }
}

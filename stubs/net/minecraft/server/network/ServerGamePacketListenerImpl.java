// Stand-in for the game's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection to the one local client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    /** The payloads sent, as decoded on arrival, and the boss bars shown to the player. */
    public final List<CustomPacketPayload> sent = new ArrayList<>();
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Encodes the payload with its registered codec and decodes it for the client's handler, if the client plays this player. */
    @SuppressWarnings("unchecked")
    public void send(ClientboundCustomPayloadPacket packet) {
        PayloadRegistrar.Registration<CustomPacketPayload> registration =
                (PayloadRegistrar.Registration<CustomPacketPayload>) PayloadRegistrar.CLIENTBOUND.get(packet.payload().type().id());
        if (registration == null) {
            throw new IllegalStateException("Unregistered payload " + packet.payload().type().id());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.codec().encode(buffer, packet.payload());
        CustomPacketPayload received = registration.codec().decode(buffer);
        sent.add(received);
        Minecraft client = Minecraft.getInstance();
        if (client.player == player) {
            registration.handler().accept(received, client::enqueue);
        }
    }
}

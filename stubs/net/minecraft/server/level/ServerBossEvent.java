// Stand-in for the game's net.minecraft.server.level.ServerBossEvent: a boss bar shown to the players added to it.
package net.minecraft.server.level;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        // Records the bar on the connection instead of sending a packet, and has no visibility
        // flag, which the game checks.
        if (players.add(player)) {
            player.connection.bossBars.add(this);
        }
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) {
            player.connection.bossBars.remove(this);
        }
    }

    public void removeAllPlayers() {
        Set.copyOf(players).forEach(this::removePlayer);
    }

    public Set<ServerPlayer> getPlayers() {
        return Collections.unmodifiableSet(players);
    }
}

// Stand-in for Minecraft 1.20.1's PlayerManager (intermediary class_3324): only what the EQ mod calls; a connecting player fires Fabric's JOIN.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public void onPlayerConnect(class_3222 player) {
        players.add(player);
        player.method_37908().method_8649(player);
        // The sender is null here; Fabric passes a real PacketSender.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
    }
}

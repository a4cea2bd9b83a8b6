// Stand-in for Minecraft 1.20.1's MinecraftServer (not renamed in intermediary): one overworld, a player list and ticks.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);

    public MinecraftServer(long seed) {
        // Only the overworld is created; Minecraft also creates Nether and End.
        worlds.put(class_1937.OVERWORLD, new class_3218(class_1937.OVERWORLD, seed));
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.OVERWORLD);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** one server tick: world time advances, then Fabric's END_SERVER_TICK fires */
    public void tick() {
        worlds.values().forEach(class_3218::tickTime);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}

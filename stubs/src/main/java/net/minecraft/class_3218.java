// Stand-in for Minecraft 1.20.1's ServerWorld (intermediary class_3218): only what the EQ mod calls; spawning fires Fabric's ENTITY_LOAD.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 {
    public class_3218(class_5321<class_1937> key, long seed) {
        super(key, false, seed);
    }

    public void tickTime() {
        time++;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // Returns true even when the entity was not added; Minecraft's ServerWorld returns false
        // in that case.
        return true;
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.get(uuid);
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                  double deltaX, double deltaY, double deltaZ, double speed) {
        // Sends nothing and always reports 0; Minecraft returns how many players were sent the
        // particles.
        return 0;
    }
}

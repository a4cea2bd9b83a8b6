// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (intermediary class_3222): only what the EQ mod calls.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world) {
        super(class_1299.PLAYER, world);
    }

    /** the player breaks a block: it drops, then Fabric's PlayerBlockBreakEvents.AFTER fires */
    public boolean tryBreakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (!world.method_8651(pos, true, this)) return false;
        // No BEFORE event fires, and the block entity is null.
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, null);
        return true;
    }
}

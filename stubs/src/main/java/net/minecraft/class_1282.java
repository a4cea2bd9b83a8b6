// Stand-in for Minecraft 1.20.1's DamageSource (intermediary class_1282): only what the EQ mod calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, @Nullable class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    @Nullable
    public class_1297 method_5529() {
        return attacker;
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type == key;
    }
}

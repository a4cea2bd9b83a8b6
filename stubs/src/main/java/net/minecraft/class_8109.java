// Stand-in for Minecraft 1.20.1's DamageSources (intermediary class_8109): only what the EQ mod calls.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(class_8111.PLAYER_ATTACK, attacker);
    }

    public class_1282 method_48812(class_1309 attacker) {
        return new class_1282(class_8111.MOB_ATTACK, attacker);
    }

    public class_1282 method_48818(class_1297 attacker) {
        return new class_1282(class_8111.THORNS, attacker);
    }
}

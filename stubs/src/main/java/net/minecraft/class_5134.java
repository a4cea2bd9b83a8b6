// Stand-in for Minecraft 1.20.1's EntityAttributes (intermediary class_5134): only what the EQ mod calls.
package net.minecraft;

public interface class_5134 {
    class_1320 field_23716 = new class_1320("max_health", 20.0);
    class_1320 field_23721 = new class_1320("attack_damage", 1.0);
    class_1320 field_23724 = new class_1320("armor", 0.0);
    class_1320 field_23719 = new class_1320("movement_speed", 0.1);
    class_1320 field_23718 = new class_1320("knockback_resistance", 0.0);
    class_1320 field_23726 = new class_1320("luck", 0.0);
}

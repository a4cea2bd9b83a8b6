// Stand-in for Minecraft 1.20.1's Enchantments (intermediary class_1893): only what the EQ mod calls.
package net.minecraft;

public interface class_1893 {
    class_1887 field_9099 = new class_1887("minecraft:silk_touch");
    class_1887 field_9130 = new class_1887("minecraft:fortune");
}

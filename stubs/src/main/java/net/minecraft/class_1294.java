// Stand-in for Minecraft 1.20.1's StatusEffects (intermediary class_1294): only what the EQ mod calls.
package net.minecraft;

/**
 * The effects here are plain objects, not entries of Minecraft's status-effect registry.
 */
public interface class_1294 {
    class_1291 field_5904 = new class_1291("speed");
    class_1291 field_5909 = new class_1291("slowness");
    class_1291 field_5917 = new class_1291("haste");
    class_1291 field_5924 = new class_1291("regeneration");
    class_1291 field_5907 = new class_1291("resistance");
    class_1291 field_5918 = new class_1291("fire_resistance");
    class_1291 field_5925 = new class_1291("night_vision");
    class_1291 field_5919 = new class_1291("blindness");
    class_1291 field_5916 = new class_1291("nausea");
    class_1291 field_5911 = new class_1291("weakness");
    class_1291 field_5899 = new class_1291("poison");
    class_1291 field_5920 = new class_1291("wither");
}

// Stand-in for Minecraft 1.20.1's CrossbowItem (intermediary class_1764): only what the EQ mod calls.
package net.minecraft;

public class class_1764 extends class_1792 {
    public class_1764(String name, int maxDamage) {
        super(name, 1, maxDamage, 0, false);
    }
}

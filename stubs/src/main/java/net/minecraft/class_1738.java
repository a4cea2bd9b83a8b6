// Stand-in for Minecraft 1.20.1's ArmorItem (intermediary class_1738): only what the EQ mod calls.
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1738(String name, int maxDamage) {
        super(name, 1, maxDamage, 0, false);
    }
}

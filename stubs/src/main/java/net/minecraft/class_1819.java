// Stand-in for Minecraft 1.20.1's ShieldItem (intermediary class_1819): only what the EQ mod calls.
package net.minecraft;

public class class_1819 extends class_1792 {
    public class_1819(String name, int maxDamage) {
        super(name, 1, maxDamage, 0, false);
    }
}

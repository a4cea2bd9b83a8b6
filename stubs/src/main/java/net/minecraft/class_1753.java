// Stand-in for Minecraft 1.20.1's BowItem (intermediary class_1753): only what the EQ mod calls.
package net.minecraft;

public class class_1753 extends class_1792 {
    public class_1753(String name, int maxDamage) {
        super(name, 1, maxDamage, 0, false);
    }
}

// Stand-in for Minecraft 1.20.1's ShovelItem (intermediary class_1821): only what the EQ mod calls.
package net.minecraft;

public class class_1821 extends class_1766 {
    public class_1821(String name, int maxDamage, double attackDamage) {
        super(name, maxDamage, attackDamage, "shovel");
    }
}

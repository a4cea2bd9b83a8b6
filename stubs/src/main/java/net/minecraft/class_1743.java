// Stand-in for Minecraft 1.20.1's AxeItem (intermediary class_1743): only what the EQ mod calls.
package net.minecraft;

public class class_1743 extends class_1766 {
    public class_1743(String name, int maxDamage, double attackDamage) {
        super(name, maxDamage, attackDamage, "axe");
    }
}

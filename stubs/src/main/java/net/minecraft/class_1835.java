// Stand-in for Minecraft 1.20.1's TridentItem (intermediary class_1835): only what the EQ mod calls.
package net.minecraft;

public class class_1835 extends class_1792 {
    public class_1835(String name, int maxDamage, double attackDamage) {
        super(name, 1, maxDamage, attackDamage, false);
    }
}

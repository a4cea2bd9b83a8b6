// Stand-in for Minecraft 1.20.1's Item (intermediary class_1792): only what the EQ mod calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final String name;
    private final int maxCount;
    private final int maxDamage;
    private final double attackDamage;
    private final boolean food;

    /**
     * Takes stack size, durability, attack damage and the food flag directly, where Minecraft
     * builds them from item settings.
     */
    public class_1792(String name, int maxCount, int maxDamage, double attackDamage, boolean food) {
        this.name = name;
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
        this.attackDamage = attackDamage;
        this.food = food;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public boolean method_19263() {
        return food;
    }

    public String getName() {
        return name;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public double getAttackDamage() {
        return attackDamage;
    }

    public boolean isSuitableFor(class_2680 state) {
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}

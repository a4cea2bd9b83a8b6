// Stand-in for Minecraft 1.20.1's MiningToolItem (intermediary class_1766): only what the EQ mod calls.
package net.minecraft;

public class class_1766 extends class_1792 {
    private final String tool;

    public class_1766(String name, int maxDamage, double attackDamage, String tool) {
        super(name, 1, maxDamage, attackDamage, false);
        this.tool = tool;
    }

    /** suitable for the blocks mined with this kind of tool */
    @Override
    public boolean isSuitableFor(class_2680 state) {
        // Ignores mining level, unlike Minecraft.
        return tool.equals(state.method_26204().getTool());
    }
}

// Stand-in for Minecraft 1.20.1's Block (intermediary class_2248): only what the EQ mod calls; each block has one state and drops its own item.
package net.minecraft;

public class class_2248 implements class_1935 {
    private final String name;
    private final float hardness;
    private final String tool;
    private final class_1792 item;
    private final class_2680 defaultState = new class_2680(this);

    /** tool: the kind of tool that mines it ("pickaxe", "axe", ...), or null */
    public class_2248(String name, float hardness, String tool) {
        this.name = name;
        this.hardness = hardness;
        this.tool = tool;
        // Each block makes its own item here; Minecraft's asItem finds the registered item.
        this.item = new class_1792(name, 64, 0, 0, false);
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }

    public float method_36555() {
        return hardness;
    }

    public String getTool() {
        return tool;
    }

    public class_2680 getDefaultState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}

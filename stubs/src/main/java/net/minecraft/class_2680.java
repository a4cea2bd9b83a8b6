// Stand-in for Minecraft 1.20.1's BlockState (intermediary class_2680): only what the EQ mod calls.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    public float method_26214(class_1922 world, class_2338 pos) {
        return block.method_36555();
    }
}

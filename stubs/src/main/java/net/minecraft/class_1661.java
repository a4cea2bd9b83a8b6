// Stand-in for Minecraft 1.20.1's PlayerInventory (intermediary class_1661): only what the EQ mod calls.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    /** 0-35 main (0 is the selected hotbar slot), 36-39 armour (feet .. head), 40 off hand */
    private final class_1799[] slots = new class_1799[41];

    public class_1661() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        slots[slot] = stack;
    }
}

// Stand-in for Minecraft 1.20.1's NbtElement (intermediary class_2520): only what the EQ mod calls.
package net.minecraft;

public interface class_2520 {
    byte getType();

    class_2520 copy();
}

// Stand-in for Minecraft 1.20.1's NbtInt (intermediary class_2497): only what the EQ mod calls.
package net.minecraft;

public final class class_2497 implements class_2520 {
    private final int value;

    private class_2497(int value) {
        this.value = value;
    }

    /**
     * Builds a new object on every call; Minecraft's NbtInt.of hands back cached objects for small
     * values, so compare with equals.
     */
    public static class_2497 method_23247(int v) {
        return new class_2497(v);
    }

    public int method_10701() {
        return value;
    }

    @Override
    public byte getType() {
        return 3;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2497 other && value == other.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}

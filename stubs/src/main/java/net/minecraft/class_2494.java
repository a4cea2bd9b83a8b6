// Stand-in for Minecraft 1.20.1's NbtFloat (intermediary class_2494): only what the EQ mod calls.
package net.minecraft;

public final class class_2494 implements class_2520 {
    private final float value;

    private class_2494(float value) {
        this.value = value;
    }

    public static class_2494 method_23244(float v) {
        return new class_2494(v);
    }

    public float method_10700() {
        return value;
    }

    @Override
    public byte getType() {
        return 5;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare tells 0.0f from -0.0f and counts NaN equal to itself; Minecraft's NbtFloat
        // compares with ==, which does neither.
        return o instanceof class_2494 other && Float.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "f";
    }
}

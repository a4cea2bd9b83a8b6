// Stand-in for Minecraft 1.20.1's NbtDouble (intermediary class_2489): only what the EQ mod calls.
package net.minecraft;

public final class class_2489 implements class_2520 {
    private final double value;

    private class_2489(double value) {
        this.value = value;
    }

    public static class_2489 method_23241(double v) {
        return new class_2489(v);
    }

    public double method_10697() {
        return value;
    }

    @Override
    public byte getType() {
        return 6;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2489 other && Double.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "d";
    }
}

// Stand-in for Minecraft 1.20.1's NbtByte (intermediary class_2481): only what the EQ mod calls.
package net.minecraft;

public final class class_2481 implements class_2520 {
    private final byte value;

    private class_2481(byte value) {
        this.value = value;
    }

    /**
     * Builds a new object on every call; Minecraft's NbtByte.of hands back a cached one per value,
     * so compare these with equals, not ==.
     */
    public static class_2481 method_23233(byte v) {
        return new class_2481(v);
    }

    public byte method_10698() {
        return value;
    }

    @Override
    public byte getType() {
        return 1;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2481 other && value == other.value;
    }

    @Override
    public int hashCode() {
        return Byte.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "b";
    }
}

// Stand-in for Minecraft 1.20.1's NbtString (intermediary class_2519): only what the EQ mod calls.
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        // A null value becomes "" here; Minecraft's NbtString rejects null with an exception.
        this.value = value == null ? "" : value;
    }

    public static class_2519 method_23256(String v) {
        return new class_2519(v);
    }

    public String method_10714() {
        return value;
    }

    @Override
    public byte getType() {
        return 8;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2519 other && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return quote(value);
    }
}

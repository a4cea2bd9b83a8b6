// Stand-in for Minecraft 1.20.1's NbtCompound (intermediary class_2487): only what the EQ mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, so toString lists keys in the order they were put; Minecraft's
     * NbtCompound keeps them in a hash map with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /** Numeric value of a number tag, or null when it is not one. */
    static Number number(class_2520 e) {
        if (e instanceof class_2497 i) return i.method_10701();
        if (e instanceof class_2481 b) return b.method_10698();
        if (e instanceof class_2494 f) return f.method_10700();
        return null;
    }

    private Number number(String key) {
        Number n = number(entries.get(key));
        return n == null ? 0 : n;
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public class_2520 method_10566(String key, class_2520 e) {
        if (e == null) throw new NullPointerException("null NBT value for " + key);
        return entries.put(key, e);
    }

    public void method_10569(String key, int v) {
        entries.put(key, class_2497.method_23247(v));
    }

    public void method_10582(String key, String v) {
        entries.put(key, class_2519.method_23256(v));
    }

    public void method_10556(String key, boolean v) {
        entries.put(key, class_2481.method_23233((byte) (v ? 1 : 0)));
    }

    public void method_10567(String key, byte v) {
        entries.put(key, class_2481.method_23233(v));
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /**
     * A float tag is cut toward zero here, so -1.5f reads as -1 (and method_10571 likewise), while
     * Minecraft's NbtFloat floors it to -2.
     */
    public int method_10550(String key) {
        return number(key).intValue();
    }

    public byte method_10571(String key) {
        return number(key).byteValue();
    }

    public boolean method_10577(String key) {
        return method_10571(key) != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getHeldType() == type)) {
            return list;
        }
        return new class_2499();
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.copy()));
        return copy;
    }

    @Override
    public class_2520 copy() {
        return method_10553();
    }

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String k = e.getKey();
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.quote(k)).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}

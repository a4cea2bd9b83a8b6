// Stand-in for Minecraft 1.20.1's NbtList (intermediary class_2499): only what the EQ mod calls.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public byte getHeldType() {
        return items.isEmpty() ? 0 : items.get(0).getType();
    }

    private void check(class_2520 e, boolean replacingOnly) {
        if (e == null) throw new NullPointerException("null NBT list element");
        // A wrong type throws IllegalArgumentException here, not Minecraft's
        // UnsupportedOperationException, and set on a one-element list may change the list's type,
        // which Minecraft's NbtList refuses.
        if (!items.isEmpty() && !(replacingOnly && items.size() == 1) && e.getType() != getHeldType()) {
            throw new IllegalArgumentException("NBT list of type " + getHeldType() + " cannot hold type " + e.getType());
        }
    }

    @Override
    public class_2520 get(int i) {
        return items.get(i);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int i, class_2520 e) {
        check(e, false);
        items.add(i, e);
    }

    @Override
    public class_2520 set(int i, class_2520 e) {
        check(e, true);
        return items.set(i, e);
    }

    @Override
    public class_2520 remove(int i) {
        return items.remove(i);
    }

    public String method_10608(int i) {
        // A non-string element gives "" here; Minecraft's NbtList gives that element's text form.
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2519 s ? s.method_10714() : "";
    }

    public float method_10604(int i) {
        Number n = i >= 0 && i < items.size() ? class_2487.number(items.get(i)) : null;
        return n == null ? 0f : n.floatValue();
    }

    @Override
    public byte getType() {
        return 9;
    }

    @Override
    public class_2520 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.items.add(e.copy());
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(items.get(i));
        }
        return sb.append(']').toString();
    }
}

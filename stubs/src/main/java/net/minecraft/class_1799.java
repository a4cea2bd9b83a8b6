// Stand-in for Minecraft 1.20.1's ItemStack (intermediary class_1799): item, count, NBT and damage; only what the EQ mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_2246.AIR, 0);
    private final class_1792 item;
    private int count;
    private int damage;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == EMPTY || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_2246.AIR.method_8389() : item;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public int method_7914() {
        return item.getMaxCount();
    }

    @Nullable
    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public void method_7980(@Nullable class_2487 nbt) {
        this.nbt = nbt;
    }

    /** damageable: the item wears and the stack is not Unbreakable */
    public boolean method_7963() {
        return !method_7960() && item.getMaxDamage() > 0 && (nbt == null || !nbt.method_10577("Unbreakable"));
    }

    public int method_7919() {
        return damage;
    }

    /**
     * Keeps damage in a field rather than in the NBT's Damage tag, where Minecraft 1.20.1 stores
     * it, so the stack's NBT never shows it.
     */
    public void method_7974(int damage) {
        this.damage = Math.max(0, damage);
    }

    public class_1799 method_7972() {
        if (method_7960()) return EMPTY;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.nbt = nbt == null ? null : nbt.method_10553();
        return copy;
    }

    public boolean method_7951(class_2680 state) {
        return item.isSuitableFor(state);
    }

    /** the tooltip: the item's name (mods append to it) */
    public List<class_2561> method_7950(@Nullable class_1657 player, class_1836 context) {
        // Holds only the name, without the enchantment, lore and attribute lines Minecraft adds.
        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(class_2561.method_43470(item.getName()));
        return tooltip;
    }

    @Override
    public String toString() {
        return count + " " + item + (nbt == null ? "" : " " + nbt);
    }
}

// Stand-in for Minecraft 1.20.1's EnchantmentHelper (intermediary class_1890): only what the EQ mod calls; enchantments live in the stack's "Enchantments" NBT list.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1890 {
    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        return method_8222(stack).getOrDefault(enchantment, 0);
    }

    public static Map<class_1887, Integer> method_8222(class_1799 stack) {
        Map<class_1887, Integer> map = new LinkedHashMap<>();
        class_2487 nbt = stack.method_7969();
        if (nbt == null) return map;
        class_2499 list = nbt.method_10554("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = (class_2487) list.get(i);
            class_1887 enchantment = class_1887.byId(entry.method_10558("id"));
            // Takes lvl as stored, unlike Minecraft, which clamps it to 0..255 when reading.
            if (enchantment != null) map.put(enchantment, entry.method_10550("lvl"));
        }
        return map;
    }

    /**
     * Has no enchanted-book case, whereas Minecraft writes a book's enchantments under
     * StoredEnchantments.
     */
    public static void method_8214(Map<class_1887, Integer> enchantments, class_1799 stack) {
        class_2499 list = new class_2499();
        enchantments.forEach((enchantment, level) -> {
            class_2487 entry = new class_2487();
            entry.method_10582("id", enchantment.getId());
            entry.method_10569("lvl", level);
            list.add(entry);
        });
        if (list.isEmpty()) {
            if (stack.method_7969() != null) stack.method_7969().method_10551("Enchantments");
        } else {
            stack.method_7948().method_10566("Enchantments", list);
        }
    }
}

// Stand-in for Minecraft 1.20.1's Enchantment (intermediary class_1887): only what the EQ mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1887 {
    private static final Map<String, class_1887> BY_ID = new HashMap<>();
    private final String id;

    public class_1887(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    public static class_1887 byId(String id) {
        return BY_ID.get(id);
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}

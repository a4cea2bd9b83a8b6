// Stand-in for Minecraft 1.20.1's EntityAttributeModifier (intermediary class_1322): only what the EQ mod calls.
package net.minecraft;

import java.util.UUID;

public record class_1322(UUID id, String name, double value, class_1322.class_1323 operation) {
    public enum class_1323 {
        field_6328 // ADDITION
    }
}

// Stand-in for Minecraft 1.20.1's EntityAttributeInstance (intermediary class_1324): only what the EQ mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public class_1324(class_1320 attribute) {
        this.baseValue = attribute.getDefaultValue();
    }

    public class_1322 method_6199(UUID id) {
        return modifiers.get(id);
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    public void method_26837(class_1322 modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    /** base value plus every ADDITION modifier */
    public double getValue() {
        // No clamping to the attribute's range here, unlike Minecraft.
        double value = baseValue;
        for (class_1322 modifier : modifiers.values()) value += modifier.value();
        return value;
    }
}

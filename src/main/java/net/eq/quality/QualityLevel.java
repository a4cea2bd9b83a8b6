/*
 * Quality tiers, each with a display name, colour, damage multiplier and a flag for rainbow text,
 * which only GENESIS sets. Multipliers rise from 1.0 for the two lowest tiers to 2.0 for the
 * highest. fromName matches the exact constant name and returns null instead of throwing as
 * valueOf would.
 */
package net.eq.quality;

import net.minecraft.class_124;

/**
 * 品质等级
 */
public enum QualityLevel {
    INFERIOR("劣质", class_124.field_1080, 1.0, false),
    COMMON("普通", class_124.field_1068, 1.0, false),
    FINE("优良", class_124.field_1060, 1.05, false),
    EXCELLENT("精良", class_124.field_1078, 1.1, false),
    EPIC("史诗", class_124.field_1064, 1.2, false),
    LEGENDARY("传说", class_124.field_1065, 1.35, false),
    MYTHIC("神话", class_124.field_1061, 1.5, false),
    GENESIS("创世", class_124.field_1076, 2.0, true);

    private final String displayName;
    private final class_124 color;
    private final double damageMultiplier;
    private final boolean rainbow;

    QualityLevel(String displayName, class_124 color, double damageMultiplier, boolean rainbow) {
        this.displayName = displayName;
        this.color = color;
        this.damageMultiplier = damageMultiplier;
        this.rainbow = rainbow;
    }

    /** 按枚举名查找，未知返回null */
    public static QualityLevel fromName(String name) {
        // Case-sensitive: "epic" does not match EPIC.
        for (QualityLevel level : values()) {
            if (level.name().equals(name)) return level;
        }
        return null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public class_124 getColor() {
        return color;
    }

    public boolean isRainbow() {
        return rainbow;
    }

    public double getDamageMultiplier() {
        return damageMultiplier;
    }
}

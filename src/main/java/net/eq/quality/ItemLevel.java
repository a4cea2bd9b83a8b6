/*
 * Maps an item level to durability figures: 10 percent per level, with negative levels treated as
 * zero, and unlimited from level 10 up. For example, level 3 gives "+30%".
 */
package net.eq.quality;

/**
 * 物品等级 → 耐久度加成（每级 +10%，10 级起无限耐久）
 */
public class ItemLevel {
    public static final int INFINITE_LEVEL = 10;
    public static final int BONUS_PERCENT_PER_LEVEL = 10;

    public static boolean isInfiniteDurability(int level) {
        return level >= INFINITE_LEVEL;
    }

    public static int getDurabilityBonusPercent(int level) {
        return Math.max(0, level) * BONUS_PERCENT_PER_LEVEL;
    }

    public static String getDurabilityDesc(int level) {
        return "+" + getDurabilityBonusPercent(level) + "%";
    }
}

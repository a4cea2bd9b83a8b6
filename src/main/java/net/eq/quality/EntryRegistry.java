/*
 * Defines the catalogue of item entries as EntryDef constants and the rules that roll, grade and
 * display their values. Generation is a chain that callers drive: getRandomEntryCount picks how
 * many entries a quality level gets, getEntriesForItem supplies the pool for a class_1799, and
 * rollColorTier plus generateValueForTier turn a tier into a number inside that tier's bounds.
 * ENTRY_COLOR_TABLE holds six ascending thresholds per entry, keyed by both id and display name,
 * and the colouring, rainbow and generation methods all read it. RAINBOW_BANDS reshapes the
 * rainbow roll for two entries. Both tables are filled in static blocks when the class loads and
 * only read afterwards.
 */
package net.eq.quality;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1819;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1835;

/**
 * 词条注册表 — 定义所有可用词条及其属性和随机生成规则。
 */
public class EntryRegistry {

    /**
     * Selects the formatting in formatEntryValue and generateRandomValue: PERCENTAGE appends a
     * percent sign, INTEGER rounds to a whole number, and FLAT shows one decimal.
     */
    public enum EntryType {
        PERCENTAGE, FLAT, INTEGER
    }

    /**
     * Carried by each EntryDef as a label; getEntriesForItem builds its pools from explicit
     * constant lists, not from this value.
     */
    public enum EntryCategory {
        WEAPON, TOOL, ARMOR, RANGED, SHIELD, GENERAL
    }

    /** 彩虹品质区间（彩虹范围上的分段权重）*/
    public static class RainbowBand {
        /**
         * Fractions of the span from getRainbowStart to maxVal; 0.40 to 0.70 on crit_damage's span
         * of 180 to 200 covers 188 to 194.
         */
        public final double fracLo, fracHi; // 在 [rainbow_start, max] 范围内的比例
        /**
         * Relative weight; generateValueForTier divides by the sum of a list's weights, so a list
         * need not add up to 100.
         */
        public final double weight;
        public RainbowBand(double fracLo, double fracHi, double weight) {
            this.fracLo = fracLo; this.fracHi = fracHi; this.weight = weight;
        }
    }

    /**
     * Keyed by both id and display name, though getRainbowBands looks up only def.id. Entries
     * without a list roll rainbow values uniformly between their red threshold and maxVal.
     */
    private static final Map<String, List<RainbowBand>> RAINBOW_BANDS = new HashMap<>();
    static {
        // 暴击伤害：彩虹范围内靠前的区间权重更高
        List<RainbowBand> critBands = List.of(
            new RainbowBand(0.00, 0.40, 40),
            new RainbowBand(0.40, 0.70, 28),
            new RainbowBand(0.70, 0.88, 18),
            new RainbowBand(0.88, 1.00, 14)
        );
        RAINBOW_BANDS.put("crit_damage", critBands);
        RAINBOW_BANDS.put("暴击伤害", critBands);

        // 武器伤害
        List<RainbowBand> weaponBands = List.of(
            new RainbowBand(0.00, 0.35, 30),
            new RainbowBand(0.35, 0.65, 32),
            new RainbowBand(0.65, 0.85, 22),
            new RainbowBand(0.85, 1.00, 16)
        );
        RAINBOW_BANDS.put("weapon_damage", weaponBands);
        RAINBOW_BANDS.put("武器伤害", weaponBands);
    }

    /**
     * Six ascending upper bounds per entry, for white through red; values at or above the last are
     * rainbow. Assigned in the static block at the end of the class, which must stay below every
     * EntryDef constant because static initializers run in textual order and that block reads each
     * constant by reflection.
     */
    private static final Map<String, double[]> ENTRY_COLOR_TABLE;

    // --- 全部词条 ---

    // 武器 (15)
    public static final EntryDef CRIT_CHANCE = new EntryDef("crit_chance", "暴击率", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    /**
     * Has a rainbow band list, so its rainbow values follow the weights in RAINBOW_BANDS rather
     * than a uniform draw.
     */
    public static final EntryDef CRIT_DAMAGE = new EntryDef("crit_damage", "暴击伤害", EntryType.PERCENTAGE, 1, 200, 0.1, EntryCategory.WEAPON);
    public static final EntryDef WEAPON_DAMAGE = new EntryDef("weapon_damage", "武器伤害", EntryType.FLAT, 1, 1000000, 0.1, EntryCategory.WEAPON);
    public static final EntryDef ATTACK_SPEED = new EntryDef("attack_speed", "攻击速度", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef LIFE_STEAL = new EntryDef("life_steal", "生命偷取", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef SWEEP_RANGE = new EntryDef("sweep_range", "横扫范围", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef IGNITE_CHANCE = new EntryDef("ignite_chance", "点燃几率", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef WITHER_CHANCE = new EntryDef("wither_chance", "凋零几率", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef POISON_CHANCE = new EntryDef("poison_chance", "中毒几率", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef KNOCKBACK = new EntryDef("knockback", "击退", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef ARMOR_PENETRATION = new EntryDef("armor_penetration", "穿甲", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef FREEZE_CHANCE = new EntryDef("freeze_chance", "冰冻几率", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef LIGHTNING_CHANCE = new EntryDef("lightning_chance", "雷电几率", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);
    public static final EntryDef XP_STEAL = new EntryDef("xp_steal", "经验掠夺", EntryType.PERCENTAGE, 5, 300, 0.1, EntryCategory.WEAPON);
    public static final EntryDef EXECUTE = new EntryDef("execute", "斩杀", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.WEAPON);

    // 工具 (5)
    public static final EntryDef DROP_RATE = new EntryDef("drop_rate", "产出率", EntryType.PERCENTAGE, 10, 500, 0.1, EntryCategory.TOOL);
    public static final EntryDef MINING_SPEED = new EntryDef("mining_speed", "挖掘速度", EntryType.PERCENTAGE, 5, 200, 0.1, EntryCategory.TOOL);
    /**
     * INTEGER with step 1, so values are rounded to whole numbers; with thresholds 2, 4, 6, 8, 9,
     * 10 a rainbow roll spans 10 to 10 and always yields 10.
     */
    public static final EntryDef FORTUNE = new EntryDef("fortune", "时运", EntryType.INTEGER, 1, 10, 1, EntryCategory.TOOL);
    /**
     * Range 0 to 1 with step 1, so values are 0 or 1; getEntryColorByValue gives it a fixed colour
     * and isRainbowTier never reports it as rainbow, whatever the value.
     */
    public static final EntryDef SILK_TOUCH = new EntryDef("silk_touch", "精准采集", EntryType.INTEGER, 0, 1, 1, EntryCategory.TOOL);
    public static final EntryDef CHAIN_DIG = new EntryDef("chain_dig", "连锁采集", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.TOOL);

    // 护甲 (14)
    public static final EntryDef ARMOR_BONUS = new EntryDef("armor_bonus", "护甲", EntryType.FLAT, 0.5, 50, 0.1, EntryCategory.ARMOR);
    public static final EntryDef HEALTH_BONUS = new EntryDef("health_bonus", "生命值", EntryType.FLAT, 1, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef MOVE_SPEED = new EntryDef("move_speed", "速度", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef KNOCKBACK_RESIST = new EntryDef("knockback_resist", "击退抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef THORNS = new EntryDef("thorns", "伤害反射", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FALL_RESIST = new EntryDef("fall_resist", "摔落保护", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FIRE_RESIST = new EntryDef("fire_resist", "火焰抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef PROJECTILE_RESIST = new EntryDef("projectile_resist", "弹射物抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef DODGE = new EntryDef("dodge", "闪避", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef BLAST_RESIST = new EntryDef("blast_resist", "爆炸抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef MAGIC_RESIST = new EntryDef("magic_resist", "魔法抗性", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef DAMAGE_REDUCTION = new EntryDef("damage_reduction", "减伤", EntryType.PERCENTAGE, 1, 100, 0.1, EntryCategory.ARMOR);
    public static final EntryDef FROST_ARMOR = new EntryDef("frost_armor", "冰霜护甲", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.ARMOR);
    /**
     * Same 0-or-1 shape as SILK_TOUCH, with its own fixed colour and never rainbow.
     */
    public static final EntryDef NIGHT_VISION = new EntryDef("night_vision", "夜视", EntryType.INTEGER, 0, 1, 1, EntryCategory.ARMOR);

    // 远程 (7)
    public static final EntryDef ARROW_DAMAGE = new EntryDef("arrow_damage", "弓箭伤害", EntryType.FLAT, 1, 50, 0.1, EntryCategory.RANGED);
    public static final EntryDef DRAW_SPEED = new EntryDef("draw_speed", "拉弓速度", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.RANGED);
    public static final EntryDef ARROW_SPEED = new EntryDef("arrow_speed", "箭矢速度", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.RANGED);
    /**
     * Rounding by step 1 after the tier roll folds its fractional thresholds: gold (4.5 to 4.7),
     * red and rainbow all come out as 5, purple (4 to just under 4.5) as 4.
     */
    public static final EntryDef MULTI_SHOT = new EntryDef("multi_shot", "多重射击", EntryType.INTEGER, 1, 5, 1, EntryCategory.RANGED);
    public static final EntryDef PIERCING = new EntryDef("piercing", "穿透", EntryType.INTEGER, 1, 10, 1, EntryCategory.RANGED);
    public static final EntryDef INCENDIARY = new EntryDef("incendiary", "燃烧箭", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.RANGED);
    public static final EntryDef SLOW_ARROW = new EntryDef("slow_arrow", "减速箭", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.RANGED);

    // 盾牌 (6)
    public static final EntryDef SHIELD_BLOCK = new EntryDef("shield_block", "格挡强度", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_BASH = new EntryDef("shield_bash", "盾击伤害", EntryType.FLAT, 1, 30, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_COOLDOWN = new EntryDef("shield_cooldown", "格挡冷却缩减", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_REFLECT = new EntryDef("shield_reflect", "盾反伤害", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_RECOVERY = new EntryDef("shield_recovery", "盾恢复", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.SHIELD);
    public static final EntryDef SHIELD_AURA = new EntryDef("shield_aura", "盾光环", EntryType.PERCENTAGE, 5, 100, 0.1, EntryCategory.SHIELD);

    // 通用 (3)
    public static final EntryDef XP_BONUS = new EntryDef("xp_bonus", "经验加成", EntryType.PERCENTAGE, 5, 500, 0.1, EntryCategory.GENERAL);
    public static final EntryDef DURABILITY_BONUS = new EntryDef("durability_bonus", "耐久度", EntryType.PERCENTAGE, 5, 500, 0.1, EntryCategory.GENERAL);
    /**
     * Added twice to a fishing rod's pool, once with the rod entries and once with the general
     * ones.
     */
    public static final EntryDef LUCK = new EntryDef("luck", "幸运值", EntryType.INTEGER, 1, 200, 1, EntryCategory.GENERAL);

    /**
     * 获取彩虹品质区间（如果词条有的话）
     */
    public static List<RainbowBand> getRainbowBands(EntryDef def) {
        // Returns null for entries without a list, which generateValueForTier takes as the signal
        // to use plain tier bounds.
        return RAINBOW_BANDS.get(def.id);
    }

    /**
     * 获取彩虹起始点（如果词条有彩虹品质的话）
     */
    public static double getRainbowStart(EntryDef def) {
        double[] b = ENTRY_COLOR_TABLE.get(def.id);
        // Red's upper bound b[5] is where rainbow begins, e.g. 180 for crit_damage, giving a
        // rainbow span of 180 to 200.
        if (b != null) return b[5];
        // Used only for ids absent from the table: 90% of the way from minVal to maxVal, e.g. 91
        // for a range of 10 to 100.
        return def.minVal + (def.maxVal - def.minVal) * 0.9;
    }

    /** 设置词条的颜色阈值 */
    private static void setBounds(String id, String name,
            double white, double green, double blue, double purple, double gold, double red) {
        // One array is shared by both keys, and put replaces the proportional default written with
        // putIfAbsent, so the last call for a key wins.
        double[] arr = new double[]{white, green, blue, purple, gold, red};
        ENTRY_COLOR_TABLE.put(id, arr);
        ENTRY_COLOR_TABLE.put(name, arr);
    }

    public static double[] getColorBounds(EntryDef def) {
        // Returns the stored array itself, not a copy, so writing into it changes every later
        // colour, rainbow and generation lookup for that entry under both keys.
        return ENTRY_COLOR_TABLE.get(def.id);
    }

    /** 根据词条ID和数值返回品质颜色（RGB） */
    public static int getEntryColorByValue(String id, double value) {
        // These two fixed returns come before the table lookup, so their value never affects their
        // colour.
        if (id.equals("夜视") || id.equals("night_vision")) return 0xFFAA00;
        if (id.equals("精准采集") || id.equals("silk_touch")) return 0x5555FF;

        double[] b = ENTRY_COLOR_TABLE.get(id);
        // Fallback for ids not in the table, such as ones findById builds for unknown names, uses
        // fixed absolute cut-offs 12, 16, 19, 25, 30 and 50 with the same RGB values
        // colorTierToRgb gives WHITE through RAINBOW.
        if (b == null) {
            if (value < 12) return 0xFFFFFF;
            if (value < 16) return 0x55FF55;
            if (value < 19) return 0x5555FF;
            if (value < 25) return 0xAA00AA;
            if (value < 30) return 0xFFAA00;
            if (value < 50) return 0xFF5555;
            return 0xFF55FF;
        }
        // Comparisons are strict, so a value equal to a threshold falls in the next tier:
        // crit_chance at 40 fails 40 < 40 and is blue (0x5555FF), while 39.9 is green.
        if (value < b[0]) return 0xFFFFFF;
        if (value < b[1]) return 0x55FF55;
        if (value < b[2]) return 0x5555FF;
        if (value < b[3]) return 0xAA00AA;
        if (value < b[4]) return 0xFFAA00;
        if (value < b[5]) return 0xFF5555;
        return 0xFF55FF;
    }

    /** 根据词条当前值判断颜色 */
    public static int getEntryColor(QualityEntry entry) {
        // The entry's id is used as the table key, which resolves whether it holds a registry id
        // or a display name, since the table stores both.
        return getEntryColorByValue(entry.getId(), entry.getNumericValue());
    }

    /** 颜色等级 → RGB */
    public static int colorTierToRgb(ColorTier tier) {
        // Switch expression over all seven constants; its RGB values are the same ones hard-coded
        // in getEntryColorByValue, so changing the palette means changing both.
        return switch (tier) {
            case WHITE -> 0xFFFFFF;
            case GREEN -> 0x55FF55;
            case BLUE -> 0x5555FF;
            case PURPLE -> 0xAA00AA;
            case GOLD -> 0xFFAA00;
            case RED -> 0xFF5555;
            case RAINBOW -> 0xFF55FF;
        };
    }

    /** 判断词条当前值是否达到彩虹品质 */
    public static boolean isRainbowTier(QualityEntry entry) {
        String id = entry.getId();
        double value = entry.getNumericValue();
        // Same two special cases as getEntryColorByValue, reported here as never rainbow.
        if (id.equals("夜视") || id.equals("night_vision")
                || id.equals("精准采集") || id.equals("silk_touch")) return false;
        double[] b = ENTRY_COLOR_TABLE.get(id);
        // value >= b[5] matches the bound at which getEntryColorByValue starts returning the
        // rainbow colour.
        if (b != null) return value >= b[5];
        // Reached only when the id has no table entry; the remaining checks use fixed cut-offs
        // instead of thresholds.
        if (id.equals("生命值") || id.equals("health_bonus")) return value >= 30;
        if (id.equals("幸运值") || id.equals("luck")) return value >= 110;
        return value >= 50;
    }

    /** 颜色阈值枚举 — 7种颜色 */
    public enum ColorTier { WHITE, GREEN, BLUE, PURPLE, GOLD, RED, RAINBOW }

    public static int getRandomEntryCount(QualityLevel quality, Random random) {
        // One roll in [0, 100) walked through cumulative thresholds, so each gap is the chance of
        // that count: FINE gives 0 at 5%, 1 at 15% and 2 at 80%, and a roll of 12 returns 1.
        double roll = random.nextDouble() * 100;
        switch (quality) {
            // INFERIOR returns 0 regardless of the roll.
            case INFERIOR:  return 0;
            case COMMON:    return roll < 80 ? 1 : 0;
            case FINE:      return roll < 5 ? 0 : roll < 20 ? 1 : 2;
            case EXCELLENT: return roll < 3 ? 0 : roll < 10 ? 1 : roll < 40 ? 2 : 3;
            // EPIC: 0 at 1.5%, 1 at 5.5%, 2 at 13%, 3 at 18%, 4 at 22%, 5 at 40%.
            case EPIC:      return roll < 1.5 ? 0 : roll < 7 ? 1 : roll < 20 ? 2 : roll < 38 ? 3 : roll < 60 ? 4 : 5;
            case LEGENDARY: return roll < 1 ? 0 : roll < 4 ? 1 : roll < 10 ? 2 : roll < 18 ? 3
                                  : roll < 28 ? 4 : roll < 40 ? 5 : roll < 65 ? 6 : 7;
            case MYTHIC:    return roll < 0.1 ? 0 : roll < 2 ? 1 : roll < 4 ? 2 : roll < 8 ? 3
                                  : roll < 13 ? 4 : roll < 19 ? 5 : roll < 26 ? 6 : roll < 34 ? 7
                                  : roll < 44 ? 8 : roll < 64 ? 9 : 10;
            // GENESIS tops out at 12 entries, taken whenever the roll is 65 or more, a 35% chance.
            case GENESIS:   return roll < 0.01 ? 0 : roll < 0.5 ? 1 : roll < 1 ? 2 : roll < 2 ? 3
                                  : roll < 4 ? 4 : roll < 7 ? 5 : roll < 11 ? 6 : roll < 16 ? 7
                                  : roll < 23 ? 8 : roll < 33 ? 9 : roll < 45 ? 10 : roll < 65 ? 11 : 12;
            // Any other QualityLevel constant gets no entries.
            default: return 0;
        }
    }

    /**
     * 按品质抽取颜色阈值索引（0=白, 1=绿, 2=蓝, 3=紫, 4=金, 5=红, 6=彩虹）
     */
    public static ColorTier rollColorTier(QualityLevel quality, Random random) {
        // Same cumulative scheme as getRandomEntryCount: the first threshold above the roll wins,
        // and rainbow is whatever lies above the red cut-off, 0.01% for COMMON and 35% for
        // GENESIS.
        double roll = random.nextDouble() * 100;
        switch (quality) {
            case INFERIOR:
                return ColorTier.WHITE; // 100% 白色
            case COMMON:
                if (roll < 25) return ColorTier.WHITE;
                if (roll < 45) return ColorTier.GREEN;
                if (roll < 63) return ColorTier.BLUE;
                if (roll < 78) return ColorTier.PURPLE;
                if (roll < 90) return ColorTier.GOLD;
                // roll < 99.99 leaves rainbow to rolls in [99.99, 100).
                if (roll < 99.99) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case FINE:
                if (roll < 10) return ColorTier.WHITE;
                if (roll < 25) return ColorTier.GREEN;
                if (roll < 57) return ColorTier.BLUE;
                if (roll < 75) return ColorTier.PURPLE;
                if (roll < 89) return ColorTier.GOLD;
                if (roll < 99.9) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case EXCELLENT:
                if (roll < 8) return ColorTier.WHITE;
                if (roll < 20) return ColorTier.GREEN;
                if (roll < 38) return ColorTier.BLUE;
                if (roll < 70) return ColorTier.PURPLE;
                if (roll < 86) return ColorTier.GOLD;
                if (roll < 99) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case EPIC:
                if (roll < 5) return ColorTier.WHITE;
                if (roll < 13) return ColorTier.GREEN;
                if (roll < 25) return ColorTier.BLUE;
                if (roll < 60) return ColorTier.PURPLE;
                if (roll < 79) return ColorTier.GOLD;
                if (roll < 97) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case LEGENDARY:
                if (roll < 3) return ColorTier.WHITE;
                if (roll < 9) return ColorTier.GREEN;
                if (roll < 20) return ColorTier.BLUE;
                if (roll < 45) return ColorTier.PURPLE;
                if (roll < 75) return ColorTier.GOLD;
                if (roll < 95) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case MYTHIC:
                if (roll < 1) return ColorTier.WHITE;
                if (roll < 5) return ColorTier.GREEN;
                if (roll < 13) return ColorTier.BLUE;
                if (roll < 38) return ColorTier.PURPLE;
                if (roll < 67) return ColorTier.GOLD;
                if (roll < 90) return ColorTier.RED;
                return ColorTier.RAINBOW;
            case GENESIS:
                if (roll < 0.1) return ColorTier.WHITE;
                if (roll < 2) return ColorTier.GREEN;
                if (roll < 5) return ColorTier.BLUE;
                if (roll < 15) return ColorTier.PURPLE;
                if (roll < 35) return ColorTier.GOLD;
                if (roll < 65) return ColorTier.RED;
                return ColorTier.RAINBOW;
            default:
                // Unlisted quality levels fall back to white.
                return ColorTier.WHITE;
        }
    }

    /**
     * 在指定颜色阈值范围内随机生成词条值，或彩虹品质特殊区间。
     */
    public static double generateValueForTier(EntryDef def, ColorTier tier, Random random) {
        // The weighted path is taken only for rainbow on entries with a band list; every other
        // case, including rainbow without bands, uses the tier bounds below.
        if (tier == ColorTier.RAINBOW && getRainbowBands(def) != null) {
            List<RainbowBand> bands = getRainbowBands(def);
            double rLo = getRainbowStart(def);
            double rHi = def.maxVal;
            // 按权重随机选择彩虹品质区间
            double total = 0;
            for (RainbowBand b : bands) total += b.weight;
            // Picks a band by subtracting weights until r falls inside one: for crit_damage the
            // total is 100, and r = 50 passes the first band (40) leaving 10, which is under 28,
            // so 0.40 to 0.70 is chosen.
            double r = random.nextDouble() * total;
            // Defaults cover the whole rainbow span if the loop ends without a match.
            double fracLo = 0, fracHi = 1;
            for (RainbowBand b : bands) {
                if (r < b.weight) { fracLo = b.fracLo; fracHi = b.fracHi; break; }
                r -= b.weight;
            }
            // Uniform inside the chosen band: with fractions 0.40 to 0.70, a draw of 0.5 and span
            // 180 to 200, val = 180 + 0.55 * 20 = 191.0.
            double val = rLo + (fracLo + random.nextDouble() * (fracHi - fracLo)) * (rHi - rLo);
            // Rounds to the nearest multiple of step, then clamps into [minVal, maxVal].
            if (def.step > 0) val = Math.round(val / def.step) * def.step;
            return Math.max(def.minVal, Math.min(def.maxVal, val));
        }
        // Relies on ColorTier's declaration order, WHITE to RAINBOW, as the index 0 to 6 into LO
        // and HI; reordering the enum would shift every tier.
        int idx = tier.ordinal();
        double[] t = getColorBounds(def);
        double min, max;
        if (t != null) {
            // 按颜色等级索引的下限 / 上限
            double[] LO = {def.minVal, t[0], t[1], t[2], t[3], t[4], t[5]};
            double[] HI = {t[0], t[1], t[2], t[3], t[4], t[5], def.maxVal};
            min = LO[idx]; max = HI[idx];
        } else {
            // 回退：按范围比例
            double[] LO = {0.0, 0.15, 0.30, 0.45, 0.60, 0.75, 0.90};
            double[] HI = {0.15, 0.30, 0.45, 0.60, 0.75, 0.90, 1.0};
            min = def.minVal + (def.maxVal - def.minVal) * LO[idx];
            max = def.minVal + (def.maxVal - def.minVal) * HI[idx];
        }
        double range = max - min;
        // nextDouble is below 1, so before rounding the value stays under max; rounding to step
        // can still land on max, e.g. piercing red (9 to 10) rounds 9.6 to 10.
        double val = min + random.nextDouble() * range;
        if (def.step > 0) val = Math.round(val / def.step) * def.step;
        // The clamp catches rounding that would leave the entry's own range.
        val = Math.max(def.minVal, Math.min(def.maxVal, val));
        return val;
    }

    public static String formatEntryValue(EntryDef def, double value) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale, so output
        // parses back through EntryDef.numericValue: 12.34 as PERCENTAGE is "12.3%", 4.6 as
        // INTEGER is "5".
        if (def.type() == EntryType.PERCENTAGE) {
            return String.format(Locale.ROOT, "%.1f%%", value);
        } else if (def.type() == EntryType.INTEGER) {
            return String.valueOf((int) Math.round(value));
        } else {
            return String.format(Locale.ROOT, "%.1f", value);
        }
    }

    // --- 物品类型匹配 ---

    public static boolean isSword(class_1799 stack) {
        // method_7909 gives the class_1792 that every check below tests with instanceof, so
        // subclasses of a listed type match too.
        class_1792 item = stack.method_7909();
        return item instanceof class_1829 || item instanceof class_1835;
    }

    public static boolean isAxe(class_1799 stack) {
        return stack.method_7909() instanceof class_1743;
    }

    /**
     * A stack passing both tests counts once here but still receives both groups in
     * getEntriesForItem.
     */
    public static boolean isWeapon(class_1799 stack) {
        return isSword(stack) || isAxe(stack);
    }

    public static boolean isTool(class_1799 stack) {
        class_1792 item = stack.method_7909();
        return item instanceof class_1810 || item instanceof class_1821
                || item instanceof class_1794;
    }

    public static boolean isArmor(class_1799 stack) {
        return stack.method_7909() instanceof class_1738;
    }

    public static boolean isRanged(class_1799 stack) {
        class_1792 item = stack.method_7909();
        return item instanceof class_1753 || item instanceof class_1764;
    }

    public static boolean isFishingRod(class_1799 stack) {
        return stack.method_7909() instanceof class_1787;
    }

    public static boolean isShield(class_1799 stack) {
        return stack.method_7909() instanceof class_1819;
    }

    /**
     * 判断物品是否可以拥有品质标识
     */
    public static boolean canHaveQuality(class_1799 stack) {
        // A null stack, or one for which method_7960 returns true, cannot carry quality; this
        // check comes first so later calls never run on null.
        if (stack == null || stack.method_7960()) return false;
        class_1792 item = stack.method_7909();
        // 在分类系统中的物品 或 可损耗单件非食物物品
        if (isWeapon(stack) || isTool(stack) || isArmor(stack) || isRanged(stack)
                || isFishingRod(stack) || isShield(stack)) {
            // Any of the six category checks admits the stack without further tests.
            return true;
        }
        // Otherwise all three calls must agree: method_7963 true, method_7914 equal to 1 and
        // method_19263 false on the item.
        return stack.method_7963() && stack.method_7914() == 1
                && !item.method_19263();
    }

    /**
     * 根据目标物品类型返回可用的词条池。
     */
    public static List<EntryDef> getEntriesForItem(class_1799 stack) {
        // A fresh list per call, in a fixed order; the categories are not exclusive, so a stack
        // matching several checks receives every matching group, and constants can repeat.
        var entries = new ArrayList<EntryDef>();

        if (isSword(stack)) {
            Collections.addAll(entries, CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE,
                ATTACK_SPEED, LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE,
                POISON_CHANCE, KNOCKBACK, ARMOR_PENETRATION, FREEZE_CHANCE, LIGHTNING_CHANCE,
                XP_STEAL, EXECUTE);
        }

        // Axes get the full weapon list plus the tool list; isTool does not test class_1743, so
        // the tool group is added here rather than by the block below.
        if (isAxe(stack)) {
            Collections.addAll(entries, CRIT_CHANCE, CRIT_DAMAGE, WEAPON_DAMAGE,
                ATTACK_SPEED, LIFE_STEAL, SWEEP_RANGE, IGNITE_CHANCE, WITHER_CHANCE,
                POISON_CHANCE, KNOCKBACK, ARMOR_PENETRATION, FREEZE_CHANCE, LIGHTNING_CHANCE,
                XP_STEAL, EXECUTE);
            Collections.addAll(entries, DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
        }

        if (isTool(stack)) {
            Collections.addAll(entries, DROP_RATE, MINING_SPEED, FORTUNE, SILK_TOUCH, CHAIN_DIG);
        }

        if (isArmor(stack)) {
            Collections.addAll(entries, ARMOR_BONUS, HEALTH_BONUS, MOVE_SPEED, KNOCKBACK_RESIST,
                THORNS, FALL_RESIST, FIRE_RESIST, DODGE, BLAST_RESIST, MAGIC_RESIST,
                DAMAGE_REDUCTION, FROST_ARMOR, NIGHT_VISION, PROJECTILE_RESIST);
        }

        // The ranged group reuses CRIT_CHANCE and CRIT_DAMAGE from the weapon group.
        if (isRanged(stack)) {
            Collections.addAll(entries, ARROW_DAMAGE, DRAW_SPEED, ARROW_SPEED, MULTI_SHOT,
                CRIT_CHANCE, CRIT_DAMAGE, PIERCING, INCENDIARY, SLOW_ARROW);
        }

        // LUCK added here is added again by the general group below, so a uniform pick from the
        // list favours it for these stacks.
        if (isFishingRod(stack)) {
            entries.add(DROP_RATE);
            entries.add(LUCK);
        }

        if (isShield(stack)) {
            Collections.addAll(entries,
                SHIELD_BLOCK, SHIELD_BASH, SHIELD_COOLDOWN, SHIELD_REFLECT,
                SHIELD_RECOVERY, SHIELD_AURA);
        }

        // 无论哪种物品都可能出现
        Collections.addAll(entries, XP_BONUS, DURABILITY_BONUS, LUCK);

        // 兜底：词条池为空时给一份基础池
        if (entries.isEmpty()) {
            Collections.addAll(entries, WEAPON_DAMAGE, CRIT_CHANCE, ATTACK_SPEED,
                HEALTH_BONUS, MOVE_SPEED, XP_BONUS, DURABILITY_BONUS, LUCK);
        }

        return entries;
    }

    /**
     * 通过词条registry id或displayName找到定义
     */
    public static EntryDef findById(String id) {
        // 先按 registry id 匹配
        for (Field field : EntryRegistry.class.getDeclaredFields()) {
            // Scans the declared fields of type EntryDef, which are the static constants;
            // field.get(null) works because they are static. The first pass matches ids
            // case-insensitively, so "CRIT_CHANCE" finds crit_chance.
            if (field.getType() == EntryDef.class) {
                try {
                    var def = (EntryDef) field.get(null);
                    if (def.id().equalsIgnoreCase(id)) return def;
                } catch (IllegalAccessException ignored) {}
            }
        }
        // 再按 displayName 匹配
        for (Field field : EntryRegistry.class.getDeclaredFields()) {
            if (field.getType() == EntryDef.class) {
                try {
                    var def = (EntryDef) field.get(null);
                    // Display names match exactly and are tried only after no id matched. If
                    // neither pass finds one, a new FLAT, GENERAL definition is returned with the
                    // input as id and display name, infinite bounds and step 0; it is not added to
                    // the table, so colour and rainbow checks use their fallbacks for it.
                    if (def.displayName().equals(id)) return def;
                } catch (IllegalAccessException ignored) {}
            }
        }
        // 兜底：使用原始值
        return new EntryDef(id, id, EntryType.FLAT, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 0, EntryCategory.GENERAL);
    }

    /**
     * Immutable description of one entry; id and displayName both serve as keys in the registry's
     * tables, and minVal, maxVal and step bound and quantize every generated value.
     */
    public record EntryDef(String id, String displayName, EntryType type,
                           double minVal, double maxVal, double step, EntryCategory category) {

        /** 生成随机值并返回显示字符串 */
        public String generateRandomValue(Random random) {
            // Uniform over the whole [minVal, maxVal) range, ignoring colour tiers: fortune with a
            // draw of 0.5 gives 1 + 4.5 = 5.5, rounded to 6 and shown as "6".
            double range = maxVal - minVal;
            double val = minVal + random.nextDouble() * range;
            // 按 step 精度量化
            if (step > 0) {
                val = Math.round(val / step) * step;
            }
            // Formatting matches formatEntryValue, so a crit_chance draw of 0.5 (50.5) shows as
            // "50.5%".
            if (type == EntryType.PERCENTAGE) {
                return String.format(Locale.ROOT, "%.1f%%", val);
            } else if (type == EntryType.INTEGER) {
                return String.valueOf((int) Math.round(val));
            } else {
                return String.format(Locale.ROOT, "%.1f", val);
            }
        }

        /** 解析显示值字符串 → 数值 */
        public double numericValue(String displayValue) {
            // Removes every percent sign and surrounding spaces, so "50.5%" becomes 50.5;
            // unparsable text yields 0, and a null argument throws NullPointerException.
            String v = displayValue.replace("%", "").trim();
            try { return Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
        }

        /** 判断是否为生命值词条 */
        public boolean isHealthEntry() {
            // True if either the id or the display name matches, in line with the dual keys in the
            // tables.
            return id.equals("health_bonus") || displayName.equals("生命值");
        }

        /** 判断是否为幸运值词条 */
        public boolean isLuckEntry() {
            return id.equals("luck") || displayName.equals("幸运值");
        }
    }

    static {
        // Writes a proportional default for every EntryDef constant before the fixed bounds below
        // replace most of them; putIfAbsent keeps the first array stored under a key.
        ENTRY_COLOR_TABLE = new HashMap<>();
        // Default thresholds at 15% steps of the range: silk_touch (0 to 1) gets 0.15, 0.30, 0.45,
        // 0.60, 0.75, 0.90.
        double[] PROP = {0.15, 0.30, 0.45, 0.60, 0.75, 0.90};
        for (Field f : EntryRegistry.class.getDeclaredFields()) {
            if (f.getType() == EntryDef.class) {
                try {
                    // Each constant is already initialized here because this block follows all
                    // field declarations.
                    EntryDef def = (EntryDef) f.get(null);
                    double[] b = new double[6];
                    for (int i = 0; i < 6; i++)
                        b[i] = def.minVal + (def.maxVal - def.minVal) * PROP[i];
                    ENTRY_COLOR_TABLE.putIfAbsent(def.id, b);
                    ENTRY_COLOR_TABLE.putIfAbsent(def.displayName, b);
                } catch (IllegalAccessException ignored) {}
            }
        }

        // 用固定阈值覆盖默认比例阈值
        // 格式：[白色上限, 绿色上限, 蓝色上限, 紫色上限, 金色上限, 红色上限]
        // 彩虹范围 = 红色上限 → maxVal
        setBounds("crit_chance",      "暴击率",  20,  40,  55,  70,  85,  97);
        // Thresholds must be ascending and lie within the entry's range, since
        // generateValueForTier uses neighbouring pairs as a tier's low and high; crit_damage's red
        // bound 180 yields a 180 to 200 rainbow span split by its bands.
        setBounds("crit_damage",      "暴击伤害",   30,  60,  90,  120,  150,  180);
        setBounds("weapon_damage", "武器伤害", 150000, 350000, 550000, 700000, 825000, 900000);
        setBounds("attack_speed",     "攻击速度",   20,  40,  55,  70,  85,  97);
        setBounds("life_steal",       "生命偷取",   20,  40,  55,  70,  85,  97);
        setBounds("sweep_range",      "横扫范围",   22,  40,  55,  70,  85,  97);
        setBounds("ignite_chance",    "点燃几率",   20,  40,  55,  70,  85,  97);
        setBounds("wither_chance",    "凋零几率",   20,  40,  55,  70,  85,  97);
        setBounds("poison_chance",    "中毒几率",   20,  40,  55,  70,  85,  97);
        setBounds("knockback",        "击退",       20,  40,  55,  70,  85,  97);
        setBounds("armor_penetration","穿甲",       20,  40,  55,  70,  85,  97);
        setBounds("freeze_chance",    "冰冻几率",   20,  40,  55,  70,  85,  97);
        setBounds("lightning_chance", "雷电几率",   20,  40,  55,  70,  85,  97);
        setBounds("xp_steal",         "经验掠夺",   40,  80, 130, 190, 240, 280);
        setBounds("execute",          "斩杀",       20,  40,  55,  70,  85,  97);
        setBounds("drop_rate",        "产出率",     90, 160, 240, 320, 400, 470);
        setBounds("mining_speed",     "挖掘速度",   35,  65, 100, 140, 170, 190);
        setBounds("fortune",          "时运",       2, 4, 6, 8, 9, 10);
        setBounds("chain_dig",        "连锁采集",   22,  40,  55,  70,  85,  97);
        setBounds("armor_bonus",      "护甲",       8,  16,  24,  32,  40,  47);
        // Uneven steps: red covers 13 to 30, and rainbow runs from 30 to maxVal 100.
        setBounds("health_bonus",     "生命值",     3,   5,   7,   9, 13, 30);
        setBounds("move_speed",       "速度",       20,  40,  55,  70,  85,  97);
        setBounds("knockback_resist", "击退抗性",   22,  40,  55,  70,  85,  97);
        setBounds("thorns",           "伤害反射",   22,  40,  55,  70,  85,  97);
        setBounds("fall_resist",      "摔落保护",   22,  40,  55,  70,  85,  97);
        setBounds("fire_resist",      "火焰抗性",   22,  40,  55,  70,  85,  97);
        setBounds("projectile_resist","弹射物抗性", 22,  40,  55,  70,  85,  97);
        setBounds("dodge",            "闪避",       20,  40,  55,  70,  85,  97);
        setBounds("blast_resist",     "爆炸抗性",   22,  40,  55,  70,  85,  97);
        setBounds("magic_resist",     "魔法抗性",   22,  40,  55,  70,  85,  97);
        setBounds("damage_reduction", "减伤",       20,  40,  55,  70,  85,  97);
        setBounds("frost_armor",      "冰霜护甲",   22,  40,  55,  70,  85,  97);
        setBounds("arrow_damage",     "弓箭伤害",   8,  16,  24,  32,  40,  47);
        setBounds("draw_speed",       "拉弓速度",   22,  40,  55,  70,  85,  97);
        setBounds("arrow_speed",      "箭矢速度",   22,  40,  55,  70,  85,  97);
        setBounds("multi_shot",       "多重射击",   2,  3,  4,  4.5,  4.7,  4.9);
        setBounds("piercing",         "穿透",       2, 4, 6, 8, 9, 10);
        setBounds("incendiary",       "燃烧箭",     22,  40,  55,  70,  85,  97);
        setBounds("slow_arrow",       "减速箭",     22,  40,  55,  70,  85,  97);
        setBounds("shield_block",     "格挡强度",   22,  40,  55,  70,  85,  97);
        setBounds("shield_bash",      "盾击伤害",   5,  10,  15,  20,  25,  29);
        setBounds("shield_cooldown",  "格挡冷却缩减",22,  40,  55,  70,  85,  97);
        setBounds("shield_reflect",   "盾反伤害",   22,  40,  55,  70,  85,  97);
        setBounds("shield_recovery",  "盾恢复",     22,  40,  55,  70,  85,  97);
        setBounds("shield_aura",      "盾光环",     22,  40,  55,  70,  85,  97);
        setBounds("xp_bonus",         "经验加成",   90, 160, 240, 320, 400, 470);
        setBounds("durability_bonus", "耐久度",     90, 160, 240, 320, 400, 470);
        // Rainbow starts at 110 of the 1 to 200 range.
        setBounds("luck",             "幸运值",     15,  25,  35,  55,  75, 110);
    }
}

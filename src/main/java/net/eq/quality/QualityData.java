/*
 * Reads and writes an item's quality state inside a child tag stored under NBT_KEY on the stack:
 * quality name, level, encoded entry strings, effect ids, virtual damage and two counters. Each
 * getter walks the same guard chain and returns null, 0 or an empty list when the stack, its tag
 * or the key is missing. Each setter fetches or creates the child tag through getOrCreateEqNbt,
 * edits it, and writes it back through saveEqNbt. Entries are flattened to strings by setEntries
 * and rebuilt into a parent/child tree by getEntries. generateRandomQuality and upgradeLevel chain
 * these setters with random rolls from EntryRegistry and EffectRegistry.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;

/**
 * 品质数据存取类
 * 数据存储在ItemStack的NBT中
 */
public class QualityData {
    /**
     * All fields live in one child tag under this key, so removeQuality can drop them with a
     * single removal; the keys below name fields inside that child tag.
     */
    public static final String NBT_KEY = "EQ";
    public static final String QUALITY_KEY = "Quality";
    public static final String LEVEL_KEY = "Level";
    public static final String ENTRIES_KEY = "Entries";
    public static final String EFFECTS_KEY = "Effects";
    public static final String VIRTUAL_DAMAGE_KEY = "VirtualDamage";
    public static final String STARUP_COUNT_KEY = "StarUpCount";
    public static final String REFORGE_COUNT_KEY = "ReforgeCount";

    // ==================== 品质 ====================

    /**
     * 获取物品品质，无品质返回null
     */
    public static QualityLevel getQuality(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return null;
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        if (!eqNbt.method_10545(QUALITY_KEY)) return null;
        // The stored string is the enum name written by setQuality; what an unknown name maps to
        // is decided by QualityLevel.fromName.
        return QualityLevel.fromName(eqNbt.method_10558(QUALITY_KEY));
    }

    /**
     * 设置物品品质
     */
    public static void setQuality(class_1799 stack, QualityLevel quality) {
        if (stack == null || stack.method_7960() || quality == null) return;
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        eqNbt.method_10582(QUALITY_KEY, quality.name());
        saveEqNbt(stack, eqNbt);
    }

    /**
     * 检查物品是否有品质
     */
    public static boolean hasQuality(class_1799 stack) {
        return getQuality(stack) != null;
    }

    // ==================== 等级 ====================

    /**
     * 获取物品等级，0级是初始状态
     */
    public static int getLevel(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return 0;
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        return eqNbt.method_10545(LEVEL_KEY) ? eqNbt.method_10550(LEVEL_KEY) : 0;
    }

    /**
     * 设置物品等级（同时应用耐久度影响）
     */
    public static void setLevel(class_1799 stack, int level) {
        if (stack == null || stack.method_7960()) return;
        // Negative levels are clamped, so setLevel(stack, -3) stores 0.
        level = Math.max(0, level); // 最小0级
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        eqNbt.method_10569(LEVEL_KEY, level);
        saveEqNbt(stack, eqNbt);

        // 检查是否达到无限耐久
        if (ItemLevel.isInfiniteDurability(level)) {
            // Unbreakable is written on the stack's own tag beside the EQ tag, not inside it; this
            // method only ever sets it, and removeQuality is where it is removed.
            stack.method_7948().method_10556("Unbreakable", true);
        }
    }

    /**
     * 获取等级对应的耐久度系统
     */
    public static ItemLevel getItemLevel(class_1799 stack) {
        // The stack argument is not read; each call returns a new ItemLevel.
        return new ItemLevel();
    }

    // ==================== 词条 ====================

    /**
     * 获取物品词条列表
     * 存储格式: id:value 或 id:value#tier(染色等级)
     * 子词条格式: parentId>subId:value#tier
     */
    public static List<QualityEntry> getEntries(class_1799 stack) {
        // A new list is returned on every path, so callers may edit it; an item without entries
        // yields an empty list, not null.
        List<QualityEntry> mainEntries = new ArrayList<>();
        if (stack == null || stack.method_7960()) return mainEntries;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return mainEntries;
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        if (!eqNbt.method_10545(ENTRIES_KEY)) return mainEntries;
        class_2499 list = eqNbt.method_10554(ENTRIES_KEY, 8); // 8 = string type

        // 第一遍：解析主词条和子词条信息
        Map<String, QualityEntry> mainMap = new LinkedHashMap<>();
        List<String[]> pendingSubs = new ArrayList<>(); // [parentId, subId, value, tier]

        // Parsing takes two passes so a sub entry may appear before its parent in the list; any
        // string containing '>' is treated as a sub entry, otherwise as a main entry.
        for (int i = 0; i < list.size(); i++) {
            String entryStr = list.method_10608(i);
            int arrowIdx = entryStr.indexOf('>');
            if (arrowIdx >= 0) {
                // 子词条: parentId>subId:value
                String parentId = entryStr.substring(0, arrowIdx);
                String rest = entryStr.substring(arrowIdx + 1);
                int colonIdx = rest.indexOf(':');
                // Strings with no colon or an empty id (colon at index 0) are skipped; only the
                // first colon splits, so a value may contain ':' but an id may not.
                if (colonIdx > 0) {
                    String subId = rest.substring(0, colonIdx);
                    String subValueAndTier = rest.substring(colonIdx + 1);
                    ParsedValue pv = parseValueAndTier(subValueAndTier);
                    pendingSubs.add(new String[]{parentId, subId, pv.value, String.valueOf(pv.tier)});
                }
            } else {
                // 主词条: id:value 或 id:value#tier
                int colonIdx = entryStr.indexOf(':');
                if (colonIdx > 0) {
                    String id = entryStr.substring(0, colonIdx);
                    String valueAndTier = entryStr.substring(colonIdx + 1);
                    ParsedValue pv = parseValueAndTier(valueAndTier);
                    // A repeated main id replaces the earlier value, but LinkedHashMap keeps the
                    // key at its first position, so the result follows first appearance order.
                    mainMap.put(id, new QualityEntry(id, pv.value, pv.tier));
                }
            }
        }

        // 第二遍：将子词条挂载到对应的主词条上
        for (String[] sub : pendingSubs) {
            QualityEntry parent = mainMap.get(sub[0]);
            // Sub entries whose parent id has no main entry are dropped.
            if (parent != null) {
                // sub[3] came from String.valueOf of an int, so this parse cannot fail; -1 means
                // no tier.
                int subTier = Integer.parseInt(sub[3]);
                parent.addSubEntry(new QualityEntry(sub[1], sub[2], subTier));
            }
        }

        mainEntries.addAll(mainMap.values());
        return mainEntries;
    }

    private record ParsedValue(String value, int tier) {}

    /**
     * Splits at the first '#': "12.5#3" gives value "12.5" and tier 3, "12.5" gives tier -1, and
     * "12.5#x" keeps value "12.5" with tier -1 because the bad number is ignored.
     */
    private static ParsedValue parseValueAndTier(String input) {
        int hashIdx = input.indexOf('#');
        if (hashIdx >= 0) {
            String val = input.substring(0, hashIdx);
            int tier = -1;
            try { tier = Integer.parseInt(input.substring(hashIdx + 1)); } catch (NumberFormatException ignored) {}
            return new ParsedValue(val, tier);
        }
        return new ParsedValue(input, -1);
    }

    /**
     * 设置物品词条列表
     * 主词条: id:value#tier 或 id:value
     * 子词条: parentId>subId:value#tier
     */
    public static void setEntries(class_1799 stack, List<QualityEntry> entries) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        class_2499 list = new class_2499();
        // The previous list is replaced, not merged, and each main entry is written before its own
        // sub entries. A tier below 0 writes no suffix, which parseValueAndTier reads back as -1.
        for (QualityEntry entry : entries) {
            // 主词条: id:value 或 id:value#tier
            String tierSuffix = entry.getColorTier() >= 0 ? ("#" + entry.getColorTier()) : "";
            // Reading this back through getEntries gives the same tree only when ids contain no
            // ':' or '>' and values contain no '#'.
            list.add(class_2519.method_23256(entry.getId() + ":" + entry.getValue() + tierSuffix));
            // 子词条: parentId>subId:value 或 parentId>subId:value#tier
            for (QualityEntry sub : entry.getSubEntries()) {
                String subTierSuffix = sub.getColorTier() >= 0 ? ("#" + sub.getColorTier()) : "";
                list.add(class_2519.method_23256(entry.getId() + ">" + sub.getId() + ":" + sub.getValue() + subTierSuffix));
            }
        }
        eqNbt.method_10566(ENTRIES_KEY, list);
        saveEqNbt(stack, eqNbt);
    }

    // ==================== 特效 ====================

    /** 获取物品特效ID列表 */
    public static List<String> getEffectIds(class_1799 stack) {
        List<String> effects = new ArrayList<>();
        if (stack == null || stack.method_7960()) return effects;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return effects;
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        if (!eqNbt.method_10545(EFFECTS_KEY)) return effects;
        class_2499 list = eqNbt.method_10554(EFFECTS_KEY, 8);
        for (int i = 0; i < list.size(); i++) {
            effects.add(list.method_10608(i));
        }
        return effects;
    }

    /** 获取物品特效列表（返回完整EffectDef） */
    public static List<EffectRegistry.EffectDef> getEffects(class_1799 stack) {
        List<EffectRegistry.EffectDef> result = new ArrayList<>();
        // Ids that EffectRegistry.findById cannot resolve are skipped, so the result can be
        // shorter than the stored list; order is kept.
        for (String id : getEffectIds(stack)) {
            EffectRegistry.EffectDef def = EffectRegistry.findById(id);
            if (def != null) result.add(def);
        }
        return result;
    }

    /** 设置特效列表 */
    public static void setEffectIds(class_1799 stack, List<String> effectIds) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        class_2499 list = new class_2499();
        for (String id : effectIds) {
            list.add(class_2519.method_23256(id));
        }
        eqNbt.method_10566(EFFECTS_KEY, list);
        saveEqNbt(stack, eqNbt);
    }

    /** 添加特效 */
    public static void addEffect(class_1799 stack, EffectRegistry.EffectDef effect) {
        if (effect == null) return;
        // getEffectIds returns a new list, so appending to it and writing it back through
        // setEffectIds is how the tag is updated; an id already present leaves the stack
        // untouched.
        List<String> effects = getEffectIds(stack);
        if (!effects.contains(effect.id())) {
            effects.add(effect.id());
            setEffectIds(stack, effects);
        }
    }

    // ==================== 虚拟耐久 ====================

    /** 获取虚拟耐久损耗值 */
    public static int getVirtualDamage(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return 0;
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        return eqNbt.method_10545(VIRTUAL_DAMAGE_KEY) ? eqNbt.method_10550(VIRTUAL_DAMAGE_KEY) : 0;
    }

    /** 设置虚拟耐久损耗值 */
    public static void setVirtualDamage(class_1799 stack, int damage) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        // Negative damage is stored as 0, the same value a missing key reads as.
        eqNbt.method_10569(VIRTUAL_DAMAGE_KEY, Math.max(0, damage));
        saveEqNbt(stack, eqNbt);
    }

    // ==================== 升星次数 ====================

    /** 获取升星次数 */
    public static int getStarUpCount(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return 0;
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        return eqNbt.method_10545(STARUP_COUNT_KEY) ? eqNbt.method_10550(STARUP_COUNT_KEY) : 0;
    }

    /** 设置升星次数 */
    public static void setStarUpCount(class_1799 stack, int count) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        // Clamped at 0 like virtual damage.
        eqNbt.method_10569(STARUP_COUNT_KEY, Math.max(0, count));
        saveEqNbt(stack, eqNbt);
    }

    // ==================== 重锻次数 ====================

    /** 获取重锻次数 */
    public static int getReforgeCount(class_1799 stack) {
        if (stack == null || stack.method_7960()) return 0;
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10545(NBT_KEY)) return 0;
        class_2487 eqNbt = nbt.method_10562(NBT_KEY);
        return eqNbt.method_10545(REFORGE_COUNT_KEY) ? eqNbt.method_10550(REFORGE_COUNT_KEY) : 0;
    }

    /** 设置重锻次数 */
    public static void setReforgeCount(class_1799 stack, int count) {
        if (stack == null || stack.method_7960()) return;
        class_2487 eqNbt = getOrCreateEqNbt(stack);
        // Clamped at 0 like the other counters.
        eqNbt.method_10569(REFORGE_COUNT_KEY, Math.max(0, count));
        saveEqNbt(stack, eqNbt);
    }

    // ==================== 移除品质 ====================

    /** 移除物品的品质（清除EQ NBT） */
    public static void removeQuality(class_1799 stack) {
        if (stack == null || stack.method_7960()) return;
        class_2487 nbt = stack.method_7969();
        if (nbt != null) {
            // Dropping the EQ tag clears quality, level, entries, effects and counters at once;
            // Unbreakable is removed as well because setLevel writes it outside the EQ tag. If
            // method_33133 then holds for the tag, method_7980(null) detaches it from the stack.
            nbt.method_10551(NBT_KEY);
            nbt.method_10551("Unbreakable");
            if (nbt.method_33133()) stack.method_7980(null);
        }
    }

    // ==================== 随机品质生成 ====================

    /** 仅随机品质（不生成词条） */
    public static QualityLevel rollRandomQuality(Random random) {
        float roll = random.nextFloat();
        QualityLevel quality;
        // Thresholds on one uniform roll give COMMON 38%, FINE 24%, EXCELLENT 18%, EPIC 11%,
        // LEGENDARY 6.5%, MYTHIC 2.45%, GENESIS 0.05%; a roll of 0.85 lands in EPIC. Nothing is
        // written to any stack.
        if (roll < 0.38) quality = QualityLevel.COMMON;
        else if (roll < 0.62) quality = QualityLevel.FINE;
        else if (roll < 0.8) quality = QualityLevel.EXCELLENT;
        else if (roll < 0.91) quality = QualityLevel.EPIC;
        else if (roll < 0.975) quality = QualityLevel.LEGENDARY;
        else if (roll < 0.9995) quality = QualityLevel.MYTHIC;
        else quality = QualityLevel.GENESIS;
        return quality;
    }

    /**
     * 随机生成品质和词条
     * 概率: COMMON 33%, FINE 24%, EXCELLENT 18%, EPIC 13%, LEGENDARY 8.5%, MYTHIC 3.45%, GENESIS 0.05%
     */
    public static QualityLevel generateRandomQuality(class_1799 stack, Random random) {
        if (stack == null || stack.method_7960()) return null;
        float roll = random.nextFloat();
        QualityLevel quality;
        // The thresholds differ from rollRandomQuality: a roll of 0.34 gives FINE here but COMMON
        // there, while 0.85 gives EPIC in both.
        if (roll < 0.33) quality = QualityLevel.COMMON;
        else if (roll < 0.57) quality = QualityLevel.FINE;
        else if (roll < 0.75) quality = QualityLevel.EXCELLENT;
        else if (roll < 0.88) quality = QualityLevel.EPIC;
        else if (roll < 0.965) quality = QualityLevel.LEGENDARY;
        else if (roll < 0.9995) quality = QualityLevel.MYTHIC;
        else quality = QualityLevel.GENESIS;
        // Quality is stored and level reset to 0 before entries are rolled; the new entries
        // replace any old ones, while effects, virtual damage and the counters are left as they
        // were.
        setQuality(stack, quality);
        setLevel(stack, 0);
        List<QualityEntry> entries = generateRandomEntries(stack, quality, random);
        setEntries(stack, entries);
        return quality;
    }

    /**
     * 根据品质生成随机词条（最多255条）
     * 每条词条随机颜色等级，数值相应放大
     */
    public static List<QualityEntry> generateRandomEntries(class_1799 stack, QualityLevel quality, Random random) {
        List<QualityEntry> entries = new ArrayList<>();
        List<EntryRegistry.EntryDef> pool = EntryRegistry.getEntriesForItem(stack);
        if (pool.isEmpty()) return entries;

        // The count is capped by the pool size and by 255, so a pool of 4 with a rolled count of 6
        // yields 4 entries.
        int count = EntryRegistry.getRandomEntryCount(quality, random);
        count = Math.min(count, pool.size());
        count = Math.min(count, 255);

        // 随机打乱词条池
        List<EntryRegistry.EntryDef> shuffled = new ArrayList<>(pool);
        // Shuffling a copy and taking the first count items picks distinct definitions without
        // repeats and leaves the registry's list in its order.
        Collections.shuffle(shuffled, random);

        for (int i = 0; i < count; i++) {
            EntryRegistry.EntryDef def = shuffled.get(i);
            // 随机颜色等级
            EntryRegistry.ColorTier tier = EntryRegistry.rollColorTier(quality, random);
            // 根据颜色等级生成数值
            double value = EntryRegistry.generateValueForTier(def, tier, random);
            String displayValue = EntryRegistry.formatEntryValue(def, value);
            // 存储颜色等级
            QualityEntry entry = new QualityEntry(def.displayName(), displayValue, tier.ordinal());
            entries.add(entry);
        }
        return entries;
    }

    // ==================== 品质升级 ====================

    /**
     * 品质升级：等级+1，并随机添加特效
     */
    public static boolean upgradeLevel(class_1799 stack, Random random) {
        if (stack == null || stack.method_7960()) return false;
        int currentLevel = getLevel(stack);
        // Going through setLevel applies the clamp and the Unbreakable check for the new level.
        setLevel(stack, currentLevel + 1);
        // 随机特效
        EffectRegistry.EffectDef effect = EffectRegistry.getRandomEffect(stack, random);
        // An effect is added only when the registry offers one whose id is not yet on the item;
        // true is returned for any non-empty stack whether or not an effect was added.
        if (effect != null) {
            addEffect(stack, effect);
        }
        return true;
    }

    // ==================== 内部辅助 ====================

    private static class_2487 getOrCreateEqNbt(class_1799 stack) {
        // The child tag is added the first time a setter touches a stack; until then getters see
        // the key missing and return their defaults.
        class_2487 nbt = stack.method_7948();
        if (!nbt.method_10545(NBT_KEY)) {
            nbt.method_10566(NBT_KEY, new class_2487());
        }
        return nbt.method_10562(NBT_KEY);
    }

    private static void saveEqNbt(class_1799 stack, class_2487 eqNbt) {
        // Setters call this after editing, so the edited tag is what sits under NBT_KEY when the
        // getters read it.
        class_2487 nbt = stack.method_7948();
        nbt.method_10566(NBT_KEY, eqNbt);
    }

}

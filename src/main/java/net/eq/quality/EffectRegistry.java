/*
 * Fixed catalogue of upgrade effects, each with an id, display name, colour and category of
 * weapon, armour or shield. findById scans the list in order. getRandomEffect classifies a stack
 * through EntryRegistry's checks, filters the catalogue to that category and draws one uniformly
 * with the caller's Random. The list is immutable, so its contents change only here.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1799;

/**
 * 特效注册表 — 升级时随机附加的特效（效果在 QualityEventHandler 中按 id 处理）
 */
public class EffectRegistry {

    /**
     * Ties an effect id to its tooltip name, colour and the item category it may appear on.
     */
    public record EffectDef(String id, String displayName, class_124 color, EntryRegistry.EntryCategory category) {}

    /**
     * Eleven weapon, eight armour and six shield entries; ids must stay unique, since findById
     * returns the first match.
     */
    private static final List<EffectDef> EFFECTS = List.of(
        // 武器
        new EffectDef("vampire", "吸血鬼", class_124.field_1079, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("night_bringer", "夜幕使者", class_124.field_1063, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("home_run", "全垒打", class_124.field_1065, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("blaster", "爆破", class_124.field_1061, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("executioner", "处刑者", class_124.field_1079, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("combo", "连击", class_124.field_1054, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("elemental_shaman", "元素萨满", class_124.field_1075, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("berserker", "狂战士", class_124.field_1061, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("sweep", "横扫", class_124.field_1068, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("crushing", "粉碎", class_124.field_1080, EntryRegistry.EntryCategory.WEAPON),
        new EffectDef("light_weapon", "轻盈", class_124.field_1060, EntryRegistry.EntryCategory.WEAPON),
        // 护甲
        new EffectDef("regeneration", "再生", class_124.field_1076, EntryRegistry.EntryCategory.ARMOR),
        new EffectDef("fire_walker", "火行者", class_124.field_1065, EntryRegistry.EntryCategory.ARMOR),
        new EffectDef("calm_mind", "静心", class_124.field_1075, EntryRegistry.EntryCategory.ARMOR),
        new EffectDef("unstable", "不稳定", class_124.field_1079, EntryRegistry.EntryCategory.ARMOR),
        new EffectDef("ender_shift", "末影位移", class_124.field_1064, EntryRegistry.EntryCategory.ARMOR),
        new EffectDef("fire_coat", "火焰外衣", class_124.field_1061, EntryRegistry.EntryCategory.ARMOR),
        new EffectDef("water_coat", "水流外衣", class_124.field_1078, EntryRegistry.EntryCategory.ARMOR),
        new EffectDef("scavenger", "拾荒", class_124.field_1080, EntryRegistry.EntryCategory.ARMOR),
        // 盾牌
        new EffectDef("shield_reflect", "反射", class_124.field_1075, EntryRegistry.EntryCategory.SHIELD),
        new EffectDef("thorn_armor", "反甲", class_124.field_1077, EntryRegistry.EntryCategory.SHIELD),
        new EffectDef("shield_thorn", "荆棘", class_124.field_1060, EntryRegistry.EntryCategory.SHIELD),
        new EffectDef("shield_bash", "盾击", class_124.field_1065, EntryRegistry.EntryCategory.SHIELD),
        new EffectDef("shield_fire", "火焰", class_124.field_1061, EntryRegistry.EntryCategory.SHIELD),
        new EffectDef("shield_fortress", "要塞", class_124.field_1078, EntryRegistry.EntryCategory.SHIELD)
    );

    /** 按 id 查找特效，未知返回null */
    public static EffectDef findById(String id) {
        // equals is called on each stored id, so a null argument matches nothing and yields null.
        for (EffectDef def : EFFECTS) {
            if (def.id().equals(id)) return def;
        }
        return null;
    }

    /** 按物品种类（武器/护甲/盾牌）随机一个特效，没有合适的返回null */
    public static EffectDef getRandomEffect(class_1799 stack, Random random) {
        EntryRegistry.EntryCategory category;
        // Checks run in this order, so a stack that passes both the weapon and armour checks is
        // treated as a weapon.
        if (EntryRegistry.isWeapon(stack)) category = EntryRegistry.EntryCategory.WEAPON;
        else if (EntryRegistry.isArmor(stack)) category = EntryRegistry.EntryCategory.ARMOR;
        else if (EntryRegistry.isShield(stack)) category = EntryRegistry.EntryCategory.SHIELD;
        else return null;

        List<EffectDef> candidates = new ArrayList<>();
        for (EffectDef def : EFFECTS) {
            if (def.category() == category) candidates.add(def);
        }
        // Each category has entries, so candidates is never empty here and nextInt gets a positive
        // bound; each weapon effect has a 1 in 11 chance.
        return candidates.get(random.nextInt(candidates.size()));
    }
}

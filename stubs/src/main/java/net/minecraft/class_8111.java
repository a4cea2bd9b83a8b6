// Stand-in for Minecraft 1.20.1's DamageTypes (intermediary class_8111): only what the EQ mod calls.
package net.minecraft;

/**
 * Keys hold only a bare path such as "fall"; Minecraft's keys also hold the damage type registry
 * and the minecraft namespace, and print both.
 */
public interface class_8111 {
    // 火焰类
    class_5321<class_8110> field_42337 = class_5321.of("in_fire");
    class_5321<class_8110> field_42335 = class_5321.of("on_fire");
    class_5321<class_8110> field_42338 = class_5321.of("lava");
    class_5321<class_8110> field_42339 = class_5321.of("hot_floor");
    // 摔落
    class_5321<class_8110> field_42345 = class_5321.of("fall");
    // 爆炸类
    class_5321<class_8110> field_42331 = class_5321.of("explosion");
    class_5321<class_8110> field_42332 = class_5321.of("player_explosion");
    // 弹射物类
    class_5321<class_8110> field_42321 = class_5321.of("arrow");
    class_5321<class_8110> field_42322 = class_5321.of("trident");
    // 魔法类
    class_5321<class_8110> field_42349 = class_5321.of("magic");
    class_5321<class_8110> field_42350 = class_5321.of("indirect_magic");
    class_5321<class_8110> field_42351 = class_5321.of("wither");
    class_5321<class_8110> field_42327 = class_5321.of("dragon_breath");
    // 近战与反伤（只有 DamageSources 用到）
    class_5321<class_8110> PLAYER_ATTACK = class_5321.of("player_attack");
    class_5321<class_8110> MOB_ATTACK = class_5321.of("mob_attack");
    class_5321<class_8110> THORNS = class_5321.of("thorns");
}

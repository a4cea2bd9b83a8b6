/*
 * Registers server-side listeners that turn item quality data into gameplay effects. On a melee
 * hit it builds a damage total from the weapon's quality multiplier and entries, rolls
 * chance-based effects, hands the surplus over the base value to EQBonusDamage and spawns a
 * floating number; when a class_3222 is about to take damage it runs armor, shield and dodge logic
 * and can cancel the hit; block breaks run tool entries, and deaths pay out stored XP steal.
 * Quality is generated on demand wherever an eligible item is seen. DAMAGE_DISPLAYS links
 * showDamageNumber to the per-tick animation, PLAYER_BUFF_COOLDOWNS throttles attribute refreshes,
 * and the reflecting flag stops retaliation from chaining.
 */
package net.eq.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.eq.EQConfig;
import net.eq.quality.ColorCode;
import net.eq.quality.EQBonusDamage;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ForgeData;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1819;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_8111;
import net.minecraft.class_8113;

public class QualityEventHandler {
    /**
     * Shared source for every chance roll and jitter value; quality generation instead gets a
     * fresh Random seeded from the world's random on each call.
     */
    private static final Random RANDOM = new Random();
    
    // Track damage displays with timestamps for animation
    private record DamageDisplayInfo(
            UUID displayUuid,
            long birthTick,
            long expiryTick,
            boolean isCrit,
            boolean isHeal,
            float baseScale,
            double driftX,
            double driftZ,
            class_5321<class_1937> worldKey
    ) {}
    /**
     * Keyed by the display entity's UUID. showDamageNumber adds entries, the server tick removes
     * them when they expire or the entity is gone, and ENTITY_LOAD reads it to tell a live display
     * from a leftover. The concurrent map lets the tick loop remove entries through its iterator
     * while new hits add more.
     */
    private static final Map<UUID, DamageDisplayInfo> DAMAGE_DISPLAYS = new ConcurrentHashMap<>();
    /**
     * Scoreboard tag put on every spawned damage-number entity; a loaded entity carrying it but
     * absent from DAMAGE_DISPLAYS is removed.
     */
    private static final String DAMAGE_NUMBER_TAG = "eq_damage_number";
    // 正在结算的回击伤害(伤害反射、盾牌反伤): 回击出的伤害不再引发回击
    private static boolean reflecting = false;
    
    // Persistent buff tracking: player UUID -> last check tick
    private static final Map<UUID, Map<String, Long>> PLAYER_BUFF_COOLDOWNS = new ConcurrentHashMap<>();

    /**
     * Attaches every listener below; a second call would attach each one again, so every effect
     * would then run twice per event.
     */
    public static void register() {
        // === Damage calculation with quality-based bonus ===
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Stops here when the world flag is set; everything after it casts world to class_3218
            // and spawns entities, so it must only run past this check.
            if (world.field_9236) return class_1269.field_5811;
            // Targets that are not class_1309 get no bonus logic and no damage number at all.
            if (!(entity instanceof class_1309 target)) return class_1269.field_5811;

            // The weapon is taken from the hand used for this attack, and baseDamage is the
            // player's attribute value read once; every bonus below is measured against it and
            // only the surplus leaves this method.
            var weapon = player.method_5998(hand);
            double baseDamage = player.method_26825(class_5134.field_23721);
            double bonusDamage = 0;
            boolean isCrit = false;

            // Check if weapon can have quality
            boolean hasQuality = !weapon.method_7960() && EntryRegistry.canHaveQuality(weapon);

            if (hasQuality) {
                // Ensure weapon has generated quality
                if (!QualityData.hasQuality(weapon)) {
                    // A new Random seeded from the world's random is built for each generation, so
                    // the shared RANDOM is not consumed by quality rolls.
                    QualityData.generateRandomQuality(weapon, new Random(world.field_9229.method_43055()));
                }

                // Checked again because generation may still leave the item without quality; in
                // that case control falls to the plain damage number below.
                if (QualityData.hasQuality(weapon)) {
                var quality = QualityData.getQuality(weapon);
                // Flattens each top-level entry together with its direct sub-entries, so
                // sub-entries count like any other entry; deeper nesting is not walked.
                List<QualityEntry> entries = new ArrayList<>();
                for (var e : QualityData.getEntries(weapon)) {
                    entries.add(e);
                    entries.addAll(e.getSubEntries());
                }

                // === 从品质获取伤害加成 ===
                if (quality != null && quality.getDamageMultiplier() > 1.0) {
                    // Only multipliers above 1.0 add anything, so quality never lowers damage
                    // here. Example: multiplier 1.25 with base 8 adds 8 × 0.25 = 2.
                    bonusDamage += baseDamage * (quality.getDamageMultiplier() - 1.0);
                }

                // === 从词条获取伤害加成 ===
                for (var entry : entries) {
                    String id = entry.getId();
                    // Both the Chinese and the English id are accepted, and every matching entry
                    // adds its flat value.
                    if (id.equals("武器伤害") || id.equals("weapon_damage")) {
                        bonusDamage += entry.getNumericValue();
                    }
                }

                // === 暴击率 ===
                for (var entry : entries) {
                    String id = entry.getId();
                    if (id.equals("暴击率") || id.equals("crit_chance")) {
                        // Each crit-chance entry rolls on its own and any success sets isCrit. Two
                        // entries of 20 and 30 give 1 − 0.8 × 0.7 = 44%, not 50%.
                        if (RANDOM.nextDouble() < entry.getNumericValue() / 100.0) {
                            isCrit = true;
                        }
                    }
                }

                // 计算最终伤害
                double totalDamage = baseDamage + bonusDamage;

                // 暴击伤害
                if (isCrit) {
                    // Only the first crit-damage entry is used, because of the break below; the
                    // doubling after the loop applies whether or not one exists. Example: total 10
                    // with a 50 entry becomes 15, then 30.
                    for (var entry : entries) {
                        if (entry.getId().equals("暴击伤害") || entry.getId().equals("crit_damage")) {
                            totalDamage *= (1.0 + entry.getNumericValue() / 100.0);
                            break;
                        }
                    }
                    totalDamage *= 2.0;
                }

                // === 预计算攻击类词条 ===
                double totalIgnite = 0, totalWither = 0, totalPoison = 0, totalFreeze = 0;
                double totalLightning = 0, totalBlind = 0, totalSlow = 0, totalWeakness = 0;
                double totalExecute = 0, totalLethal = 0, totalArmorBreak = 0;
                for (var entry : entries) {
                    String id = entry.getId();
                    double v = entry.getNumericValue();
                    if (id.equals("点燃几率")) totalIgnite += v;
                    else if (id.equals("凋零几率")) totalWither += v;
                    else if (id.equals("中毒几率")) totalPoison += v;
                    else if (id.equals("冰冻几率")) totalFreeze += v;
                    else if (id.equals("雷电几率")) totalLightning += v;
                    else if (id.equals("致盲几率")) totalBlind += v;
                    else if (id.equals("缓速几率")) totalSlow += v;
                    else if (id.equals("虚弱几率")) totalWeakness += v;
                    else if (id.equals("斩杀")) totalExecute += v;
                    else if (id.equals("致命一击")) totalLethal += v;
                    else if (id.equals("破甲")) totalArmorBreak += v;
                }

                // Every effect below rolls independently, so one hit can apply several of them.
                if (RANDOM.nextDouble() * 100.0 < totalIgnite) target.method_5639(5);
                if (RANDOM.nextDouble() * 100.0 < totalWither) target.method_6092(new class_1293(class_1294.field_5920, 100, 1));
                if (RANDOM.nextDouble() * 100.0 < totalPoison) target.method_6092(new class_1293(class_1294.field_5899, 80, 0));
                if (RANDOM.nextDouble() * 100.0 < totalFreeze) target.method_6092(new class_1293(class_1294.field_5909, 60, 4));
                if (RANDOM.nextDouble() * 100.0 < totalBlind) target.method_6092(new class_1293(class_1294.field_5919, 60, 0));
                if (RANDOM.nextDouble() * 100.0 < totalSlow) target.method_6092(new class_1293(class_1294.field_5909, 80, 1));
                if (RANDOM.nextDouble() * 100.0 < totalWeakness) target.method_6092(new class_1293(class_1294.field_5911, 80, 0));
                // The new class_1538 entity is placed at the target's position and added through
                // the class_3218 world, which the check at the top makes safe to cast.
                if (RANDOM.nextDouble() * 100.0 < totalLightning) {
                    var lightning = new class_1538(class_1299.field_6112, world);
                    lightning.method_33574(target.method_19538());
                    lightning.method_29498(true);
                    ((class_3218) world).method_8649(lightning);
                }

                // === 低效词条 ===
                if (totalExecute > 0 && (target.method_6032() / target.method_6063()) * 100.0f < totalExecute) {
                    if (RANDOM.nextDouble() * 100.0 < totalExecute * 2.0) {
                        totalDamage += 9999;
                    }
                }
                // Lethal doubles after any crit doubling and also marks the hit as a crit, which
                // changes the damage number's look.
                if (RANDOM.nextDouble() * 100.0 < totalLethal) { totalDamage *= 2.0; isCrit = true; }
                // Adds 5 to method_7919() of every non-empty, method_7963() item in the target's
                // method_5661() list.
                if (RANDOM.nextDouble() * 100.0 < totalArmorBreak) {
                    for (var armor : target.method_5661()) {
                        if (!armor.method_7960() && armor.method_7963()) {
                            armor.method_7974(armor.method_7919() + 5);
                        }
                    }
                }

                // === 功利词条 ===
                double totalSplash = 0;
                for (var entry : entries) {
                    if (entry.getId().equals("溅射伤害")) totalSplash += entry.getNumericValue();
                }
                if (totalSplash > 0) {
                    // Example: total damage 12 and splash 40 give 12 × 0.4 × 0.5 = 2.4 to each
                    // living entity inside the target's box inflated by 2.5, excluding the target
                    // and the player.
                    float splashPct = (float) Math.min(totalSplash, 100.0) / 100.0f;
                    for (class_1309 nearby : target.method_37908().method_8390(class_1309.class,
                            target.method_5829().method_1014(2.5), e -> e != target && e != player && e.method_5805())) {
                        nearby.method_5643(player.method_48923().method_48802(player), (float)(totalDamage * splashPct * 0.5));
                    }
                }
                // Stored against the target's UUID here and read back by the AFTER_DEATH listener
                // when the killer is a class_1657.
                double totalXpSteal = 0;
                for (var entry : entries) {
                    if (entry.getId().equals("经验掠夺")) totalXpSteal += entry.getNumericValue();
                }
                if (totalXpSteal > 0 && !weapon.method_7960()) {
                    // Stored per target; consumed on death to grant bonus XP
                    EQBonusDamage.setXpSteal(target.method_5667(), totalXpSteal);
                }

                // === 处理所有非攻击类词条 ===
                for (var entry : entries) {
                    String id = entry.getId();
                    if (id.equals("点燃几率") || id.equals("ignite_chance") ||
                        id.equals("凋零几率") || id.equals("wither_chance") ||
                        id.equals("中毒几率") || id.equals("poison_chance")) continue;
                    applyWeaponEntry(player, target, entry, totalDamage);
                }

                // Apply weapon effects
                applyWeaponEffects(player, target, weapon, totalDamage);

                // 设置伤害
                if (totalDamage > baseDamage) {
                    EQBonusDamage.set(target.method_5667(), totalDamage - baseDamage);
                }
                
                // Show damage number
                showDamageNumber((class_3218) world, target, totalDamage, isCrit, false);

                // Returning here keeps the plain number below from also being shown, so each
                // quality hit shows one number.
                return class_1269.field_5811;
                }
            }
            
            // Show normal damage number for non-quality weapons
            showDamageNumber((class_3218) world, target, baseDamage, false, false);
            
            return class_1269.field_5811;
        });

        // === Damage defense - apply armor effects and shield effects ===
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Only class_3222 entities get armor, shield and dodge handling; every other entity is
            // always allowed the damage.
            if (!(entity instanceof class_3222 player)) return true;

            // Ensure all equipped armor and the offhand shield have generated quality
            for (var armor : player.method_5661()) {
                if (EntryRegistry.canHaveQuality(armor) && !QualityData.hasQuality(armor)) {
                    QualityData.generateRandomQuality(armor, new Random(player.method_37908().field_9229.method_43055()));
                }
            }
            var offhand = player.method_6079();
            if (EntryRegistry.isShield(offhand) && !QualityData.hasQuality(offhand)) {
                QualityData.generateRandomQuality(offhand, new Random(player.method_37908().field_9229.method_43055()));
            }

            // Apply armor effects on damage
            applyArmorEffectsOnDamage(player, source, amount);

            // 护甲类词条
            for (var armor : player.method_5661()) {
                // Pieces without quality are skipped, so empty slots cost nothing.
                if (!QualityData.hasQuality(armor)) continue;
                List<QualityEntry> armorEntries = new ArrayList<>();
                for (var e : QualityData.getEntries(armor)) { armorEntries.add(e); armorEntries.addAll(e.getSubEntries()); }
                
                for (var entry : armorEntries) {
                    applyArmorEntry(player, source, entry);
                }
            }

            // === 盾牌系统：格挡/反弹 ===
            var shield = player.method_6030(); // 当前正在使用的物品
            boolean isBlocking = player.method_6039() && !shield.method_7960() && shield.method_7909() instanceof class_1819;
            if (isBlocking && QualityData.hasQuality(shield)) {
                List<QualityEntry> shieldEntries = new ArrayList<>();
                for (var e : QualityData.getEntries(shield)) { shieldEntries.add(e); shieldEntries.addAll(e.getSubEntries()); }
                for (var entry : shieldEntries) {
                    // Entries run first, then effect ids, and both only while blocking with a
                    // quality shield.
                    applyShieldEntry(player, source, entry, shield);
                }
                applyShieldEffects(player, source, amount, shield);
            }

            // 闪避
            if (source.method_5529() != null) {
                float totalDodge = 0;
                for (var armor : player.method_5661()) {
                    if (!QualityData.hasQuality(armor)) continue;
                    for (var entry : QualityData.getEntries(armor)) {
                        if (entry.getId().equals("闪避") || entry.getId().equals("dodge")) totalDodge += entry.getNumericValue();
                    }
                }
                if (totalDodge > 0 && RANDOM.nextDouble() < totalDodge / 100.0) {
                    player.method_7353(class_2561.method_43470(ColorCode.translateAltCodes("&b闪避!")), true);
                    // Returning false from ALLOW_DAMAGE cancels this hit entirely.
                    return false;
                }
            }

            return true;
        });

        // === Tool events - apply tool entry effects on block break ===
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Same flag check as the attack listener; nothing runs when it is set.
            if (world.field_9236) return;

            // The tool is read from the player after the block is gone, so entries see the item
            // that broke it.
            var tool = player.method_6047();
            
            // Ensure tool has generated quality
            if (EntryRegistry.canHaveQuality(tool) && !QualityData.hasQuality(tool)) {
                QualityData.generateRandomQuality(tool, new Random(world.field_9229.method_43055()));
            }

            // Items that could not get quality stop here, so no tool entry is ever applied to
            // them.
            if (!QualityData.hasQuality(tool)) return;

            // 工具类词条
            List<QualityEntry> toolEntries = new ArrayList<>();
            // Flattened the same way as weapon entries: each entry followed by its direct
            // sub-entries.
            for (var e : QualityData.getEntries(tool)) { toolEntries.add(e); toolEntries.addAll(e.getSubEntries()); }

            for (var entry : toolEntries) {
                // Every entry gets the same position and the block state from before the break.
                applyToolEntry(world, player, pos, state, entry, tool);
            }
        });

        // === Entity death events ===
        ServerLivingEntityEvents.AFTER_DEATH.register((target, source) -> {
            // Kills whose method_5529() is not a class_1657 return before consumeXpSteal, so
            // stored XP steal is not read on that path.
            if (!(source.method_5529() instanceof class_1657 player)) return;

            // 经验掠夺：给予额外经验
            double xpSteal = EQBonusDamage.consumeXpSteal(target.method_5667());
            if (xpSteal > 0) {
                // Truncated, then raised to at least 1. Example: method_6110() of 10 with 50%
                // gives 5; 3 with 20% gives 0.6, truncated to 0, raised to 1.
                int bonusXp = Math.max(1, (int)(target.method_6110() * xpSteal / 100.0));
                player.method_7255(bonusXp);
                // The percentage shown is truncated to a whole number.
                player.method_7353(class_2561.method_43470(
                    ColorCode.translateAltCodes("&a+%d 经验值 (经验掠夺 %d%%)".formatted(bonusXp, (int)xpSteal))), true);
            }
        });

        // === Event for new items generation ===
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Dropped or spawned item stacks receive quality as soon as their entity loads, before
            // anyone picks them up.
            if (entity instanceof class_1542 itemEntity) {
                var stack = itemEntity.method_6983();
                if (EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                    QualityData.generateRandomQuality(stack, new Random(world.field_9229.method_43055()));
                }
            } else if (entity.method_5752().contains(DAMAGE_NUMBER_TAG) && !DAMAGE_DISPLAYS.containsKey(entity.method_5667())) {
                // 区块卸载或服务器停止时未跟踪完的伤害数字, 重新加载时移除
                entity.method_31472();
            }
        });

        // === Server tick for player-periodic effects ===
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // One time source drives both the buff throttle and the display animation for every
            // world.
            long worldTime = server.method_30002().method_8510();
            
            // Check all players every tick for effects that need continuous application
            for (var player : server.method_3760().method_14571()) {
                // Ensure persistent ForgeData exists
                ForgeData.init(player);

                // Process quality generation for the whole inventory
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    var stack = player.method_31548().method_5438(i);
                    if (!stack.method_7960() && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                        QualityData.generateRandomQuality(stack, new Random(player.method_37908().field_9229.method_43055()));
                    }
                }

                // Check persistent armor buffs periodically (every 60 ticks = 3 seconds)
                UUID pid = player.method_5667();
                // Per-player cooldown map, created the first time the player is seen on a tick.
                Map<String, Long> cooldowns = PLAYER_BUFF_COOLDOWNS.computeIfAbsent(pid, k -> new HashMap<>());
                
                // Apply armor buffs periodically (every 60 ticks)
                long lastBuff = cooldowns.getOrDefault("armor_buff", 0L);
                if (worldTime - lastBuff > 60) {
                    cooldowns.put("armor_buff", worldTime);
                    applyPersistentArmorBuffs(player);
                }
            }

            // === Damage display animation tick (Minecraft-style character animation) ===
            var dmgIt = DAMAGE_DISPLAYS.entrySet().iterator();
            while (dmgIt.hasNext()) {
                var dmgEntry = dmgIt.next();
                var info = dmgEntry.getValue();

                // age counts from the world time at spawn; remaining reaches 0 exactly 40 ticks
                // after spawn because expiry is birth + 40.
                long age = worldTime - info.birthTick();
                long remaining = info.expiryTick() - worldTime;
                var displayWorld = server.method_3847(info.worldKey());
                // The display is looked up in its own world by UUID; a missing world or entity
                // both give null.
                class_1297 display = displayWorld != null ? displayWorld.method_14190(info.displayUuid()) : null;

                // Expired displays are removed from the world if still alive and untracked in the
                // same step.
                if (remaining <= 0) {
                    if (display != null && display.method_5805()) display.method_31472();
                    dmgIt.remove();
                    continue;
                }

                // Displays that vanished before expiry, for example through chunk unloading, are
                // only untracked here.
                if (display == null || !display.method_5805()) { dmgIt.remove(); continue; }

                // === Minecraft character-input-like animation ===
                float scaleMul;    // actual scale multiplier
                int opacity;       // text opacity: 0-255
                double dy;         // vertical movement per tick
                // Four phases by age: 0–3 pop, 4–15 settle, 16–28 fade, then shrink until removal
                // at 40. Example: age 2 gives t ≈ 0.667, scale 0.35 + 0.9 = 1.25 and rise 0.15 ×
                // 0.8 = 0.12 per tick.
                if (age <= 3) {
                    // Phase 1: Hit - massive pop (like damage hitting the entity)
                    float t = (float) age / 3;
                    scaleMul = 0.35f + t * 1.35f;  // 0.35 → 1.70
                    opacity = 255;
                    dy = 0.15 * (1.0 - t * 0.3); // fast initial pop
                } else if (age <= 15) {
                    // Phase 2: Float - gradual settle (like text floating)
                    float t = (float)(age - 3) / 12;
                    scaleMul = 1.70f - t * 0.40f;  // 1.70 → 1.30
                    opacity = 255;
                    dy = 0.04 * (1.0 - t * 0.7); // slowing drift
                } else if (age <= 28) {
                    // Phase 3: Fade - opacity drops (like text fading)
                    float t = (float)(age - 15) / 13;
                    scaleMul = 1.30f - t * 0.30f;  // 1.30 → 1.00
                    opacity = 255 - (int)(t * 100); // 255 → 155
                    dy = 0.02;
                } else {
                    // Phase 4: Shrink - tiny & transparent (like text disappearing)
                    float t = (float)(age - 28) / 12;
                    // The last phase runs for ages 29 to 39 only, so t peaks at 11/12 and the
                    // display is removed at about 0.73 scale and opacity 12 rather than reaching
                    // 0.
                    scaleMul = 1.00f - t * 0.30f;  // 1.00 → 0.70
                    opacity = (int)(155 * (1.0 - t)); // 155 → 0
                    dy = 0.01;
                }

                // Apply position + drift
                display.method_5814(display.method_23317() + info.driftX(), display.method_23318() + dy, display.method_23321() + info.driftZ());

                // Reads the entity's NBT, replaces transformation and text_opacity, and writes it
                // back every tick; scale is baseScale times the phase multiplier, so a crit peaks
                // at 5 × 1.7 = 8.5.
                class_2487 tdNbt = display.method_5647(new class_2487());
                tdNbt.method_10566("transformation", createTransformationNbt(info.baseScale() * scaleMul, 0));
                // Set text opacity for proper fade
                tdNbt.method_10567("text_opacity", (byte) Math.max(0, opacity));
                display.method_5651(tdNbt);
            }
        });

        // === Player join event - ensure data init ===
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            var player = handler.method_32311();
            ForgeData.init(player);
            // Initialize quality for all existing inventory items
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                var stack = player.method_31548().method_5438(i);
                if (!stack.method_7960() && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                    QualityData.generateRandomQuality(stack, new Random(player.method_37908().field_9229.method_43055()));
                }
            }
        });
    }

    // === Damage number display using Text Display with Transformation ===
    private static void showDamageNumber(class_3218 world, class_1309 target, double damage, boolean isCrit, boolean isHeal) {
        // Zero or negative damage spawns nothing, so a hit with no base damage shows no number.
        if (damage <= 0) return;

        String dmgStr = EQBonusDamage.formatDamage(damage);
        // Only the exact string "infinite" from formatDamage selects the rainbow text; any other
        // string is shown as formatted.
        boolean isInfinite = "infinite".equals(dmgStr);
        // Escaped because the number is spliced directly into the JSON text built below.
        String safeStr = escapeJson(dmgStr);

        // Jitter spawn position to reduce overlap when multiple hits happen quickly
        double x = target.method_23317() + (RANDOM.nextDouble() - 0.5) * 0.5;
        double y = target.method_23318() + target.method_17682() + 1.5;
        double z = target.method_23321() + (RANDOM.nextDouble() - 0.5) * 0.5;

        // === Build rainbow JSON for infinite damage ===
        String textJson;
        // The infinite check is first, so it wins over heal and crit; the letters are fixed
        // components, each with its own color.
        if (isInfinite) {
            textJson = "{\"text\":\"✦\",\"color\":\"#FFD700\",\"bold\":true,"
                + "\"extra\":[{\"text\":\"i\",\"color\":\"#FF5555\",\"bold\":true},"
                + "{\"text\":\"n\",\"color\":\"#FFAA00\",\"bold\":true},"
                + "{\"text\":\"f\",\"color\":\"#FFFF55\",\"bold\":true},"
                + "{\"text\":\"i\",\"color\":\"#55FF55\",\"bold\":true},"
                + "{\"text\":\"n\",\"color\":\"#55FFFF\",\"bold\":true},"
                + "{\"text\":\"i\",\"color\":\"#AA00AA\",\"bold\":true},"
                + "{\"text\":\"t\",\"color\":\"#FF55FF\",\"bold\":true},"
                + "{\"text\":\"e\",\"color\":\"#FFAAAA\",\"bold\":true},"
                + "{\"text\":\"✦\",\"color\":\"#FFD700\",\"bold\":true}]}";
        } else if (isHeal) {
            textJson = "{\"text\":\"♥ +" + safeStr + "\",\"color\":\"#55FF55\",\"bold\":true}";
        } else if (isCrit) {
            textJson = "{\"text\":\"✧\",\"color\":\"#FFD700\",\"bold\":true," 
                + "\"extra\":[{\"text\":\" " + safeStr + " \",\"color\":\"#FF6600\",\"bold\":true}," 
                + "{\"text\":\"✧\",\"color\":\"#FFD700\",\"bold\":true}]}";
        } else {
            textJson = "{\"text\":\"" + safeStr + "\",\"color\":\"#FF3333\",\"bold\":true}";
        }

        // Spawn text display entity
        var textDisplay = new class_8113.class_8123(class_1299.field_42457, world);

        // Positioned before spawning so the entity appears at the jittered point.
        textDisplay.method_5814(x, y, z);

        // baseScale: starting size, animated every tick
        float baseScale = isInfinite ? 6.0f
            : isCrit ? 5.0f
            : isHeal ? 3.0f
            : 4.0f;

        // Set text + background via NBT
        class_2487 nbt = textDisplay.method_5647(new class_2487());
        nbt.method_10582("text", textJson);
        nbt.method_10582("billboard", "center");
        // −1 as a byte is 255 unsigned, so the number starts fully opaque.
        nbt.method_10567("text_opacity", (byte) -1); // 255 = fully visible
        nbt.method_10556("shadow", true);
        nbt.method_10556("see_through", false);
        nbt.method_10569("background_color", 0x40000000);
        nbt.method_10566("transformation", createTransformationNbt(baseScale * 0.35f, 0));
        textDisplay.method_5651(nbt);

        world.method_8649(textDisplay);
        textDisplay.method_5780(DAMAGE_NUMBER_TAG); // 生成之后再加标记, 生成时的 ENTITY_LOAD 不把它当作遗留

        // Track for lifecycle animation (40 ticks = 2.0s at 20 TPS)
        double driftX = (RANDOM.nextDouble() - 0.5) * 0.025;
        double driftZ = (RANDOM.nextDouble() - 0.5) * 0.025;
        // Expiry uses this world's time, and the tick loop compares it with the same time source
        // it uses for age.
        long expiry = world.method_8510() + 40;
        // Stored after spawning and tagging, so ENTITY_LOAD has already run for this entity by the
        // time it is tracked.
        DAMAGE_DISPLAYS.put(textDisplay.method_5667(),
            new DamageDisplayInfo(textDisplay.method_5667(), world.method_8510(), expiry,
                isCrit, isHeal, baseScale, driftX, driftZ,
                world.method_27983()));

        // === 伤害类型差异化粒子效果 ===
        if (isInfinite) {
            // 无限伤害: 大量粒子 + 音效
            world.method_14199(class_2398.field_11207, x, y+0.3, z, 30, 0.8, 0.8, 0.8, 0.1);
            // Each branch picks its particles and counts by the same priority as the text:
            // infinite, crit, heal, then plain.
            world.method_14199(class_2398.field_11208, x, y+0.3, z, 25, 0.6, 0.6, 0.6, 0.2);
            world.method_14199(class_2398.field_11248, x, y+0.6, z, 15, 0.5, 0.5, 0.5, 0.1);
            world.method_14199(class_2398.field_11216, x, y+0.4, z, 20, 0.5, 0.5, 0.5, 0.05);
            world.method_8396(null, target.method_24515(), class_3417.field_15152,
                class_3419.field_15248, 0.6f, 0.8f);
        } else if (isCrit) {
            // 暴击: 暴击粒子 + 音效
            world.method_14199(class_2398.field_11205, x, y+0.3, z, 25, 0.5, 0.5, 0.5, 0.25);
            world.method_14199(class_2398.field_11208, x, y+0.3, z, 15, 0.4, 0.4, 0.4, 0.15);
            world.method_14199(class_2398.field_11248, x, y+0.6, z, 8, 0.3, 0.3, 0.3, 0.06);
            world.method_14199(class_2398.field_11240, x, y, z, 10, 0.3, 0.3, 0.3, 0.02);
            world.method_8396(null, target.method_24515(), class_3417.field_15016,
                class_3419.field_15248, 0.8f, 1.2f);
        } else if (isHeal) {
            // 治疗: 心形粒子
            world.method_14199(class_2398.field_11201, x, y, z, 10, 0.5, 0.5, 0.5, 0.05);
            world.method_14199(class_2398.field_11211, x, y, z, 6, 0.4, 0.4, 0.4, 0.05);
            world.method_14199(class_2398.field_11207, x, y+0.2, z, 5, 0.3, 0.3, 0.3, 0.02);
        } else {
            // 普通: 少量粒子
            world.method_14199(class_2398.field_11209, x, y, z, 6, 0.4, 0.4, 0.4, 0);
            world.method_14199(class_2398.field_11227, x, y, z, 3, 0.3, 0.3, 0.3, 0);
        }
    }

    /** Create Transformation NBT tag for Display entities */
    private static class_2487 createTransformationNbt(float scale, float translateY) {
        // Builds a display transformation with translation (0, translateY, 0), uniform scale on
        // all three axes, and identity quaternions (0, 0, 0, 1) for both rotations; every caller
        // passes 0 for translateY.
        class_2499 translation = new class_2499();
        translation.add(class_2494.method_23244(0f));
        translation.add(class_2494.method_23244(translateY));
        translation.add(class_2494.method_23244(0f));
        class_2499 scaleList = new class_2499();
        scaleList.add(class_2494.method_23244(scale));
        scaleList.add(class_2494.method_23244(scale));
        scaleList.add(class_2494.method_23244(scale));
        class_2499 leftRot = new class_2499();
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(0f));
        leftRot.add(class_2494.method_23244(1f));
        class_2499 rightRot = new class_2499();
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(0f));
        rightRot.add(class_2494.method_23244(1f));

        class_2487 transform = new class_2487();
        transform.method_10566("translation", translation);
        transform.method_10566("scale", scaleList);
        transform.method_10566("left_rotation", leftRot);
        transform.method_10566("right_rotation", rightRot);
        return transform;
    }

    /** Minimal JSON string escape */
    private static String escapeJson(String s) {
        // Backslashes are doubled first; doing quotes first would double the backslashes just
        // added. Example: a"b becomes a\"b.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // === Helper methods ===
    private static void applyWeaponEntry(class_1657 player, class_1309 target, QualityEntry entry, double totalDamage) {
        // Handles the entries left after the attack listener's skip list; ids with no case here
        // are ignored.
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "生命偷取": {
                // Scales the final hit. Example: total 20 with value 10 passes 2.0 to method_6025.
                float stealHp = (float)(totalDamage * (value / 100.0));
                if (stealHp > 0) player.method_6025(stealHp);
                break;
            }
            case "横扫范围": {
                // The search box and the distance check share one radius, 2 + value/100, so value
                // 50 reaches 2.5 blocks; the damage is always 30% of the total whatever the value.
                float sweepPct = (float)(value / 100.0);
                for (class_1309 nearby : target.method_37908().method_8390(class_1309.class,
                        target.method_5829().method_1014(2.0 + sweepPct),
                        e -> e != target && e != player && e.method_5805())) {
                    if (nearby.method_5739(target) <= 2.0 + sweepPct) {
                        nearby.method_5643(player.method_48923().method_48802(player),
                            (float)(totalDamage * 0.3f));
                    }
                }
                break;
            }
            case "击退": {
                // Direction runs from player to target, normalized, then scaled by value/100 × 2
                // with a fixed vertical part of 0.3. Example: value 50 gives horizontal length
                // 1.0.
                var kb = target.method_19538().method_1020(player.method_19538()).method_1029()
                    .method_1021(value / 100.0 * 2.0);
                target.method_5762(kb.field_1352, 0.3, kb.field_1350);
                break;
            }
            case "攻击速度": {
                // Duration is value/5 seconds in ticks. Example: value 10 gives 40 ticks at
                // amplifier 0.
                player.method_6092(new class_1293(class_1294.field_5917,
                    (int)(value / 5.0 * 20), 0));
                break;
            }
            case "吸血光环": {
                // Example: value 4 gives 2 to the player and 1.2 to each other living class_3222
                // within 5 blocks.
                float auraHp = (float) value;
                if (auraHp > 0) {
                    player.method_6025(auraHp * 0.5f);
                    // heal nearby allies
                    for (class_3222 nearby : ((class_3218)player.method_37908()).method_8390(
                            class_3222.class, player.method_5829().method_1014(5.0),
                            p -> p != player && p.method_5805())) {
                        nearby.method_6025(auraHp * 0.3f);
                    }
                }
                break;
            }
            // Listed with no effect, so this id is recognized but does nothing on hit.
            case "穿甲": break;
        }
    }

    /**
     * Runs after the block is gone; every extra drop is a new item entity at the block's center,
     * separate from the block's own drops.
     */
    private static void applyToolEntry(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, QualityEntry entry, class_1799 tool) {
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "产出率":
                if (RANDOM.nextDouble() * 100 < value) {
                    class_2248 block = state.method_26204();
                    // The field_9099 level decides whether the drop is the block's own item or one
                    // of the replacements below.
                    boolean hasSilkTouch = class_1890.method_8225(class_1893.field_9099, tool) > 0;

                    class_1799 extraDrop;
                    if (hasSilkTouch) {
                        int fortune = class_1890.method_8225(class_1893.field_9130, tool);
                        // nextInt(fortune + 2) is raised to at least 1. Example: level 0 always
                        // gives 1; level 3 gives 1 to 4, with 1 twice as likely because both 0 and
                        // 1 map to it.
                        int count = Math.max(1, RANDOM.nextInt(fortune + 2));
                        extraDrop = new class_1799(block.method_8389(), count);
                    } else if (block == class_2246.field_10171) {
                        // These two blocks drop 4 to 20 of a fixed item instead of the block's own
                        // item.
                        int count = 4 + RANDOM.nextInt(17);
                        extraDrop = new class_1799(class_1802.field_8601, count);
                    } else if (block == class_2246.field_10213) {
                        int count = 4 + RANDOM.nextInt(17);
                        extraDrop = new class_1799(class_1802.field_8155, count);
                    } else {
                        // Every other block drops 1 to 5 of its own item.
                        int count = 1 + RANDOM.nextInt(5);
                        extraDrop = new class_1799(block.method_8389(), count);
                    }

                    class_1542 itemEntity = new class_1542(
                        world, pos.method_10263()+0.5, pos.method_10264()+0.5, pos.method_10260()+0.5, extraDrop);
                    world.method_8649(itemEntity);
                }
                break;
            case "经验加成":
                // Only blocks whose method_36555() is above 0 grant XP. Example: value 150 gives
                // ceil(1.5) = 2; value 30 gives 1.
                if (state.method_26204().method_36555() > 0 && value > 0) {
                    player.method_7255(Math.max(1, (int)Math.ceil(value / 100.0)));
                }
                break;
            case "时运":
                // Writes the level onto the tool itself through addEnchantmentSafe, replacing any
                // existing level of that enchantment on every break.
                int fortuneLvl = (int) value;
                if (fortuneLvl > 0) {
                    addEnchantmentSafe(tool, class_1893.field_9130, fortuneLvl);
                }
                break;
            case "精准采集":
                if (value > 0) {
                    // Also written permanently onto the tool, at level 1, whenever the entry value
                    // is positive.
                    addEnchantmentSafe(tool, class_1893.field_9099, 1);
                }
                break;
            case "自动熔炼":
                // Extra smelted items dropped alongside the normal drops
                if (RANDOM.nextDouble() * 100 < value) {
                    var block = state.method_26204();
                    // Blocks without a listed result give null and nothing drops.
                    var smelted = getSmeltResult(block);
                    if (smelted != null && !smelted.method_7960()) {
                        int count = 1 + RANDOM.nextInt(3);
                        // Works on a copy so the count change never touches the stack
                        // getSmeltResult returned; the count of 1 to 3 is capped at method_7914().
                        var extraSmelt = smelted.method_7972();
                        extraSmelt.method_7939(Math.min(count, extraSmelt.method_7914()));
                        var drop = new class_1542(world,
                            pos.method_10263()+0.5, pos.method_10264()+0.5, pos.method_10260()+0.5, extraSmelt);
                        world.method_8649(drop);
                    }
                }
                break;
            case "挖掘速度":
                if (value > 0 && player instanceof class_3222 sp) {
                    // 给予短时间效果增加挖掘速度
                    int duration = (int)(value / 10.0 * 20); // 每10点加成20tick
                    sp.method_6092(new class_1293(
                        class_1294.field_5917, 
                        Math.max(20, duration), 
                        Math.min((int)(value / 30.0), 5),
                        false, false, true));
                }
                break;
            case "连锁采集":
                if (RANDOM.nextDouble() * 100 < value) {
                    // Radius is read from EQConfig on every roll; the cube holds (2r+1)³ − 1
                    // positions, so r = 1 checks 26 and r = 3 checks 342.
                    int radius = EQConfig.chainDigRadius;
                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dy = -radius; dy <= radius; dy++) {
                            for (int dz = -radius; dz <= radius; dz++) {
                                if (dx == 0 && dy == 0 && dz == 0) continue;
                                var targetPos = pos.method_10069(dx, dy, dz);
                                var targetState = world.method_8320(targetPos);
                                // Skip air and unbreakable blocks
                                if (targetState.method_26215() || targetState.method_26214(world, targetPos) < 0) continue;
                                // Check if tool is effective
                                if (tool.method_7951(targetState)) {
                                    // Each qualifying block is broken with the drop flag set and
                                    // the player passed in.
                                    world.method_8651(targetPos, true, player);
                                }
                            }
                        }
                    }
                }
                break;
            case "收获":
                if (RANDOM.nextDouble() * 100 < value) {
                    // The count bound is value/50, at least 1. Example: value 150 gives 1 to 3;
                    // any value under 100 gives exactly 1.
                    var drop = new class_1799(state.method_26204().method_8389(), 1 + RANDOM.nextInt(Math.max(1, (int)(value/50.0))));
                    var itemEntity = new class_1542(world,
                        pos.method_10263()+0.5, pos.method_10264()+0.5, pos.method_10260()+0.5, drop);
                    world.method_8649(itemEntity);
                }
                break;
        }
    }

    /** Get the smelted output for a block */
    private static class_1799 getSmeltResult(class_2248 block) {
        // Maps a fixed set of blocks to one result each, building a new stack on every call; the
        // last group of sixteen blocks all share one result, and any other block returns null.
        if (block == class_2246.field_10212 || block == class_2246.field_29027)
            return new class_1799(class_1802.field_8620);
        if (block == class_2246.field_10571 || block == class_2246.field_29026)
            return new class_1799(class_1802.field_8695);
        if (block == class_2246.field_27120 || block == class_2246.field_29221)
            return new class_1799(class_1802.field_27022);
        if (block == class_2246.field_22109)
            return new class_1799(class_1802.field_22021);
        if (block == class_2246.field_10102)
            return new class_1799(class_1802.field_8280);
        if (block == class_2246.field_10445)
            return new class_1799(class_1802.field_20391);
        if (block == class_2246.field_10460)
            return new class_1799(class_1802.field_8621);
        if (block == class_2246.field_10515)
            return new class_1799(class_1802.field_8729);
        if (block == class_2246.field_10029)
            return new class_1799(class_1802.field_8408);
        if (block == class_2246.field_10431 || block == class_2246.field_10511
            || block == class_2246.field_10037 || block == class_2246.field_10306
            || block == class_2246.field_10533 || block == class_2246.field_10010
            || block == class_2246.field_37545 || block == class_2246.field_42729
            || block == class_2246.field_10519 || block == class_2246.field_10366
            || block == class_2246.field_10436 || block == class_2246.field_10254
            || block == class_2246.field_10622 || block == class_2246.field_10244
            || block == class_2246.field_37548 || block == class_2246.field_42732)
            return new class_1799(class_1802.field_8665);
        return null;
    }

    /** Safely add enchantment to item stack using Map */
    private static void addEnchantmentSafe(class_1799 stack, class_1887 enchantment, int level) {
        // Non-positive levels leave the stack untouched.
        if (level <= 0) return;
        Map<class_1887, Integer> existing = class_1890.method_8222(stack);
        // Copies the current map so the one returned by method_8222 is never modified, overwrites
        // the one level, then writes the whole map back.
        Map<class_1887, Integer> map = new HashMap<>(existing);
        map.put(enchantment, level);
        class_1890.method_8214(map, stack);
    }

    // 受击时回击攻击者或周围生物
    private static void reflectDamage(class_1309 target, class_1282 source, float amount) {
        // While one reflection is being applied, nested calls return at once, so damage dealt by a
        // reflection cannot start another one through ALLOW_DAMAGE.
        if (reflecting) return;
        reflecting = true;
        // The finally block clears the flag even if applying the damage throws; without it every
        // later reflection would be skipped.
        try { target.method_5643(source, amount); }
        finally { reflecting = false; }
    }

    private static void applyArmorEntry(class_3222 player, class_1282 source, QualityEntry entry) {
        // Applied once per entry per incoming hit, so the same id on several armor pieces fires
        // once per piece.
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "火焰抗性": {
                // Any one of the four source keys is enough to grant the 100-tick effect.
                if (source.method_49708(class_8111.field_42337) || source.method_49708(class_8111.field_42335)
                    || source.method_49708(class_8111.field_42338) || source.method_49708(class_8111.field_42339)) {
                    player.method_6092(new class_1293(class_1294.field_5918, 100, 0));
                }
                break;
            } case "伤害反射": {
                if (source.method_5529() instanceof class_1309 attacker) {
                    // Scales with the wearer's method_6063(), not the incoming damage. Example:
                    // value 20 and 20 give 0.2 × 20 × 0.15 = 0.6.
                    float reflect = (float)(value / 100.0 * player.method_6063() * 0.15);
                    if (reflect > 0) reflectDamage(attacker, player.method_48923().method_48818(player), reflect);
                }
                break;
            } case "减伤": {
                // Example: value 50 gives 2. The value is only set when the current method_6067()
                // is below it, and it is capped at 30% of method_6063(); it replaces rather than
                // adds.
                float reduce = (float)(value / 100.0 * 4.0f);
                if (reduce > 0 && player.method_6067() < reduce) {
                    // 以吸收值抵消部分伤害
                    player.method_6073(Math.min(reduce, player.method_6063() * 0.3f));
                }
                break;
            } case "摔落保护": {
                if (source.method_49708(class_8111.field_42345)) {
                    // Apply value as fall damage reduction by granting absorption
                    float reduction = (float)(value / 100.0);
                    if (reduction > 0) {
                        // Adds value/100 × 4 to the current amount, capped at method_6063().
                        // Example: value 50 adds 2.
                        player.method_6073(Math.min(player.method_6067() + reduction * 4.0f, player.method_6063()));
                    }
                }
                break;
            } case "冰霜护甲": {
                if (source.method_5529() instanceof class_1309 attacker) {
                    if (RANDOM.nextDouble() < value / 100.0) {
                        // Chance is value percent per hit from a class_1309 attacker.
                        attacker.method_6092(new class_1293(class_1294.field_5909, 60, 3));
                    }
                }
                break;
            } case "爆炸抗性": {
                // Type-specific resistance: damage reduction by granting a resistance buff
                if (source.method_49708(class_8111.field_42331) || source.method_49708(class_8111.field_42332)) {
                    player.method_6092(new class_1293(class_1294.field_5907, 60, 2));
                }
                break;
            } case "弹射物抗性": {
                if (source.method_49708(class_8111.field_42321) || source.method_49708(class_8111.field_42322)) {
                    player.method_6092(new class_1293(class_1294.field_5907, 60, 1));
                }
                break;
            } case "魔法抗性": {
                if (source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42350) || source.method_49708(class_8111.field_42351)) {
                    player.method_6092(new class_1293(class_1294.field_5907, 60, 0));
                }
                break;
            }
        }
    }

    private static void applyWeaponEffects(class_1657 player, class_1309 target, class_1799 weapon, double damage) {
        // Runs every effect id on the weapon; unlisted ids are ignored, and several ids can stack
        // on one hit.
        for (String effectId : QualityData.getEffectIds(weapon)) {
            switch (effectId) {
                case "vampire":
                    player.method_6025((float)(damage * 0.1));
                    break;
                case "night_bringer":
                    if (RANDOM.nextDouble() < 0.1) {
                        target.method_6092(new class_1293(class_1294.field_5919, 60, 0));
                    }
                    break;
                case "home_run":
                    if (RANDOM.nextDouble() < 0.2) {
                        var knockback = target.method_19538().method_1020(player.method_19538()).method_1029().method_1021(3.0);
                        target.method_5762(knockback.field_1352, 0.5, knockback.field_1350);
                    }
                    break;
                case "blaster":
                    if (RANDOM.nextDouble() < 0.1) {
                        target.method_37908().method_8537(null, target.method_23317(), target.method_23318(), target.method_23321(), 1.5f,
                            false, class_1937.class_7867.field_40888);
                    }
                    break;
                case "executioner":
                    if (RANDOM.nextDouble() < 0.05 && target.method_6032() < target.method_6063() * 0.2f) {
                        // A separate 9999 hit at a 5% chance, only when method_6032() is below 20%
                        // of method_6063().
                        target.method_5643(player.method_48923().method_48802(player), 9999f);
                    }
                    break;
                case "combo":
                    if (RANDOM.nextDouble() < 0.1) {
                        // An extra hit at half the final damage, dealt inside the attack callback
                        // before the normal attack continues.
                        target.method_5643(player.method_48923().method_48802(player), (float)(damage * 0.5));
                    }
                    break;
                case "elemental_shaman":
                    if (RANDOM.nextDouble() < 0.1) {
                        int elem = RANDOM.nextInt(3);
                        switch (elem) {
                            case 0: target.method_5639(5); break;
                            case 1: target.method_6092(new class_1293(class_1294.field_5899, 60, 0)); break;
                            case 2: target.method_6092(new class_1293(class_1294.field_5909, 60, 1)); break;
                        }
                    }
                    break;
                case "berserker":
                    // Short buff on every hit
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0));
                    break;
                case "sweep":
                    // AOE damage on hit
                    for (class_1309 e : target.method_37908().method_8390(class_1309.class,
                            target.method_5829().method_1014(3.0),
                            ent -> ent != target && ent != player && ent.method_5805())) {
                        // Hits every other living class_1309 within 3 blocks, excluding the target
                        // and player, for 40% of the final damage.
                        e.method_5643(player.method_48923().method_48802(player), (float)(damage * 0.4));
                    }
                    break;
                case "crushing":
                    // Armor break
                    for (var armor : target.method_5661()) {
                        // The same +5 to method_7919() as the armor-break entry in the attack
                        // listener.
                        if (!armor.method_7960() && armor.method_7963()) {
                            armor.method_7974(armor.method_7919() + 5);
                        }
                    }
                    break;
                case "light_weapon":
                    // Short buff on every hit
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0));
                    break;
            }
        }
    }

    private static void applyArmorEffectsOnDamage(class_3222 player, class_1282 source, float amount) {
        // Runs per armor piece per effect id, so the same id on two pieces applies twice.
        for (var armor : player.method_5661()) {
            if (!QualityData.hasQuality(armor)) continue;
            for (String effectId : QualityData.getEffectIds(armor)) {
                switch (effectId) {
                    case "regeneration":
                        player.method_6092(new class_1293(class_1294.field_5924, 60, 0));
                        break;
                    case "fire_walker":
                        player.method_6092(new class_1293(class_1294.field_5918, 60, 0));
                        break;
                    case "calm_mind":
                        // Remove negative effects - simplified
                        player.method_6016(class_1294.field_5899);
                        player.method_6016(class_1294.field_5920);
                        player.method_6016(class_1294.field_5909);
                        player.method_6016(class_1294.field_5911);
                        player.method_6016(class_1294.field_5916);
                        player.method_6016(class_1294.field_5919);
                        break;
                    case "unstable":
                        if (RANDOM.nextDouble() < 0.1 && source.method_5529() instanceof class_1309 attacker) {
                            // Centered on the attacker at a 10% chance, with the same trailing
                            // arguments as the blaster effect.
                            player.method_37908().method_8537(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), 1.0f, false, class_1937.class_7867.field_40888);
                        }
                        break;
                    case "ender_shift":
                        if (RANDOM.nextDouble() < 0.3) {
                            // Random teleport
                            double angle = RANDOM.nextDouble() * Math.PI * 2;
                            // Moves the wearer 3 to 8 blocks in a random horizontal direction with
                            // y unchanged. Example: angle 0 and distance 5 shift x by 5.
                            double dist = 3 + RANDOM.nextDouble() * 5;
                            player.method_20620(player.method_23317() + Math.cos(angle) * dist, player.method_23318(), player.method_23321() + Math.sin(angle) * dist);
                        }
                        break;
                    case "fire_coat":
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3) {
                            attacker.method_5639(5);
                        }
                        break;
                    case "water_coat":
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3) {
                            attacker.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                        }
                        break;
                    case "scavenger":
                        // 拾荒：受击时给攻击者负面效果
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3) {
                            attacker.method_6092(new class_1293(class_1294.field_5916, 60, 0));
                        }
                        break;
                }
            }
        }
    }

    // 盾牌词条
    private static void applyShieldEntry(class_3222 player, class_1282 source, QualityEntry entry, class_1799 shield) {
        // Called only from ALLOW_DAMAGE while blocking with a quality shield, once per entry and
        // sub-entry.
        double value = entry.getNumericValue();
        String id = entry.getId();
        switch (id) {
            case "盾击伤害": {
                // 格挡时伤害最近攻击者
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()) {
                    // Deals the entry value as flat damage through a method_48812() source, then
                    // pushes the attacker 0.5 away with 0.2 upward.
                    reflectDamage(attacker, player.method_48923().method_48812(player), (float)value);
                    // 击退效果
                    var kb = attacker.method_19538().method_1020(player.method_19538()).method_1029()
                        .method_1021(0.5);
                    attacker.method_5762(kb.field_1352, 0.2, kb.field_1350);
                }
                break;
            }
            case "盾反伤害": {
                // 被攻击时反弹伤害给攻击者
                if (source.method_5529() instanceof class_1309 attacker) {
                    if (player.method_6039() && RANDOM.nextDouble() < value / 100.0) {
                        // Scales with the blocker's method_6063(). Example: 20 gives 3 reflected
                        // at a value-percent chance.
                        float reflectDmg = (float)(player.method_6063() * 0.15);
                        reflectDamage(attacker, player.method_48923().method_48818(player), reflectDmg);
                    }
                }
                break;
            }
            case "格挡强度": {
                // 正在格挡时额外吸收伤害
                if (player.method_6039()) {
                    // Example: value 50 gives 4, capped at 40% of method_6063(); the outer max
                    // keeps a higher current method_6067() from being lowered.
                    float absorb = (float)(value / 100.0 * 8.0);
                    // 通过提升吸收值来模拟额外吸收
                    player.method_6073(Math.max(player.method_6067(),
                        Math.min(absorb, player.method_6063() * 0.4f)));
                }
                break;
            }
            case "格挡冷却缩减": {
                // 格挡时给予短暂的增益效果
                if (player.method_6039()) {
                    player.method_6092(new class_1293(class_1294.field_5904, 40, 0));
                }
                break;
            }
            case "盾恢复": {
                // 格挡时恢复生命
                if (player.method_6039()) {
                    // Heals value/100, so value 200 heals 2.
                    player.method_6025((float)(value / 100.0));
                    // 修复少量盾牌耐久
                    if (shield.method_7963()) {
                        // Repair lowers method_7919() by value/10, at least 1 and never below 0.
                        // Example: value 35 lowers it by 3.
                        int repair = Math.max(1, (int)(value / 10.0));
                        shield.method_7974(Math.max(0, shield.method_7919() - repair));
                    }
                }
                break;
            }
            case "盾光环": {
                // 正在格挡时给附近玩家加防
                if (player.method_6039()) {
                    for (class_3222 nearby : ((class_3218)player.method_37908()).method_8390(
                            class_3222.class, player.method_5829().method_1014(6.0),
                            p -> p != player && p.method_5805())) {
                        // 给附近友军伤害抵抗
                        nearby.method_6092(new class_1293(class_1294.field_5907, 40, (int)(value / 20.0)));
                    }
                }
                break;
            }
            case "荆棘光环": {
                // 周围敌人接触时反伤
                if (source.method_5529() instanceof class_1309 attacker) {
                    if (player.method_6039()) {
                        // The attacker takes the full value and each other living class_1309
                        // within 3 blocks takes 30%; every call goes through reflectDamage
                        // separately, since the flag is cleared after each one.
                        reflectDamage(attacker, player.method_48923().method_48818(player), (float)value);
                        // AOE荆棘
                        for (class_1309 nearby : player.method_37908().method_8390(
                                class_1309.class, player.method_5829().method_1014(3.0),
                                e -> e != player && e.method_5805() && e != attacker)) {
                            reflectDamage(nearby, player.method_48923().method_48818(player), (float)(value * 0.3));
                        }
                    }
                }
                break;
            }
            case "生命链接": {
                // 格挡时为附近玩家提供吸收值
                if (player.method_6039()) {
                    for (class_3222 nearby : ((class_3218)player.method_37908()).method_8390(
                            class_3222.class, player.method_5829().method_1014(4.0),
                            p -> p != player && p.method_5805())) {
                        // 给附近玩家临时吸收
                        float shared = (float)(value / 100.0 * 2.0);
                        nearby.method_6073(Math.min(
                            nearby.method_6067() + shared,
                            nearby.method_6063() * 0.3f));
                    }
                }
                break;
            }
            case "格挡反击": {
                // 格挡成功后有几率强力反击
                if (source.method_5529() instanceof class_1309 attacker) {
                    if (player.method_6039() && RANDOM.nextDouble() < value / 100.0) {
                        // A fixed 8 damage at a value-percent chance, followed by a stronger 1.2
                        // push with 0.4 upward.
                        reflectDamage(attacker, player.method_48923().method_48812(player), 8.0f);
                        // 击飞
                        var kb = attacker.method_19538().method_1020(player.method_19538()).method_1029()
                            .method_1021(1.2);
                        attacker.method_5762(kb.field_1352, 0.4, kb.field_1350);
                    }
                }
                break;
            }
            case "魔法护盾": {
                // 格挡魔法伤害时回复生命
                if (source.method_49708(class_8111.field_42349) || source.method_49708(class_8111.field_42350)
                    || source.method_49708(class_8111.field_42351) || source.method_49708(class_8111.field_42327)) {
                    // Any of the four magic source keys while blocking gives a flat 2 heal and a
                    // 40-tick effect at amplifier 1.
                    if (player.method_6039()) {
                        player.method_6025(2.0f); // 魔法防护回复少量HP
                        player.method_6092(new class_1293(class_1294.field_5924, 40, 1));
                    }
                }
                break;
            }
            case "弹反": {
                // 格挡弹射物时有几率反伤攻击者
                if (source.method_49708(class_8111.field_42321) || source.method_49708(class_8111.field_42322)) {
                    if (player.method_6039() && source.method_5529() instanceof class_1309 attacker) {
                        if (RANDOM.nextDouble() < value / 100.0) {
                            // Projectile sources only; the reflected amount is a fixed 10
                            // regardless of the entry value.
                            reflectDamage(attacker, player.method_48923().method_48818(player), 10.0f);
                        }
                    }
                }
                break;
            }
        }
    }

    /** Apply shield special effect ids */
    private static void applyShieldEffects(class_3222 player, class_1282 source, float amount, class_1799 shield) {
        // Re-checks method_6039() so the effect ids never fire outside a block.
        if (!player.method_6039()) return;
        for (String effectId : QualityData.getEffectIds(shield)) {
            switch (effectId) {
                case "shield_reflect":
                    // 反射 — 格挡时伤害反弹
                    if (source.method_5529() instanceof class_1309 attacker) {
                        // Reflects 30% of the incoming amount as passed to ALLOW_DAMAGE.
                        reflectDamage(attacker, player.method_48923().method_48818(player), amount * 0.3f);
                    }
                    break;
                case "thorn_armor":
                // Both ids share one case and reflect 30% of the incoming amount.
                case "反甲":
                    if (source.method_5529() instanceof class_1309 attacker) {
                        reflectDamage(attacker, player.method_48923().method_48818(player), amount * 0.3f);
                    }
                    break;
                case "shield_thorn":
                    // 荆棘 — 按最大生命值反伤
                    if (source.method_5529() instanceof class_1309 attacker) {
                        // Scales with the blocker's method_6063(), not the hit. Example: 20 gives
                        // 1.
                        reflectDamage(attacker, player.method_48923().method_48818(player), player.method_6063() * 0.05f);
                    }
                    break;
                case "shield_bash":
                    // 盾击 — 推开攻击者
                    if (source.method_5529() instanceof class_1309 attacker) {
                        // A fixed 5 through a method_48812() source, then a 0.4 push with 0.2
                        // upward.
                        reflectDamage(attacker, player.method_48923().method_48812(player), 5.0f);
                        var kb = attacker.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.4);
                        attacker.method_5762(kb.field_1352, 0.2, kb.field_1350);
                    }
                    break;
                case "shield_fire":
                    // 火焰 — 点燃攻击者
                    if (source.method_5529() instanceof class_1309 attacker) {
                        attacker.method_5639(3);
                    }
                    break;
                case "shield_fortress":
                    // 要塞 — 此处无额外处理
                    break;
            }
        }
    }

    // === 持续护甲buff系统（通过属性修饰器实现）===
    private static void applyPersistentArmorBuffs(class_3222 player) {
        // Collect buff values from all equipped armor, then apply as attribute modifiers
        float totalHealthBonus = 0;
        float totalArmorBonus = 0;
        float totalSpeed = 0;
        float totalKnockbackResist = 0;
        float totalLuck = 0;
        boolean hasNightVision = false;

        // Totals start at zero on every refresh and are rebuilt from the armor currently worn, so
        // a removed piece stops counting at the next refresh, up to 61 ticks later.
        for (var armor : player.method_5661()) {
            if (!QualityData.hasQuality(armor)) continue;
            for (var entry : QualityData.getEntries(armor)) {
                // Java passes floats by value, so the totals travel into collectArmorBuff and come
                // back in a five-element array in a fixed order.
                float[] results = collectArmorBuff(entry, totalHealthBonus, totalArmorBonus, totalSpeed, totalKnockbackResist, totalLuck);
                totalHealthBonus = results[0];
                totalArmorBonus = results[1];
                totalSpeed = results[2];
                totalKnockbackResist = results[3];
                totalLuck = results[4];
                // Night vision is flagged by a positive top-level entry or sub-entry, not added to
                // any total.
                if (entry.getId().equals("夜视") && entry.getNumericValue() > 0) hasNightVision = true;
                for (var sub : entry.getSubEntries()) {
                    float[] subResults = collectArmorBuff(sub, totalHealthBonus, totalArmorBonus, totalSpeed, totalKnockbackResist, totalLuck);
                    totalHealthBonus = subResults[0];
                    totalArmorBonus = subResults[1];
                    totalSpeed = subResults[2];
                    totalKnockbackResist = subResults[3];
                    totalLuck = subResults[4];
                    if (sub.getId().equals("夜视") && sub.getNumericValue() > 0) hasNightVision = true;
                }
            }
        }

        // Apply health bonus
        float oldMaxHealth = (float)player.method_26825(class_5134.field_23716);
        applyAttributeModifier(player,
            class_5134.field_23716,
            "eq_health_bonus",
            totalHealthBonus);
        float newMaxHealth = (float)player.method_26825(class_5134.field_23716);
        // Only a rise rescales health, keeping its proportion. Example: 10 of 20 becomes 12 of 24;
        // a drop leaves health unchanged here.
        if (newMaxHealth > oldMaxHealth + 0.01f) {
            float ratio = player.method_6032() / oldMaxHealth;
            player.method_6033(Math.min(newMaxHealth, ratio * newMaxHealth));
        }

        applyAttributeModifier(player,
            class_5134.field_23724,
            "eq_armor_bonus",
            totalArmorBonus);
        applyAttributeModifier(player,
            class_5134.field_23719,
            "eq_speed_bonus",
            totalSpeed * 0.001f);
        applyAttributeModifier(player,
            class_5134.field_23718,
            "eq_kb_resist",
            totalKnockbackResist);
        applyAttributeModifier(player,
            class_5134.field_23726,
            "eq_luck_bonus",
            totalLuck);

        // Night vision
        if (hasNightVision) {
            // The 100-tick effect outlasts the 61-tick refresh gap, so it stays up while the armor
            // is worn.
            player.method_6092(new class_1293(class_1294.field_5925, 100, 0, false, false, true));
        }
    }

    /** Collect stat values from an armor entry */
    private static float[] collectArmorBuff(QualityEntry entry,
                                             float totalHealthBonus, float totalArmorBonus,
                                             float totalSpeed, float totalKnockbackResist, float totalLuck) {
        // Adds one entry's value to the matching total; unknown ids return the totals unchanged.
        double value = entry.getNumericValue();
        switch (entry.getId()) {
            case "生命值": totalHealthBonus += (float)value; break;
            case "护甲": totalArmorBonus += (float)value; break;
            case "速度": totalSpeed += (float)value; break;
            // Knockback resistance is stored as a fraction: 25 becomes 0.25, while every other
            // stat is added raw.
            case "击退抗性": totalKnockbackResist += (float)(value / 100.0); break;
            case "幸运值": totalLuck += (float)value; break;
        }
        return new float[] { totalHealthBonus, totalArmorBonus, totalSpeed, totalKnockbackResist, totalLuck };
    }

    // === 属性修饰器 ===
    private static void applyAttributeModifier(class_3222 player,
                                               class_1320 attribute,
                                               String name, float value) {
        var instance = player.method_5996(attribute);
        // An attribute the player lacks makes the whole call a no-op.
        if (instance == null) return;

        // A name-based UUID is derived from the same bytes every time, so each stat keeps one
        // fixed id and the remove-then-add below replaces the modifier instead of stacking
        // another.
        var id = UUID.nameUUIDFromBytes(name.getBytes());
        // Remove old modifier
        if (instance.method_6199(id) != null) {
            instance.method_6200(id);
        }
        // Add new one
        if (Math.abs(value) > 0.001) {
            instance.method_26837(new class_1322(
                id, name, value,
                class_1322.class_1323.field_6328));
        }
    }
}

/*
 * Drives melee hits from quality swords through the player's attack against a 100-health zombie.
 * It checks damage arithmetic, crit and execute rules, on-hit affixes and effects, the floating
 * damage number's lifecycle, and experience steal. hit equips a fresh sword on each call, so
 * affixes never carry over between hits. lastDamageNumber returns the last damage-number entity in
 * the world's entity list.
 */
package net.eq.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.eq.TestHost;
import net.eq.quality.QualityData;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_8111;
import net.minecraft.class_8113;

import org.junit.jupiter.api.Test;

class CombatTest {
    private final TestHost host = new TestHost();
    private final class_1309 mob = host.mob(100);

    private class_1799 hit(class_1309 target, QualityLevel quality, String... entries) {
        class_1799 sword = TestHost.stack(class_1802.DIAMOND_SWORD, quality, entries);
        host.player.setStackInHand(class_1268.MAIN_HAND, sword);
        host.player.attack(target);
        return sword;
    }

    private class_8113.class_8123 lastDamageNumber() {
        class_8113.class_8123 last = null;
        for (var entity : host.world.getEntities()) {
            if (entity instanceof class_8113.class_8123 number) last = number;
        }
        return last;
    }

    @Test
    void qualityWeaponHitsHarderAndShowsTheDamage() {
        hit(mob, QualityLevel.COMMON);
        assertEquals(92, mob.method_6032(), 1e-4); // 1 + 7 for the sword
        hit(mob, QualityLevel.COMMON, "武器伤害:10.0", "中毒几率:100.0%");
        // Flat weapon damage adds to the base: 8 + 10 = 18, so health drops from 92 to 74 and the
        // number reads 18.0.
        assertEquals(74, mob.method_6032(), 1e-4);
        assertEquals("18.0", lastDamageNumber().getText());
        assertTrue(mob.hasStatusEffect(class_1294.field_5899));
    }

    @Test
    void qualityMultiplierCritAndExecute() {
        hit(mob, QualityLevel.LEGENDARY);
        // LEGENDARY scales the 8 base by 1.35, taking 10.8.
        assertEquals(100 - 8 * 1.35, mob.method_6032(), 1e-4);
        float before = mob.method_6032();
        hit(mob, QualityLevel.COMMON, "暴击率:100.0%", "暴击伤害:50.0%");
        // A certain crit with 50% crit damage comes to 8 × 1.5 × 2 = 24, and the number is framed
        // in ✧ marks.
        assertEquals(before - 8 * 1.5 * 2, mob.method_6032(), 1e-4);
        assertEquals("✧ 24.0 ✧", lastDamageNumber().getText());
        before = mob.method_6032();
        hit(mob, QualityLevel.COMMON, "斩杀:50.0%"); // above half health: no execute
        assertEquals(before - 8, mob.method_6032(), 1e-4);
        // At 40 of 100 health the target is below the 50% threshold, so the same affix kills it
        // outright.
        mob.method_6033(40);
        hit(mob, QualityLevel.COMMON, "斩杀:50.0%");
        assertFalse(mob.method_5805());
        // An infinite flat bonus still produces a number, through the infinite branch of
        // formatDamage.
        hit(host.mob(100), QualityLevel.COMMON, "武器伤害:Infinity");
        assertEquals("✦infinite✦", lastDamageNumber().getText());
    }

    @Test
    void onHitAffixesAndEffects() {
        class_1309 near = host.mob(100);
        // near stands two blocks from the player and one from the target.
        near.method_5814(2, 0, 0);
        host.player.method_6033(10);
        class_1799 sword = TestHost.stack(class_1802.DIAMOND_SWORD, QualityLevel.COMMON, "点燃几率:100.0%", "凋零几率:100.0%",
                "冰冻几率:100.0%", "雷电几率:100.0%", "溅射伤害:100.0%", "生命偷取:25.0%", "攻击速度:50.0%");
        QualityData.setEffectIds(sword, List.of("berserker", "vampire"));
        host.player.setStackInHand(class_1268.MAIN_HAND, sword);
        host.player.attack(mob);
        assertTrue(mob.getFireTicks() > 0);
        assertTrue(mob.hasStatusEffect(class_1294.field_5920));
        assertEquals(4, mob.getStatusEffect(class_1294.field_5909).getAmplifier());
        assertTrue(host.world.getEntities().stream().anyMatch(e -> e instanceof class_1538));
        assertEquals(96, near.method_6032(), 1e-4); // splash: half of the hit
        // Life steal returns 25% of the 8-point hit, and another 10% of it comes on top: 10 + 2 +
        // 0.8 = 12.8.
        assertEquals(10 + 8 * 0.25 + 8 * 0.1, host.player.method_6032(), 1e-4);
        assertTrue(host.player.hasStatusEffect(class_1294.field_5904));
        assertTrue(host.player.hasStatusEffect(class_1294.field_5917));
    }

    @Test
    void damageNumberRisesScalesFadesAndExpires() {
        hit(mob, QualityLevel.COMMON);
        class_8113.class_8123 number = lastDamageNumber();
        double y = number.method_23318();
        // The number spawns at 35% of a 4.0 base scale, then by the third tick has risen and grown
        // to 170%.
        assertEquals(4.0f * 0.35f, number.getScale(), 1e-4);
        host.tick(3);
        assertTrue(number.method_23318() > y);
        assertEquals(4.0f * 1.7f, number.getScale(), 1e-4);
        host.tick(25);
        // By tick 28 its text opacity is 155.
        assertEquals(155, number.getTextOpacity());
        host.tick(11);
        // It is still alive after 39 ticks and gone from the world after 40.
        assertTrue(number.method_5805());
        host.tick(1);
        assertNull(host.world.method_14190(number.method_5667()));
    }

    @Test
    void xpStealPaysOnAPlayersKillOnly() {
        hit(host.mob(5), QualityLevel.COMMON, "经验掠夺:100.0%");
        // Killing a 5-health zombie with 100% steal raises the player's field_7495 to 5 and sends
        // a chat line.
        assertEquals(5, host.player.field_7495);
        assertEquals("§a+5 经验值 (经验掠夺 100%)", host.player.getMessages().get(host.player.getMessages().size() - 1));
        hit(mob, QualityLevel.COMMON, "经验掠夺:100.0%");
        // The hit queues a steal, but death from a source built with no attacker pays nothing, so
        // the total stays 5.
        mob.method_5643(new class_1282(class_8111.field_42345, null), 1000);
        assertFalse(mob.method_5805());
        assertEquals(5, host.player.field_7495);
    }
}

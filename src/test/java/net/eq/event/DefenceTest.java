/*
 * Checks how armour and shield affixes respond when the player is hurt: dodge, reflection,
 * resistances, damage reduction, frost armour and armour effects. It also covers a reflection
 * exchange between two players, and shield affixes that act only while the shield is raised.
 * mobHit is a damage source attributed to the 20-health zombie, so reflected and bashed damage
 * lands on it.
 */
package net.eq.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.eq.TestHost;
import net.eq.quality.QualityData;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

import org.junit.jupiter.api.Test;

class DefenceTest {
    private final TestHost host = new TestHost();
    private final class_1309 mob = host.mob(20);
    private final class_1282 mobHit = host.world.getDamageSources().method_48812(mob);

    @Test
    void dodgeCancelsAnAttackersHit() {
        host.player.setArmor(2, TestHost.stack(class_1802.DIAMOND_CHESTPLATE, QualityLevel.COMMON, "闪避:100.0%"));
        // A 100% dodge cancels a hit that has an attacker: damage returns false, health stays 20
        // and exactly one message is sent.
        assertFalse(host.player.method_5643(mobHit, 4));
        assertEquals(20, host.player.method_6032(), 1e-4);
        assertEquals(List.of("§b闪避!"), host.player.getMessages());
        assertTrue(host.player.method_5643(new class_1282(class_8111.field_42345, null), 4)); // a fall has no attacker
        assertEquals(16, host.player.method_6032(), 1e-4);
    }

    @Test
    void armourAffixesAndEffectsOnDamage() {
        class_1799 chestplate = TestHost.stack(class_1802.DIAMOND_CHESTPLATE, QualityLevel.COMMON,
                "伤害反射:50.0%", "火焰抗性:50.0%", "减伤:50.0%", "冰霜护甲:100.0%");
        QualityData.setEffectIds(chestplate, List.of("regeneration", "calm_mind"));
        host.player.setArmor(2, chestplate);
        host.player.method_6092(new net.minecraft.class_1293(class_1294.field_5899, 100, 0));
        host.player.method_5643(mobHit, 4);
        // The zombie's expected 18.5 comes from 0.5 × 20 × 0.15 = 1.5 of reflected damage.
        assertEquals(20 - 0.5f * 20 * 0.15f, mob.method_6032(), 1e-4);
        assertTrue(mob.hasStatusEffect(class_1294.field_5909));
        assertEquals(18, host.player.method_6032(), 1e-4); // 2 of the 4 absorbed
        assertTrue(host.player.hasStatusEffect(class_1294.field_5924));
        // The hit removes the class_1294.field_5899 effect given just before it.
        assertFalse(host.player.hasStatusEffect(class_1294.field_5899));
        assertFalse(host.player.hasStatusEffect(class_1294.field_5918));
        // class_1294.field_5918 is absent after the melee hit and present after a one-point hit of
        // another damage type.
        host.player.method_5643(new class_1282(class_8111.field_42338, null), 1);
        assertTrue(host.player.hasStatusEffect(class_1294.field_5918));
    }

    @Test
    void reflectionBetweenTwoReflectingPlayersStops() {
        class_3222 other = new class_3222(host.world);
        host.player.setArmor(2, TestHost.stack(class_1802.DIAMOND_CHESTPLATE, QualityLevel.COMMON, "伤害反射:50.0%"));
        other.setArmor(2, TestHost.stack(class_1802.DIAMOND_CHESTPLATE, QualityLevel.COMMON, "伤害反射:50.0%"));
        host.player.method_5643(host.world.getDamageSources().method_48802(other), 4);
        // Health staying exactly 16 shows the reflected hit is not reflected back again.
        assertEquals(16, host.player.method_6032(), 1e-4);
        assertEquals(20 - 0.5f * 20 * 0.15f, other.method_6032(), 1e-4);
        host.player.setStackInHand(class_1268.OFF_HAND, TestHost.stack(class_1802.SHIELD, QualityLevel.COMMON, "盾击伤害:5.0"));
        other.setStackInHand(class_1268.OFF_HAND, TestHost.stack(class_1802.SHIELD, QualityLevel.COMMON, "盾击伤害:5.0"));
        host.player.setCurrentHand(class_1268.OFF_HAND);
        other.setCurrentHand(class_1268.OFF_HAND);
        host.player.method_5643(host.world.getDamageSources().method_48802(other), 1);
        // With both shields raised, the player loses only 1, while the other loses 1.5 to
        // reflection and 5 to the bash, going from 18.5 down to 12.
        assertEquals(15, host.player.method_6032(), 1e-4);
        assertEquals(17 - 5, other.method_6032(), 1e-4);
    }

    @Test
    void shieldAffixesAndEffectsOnlyWhileBlocking() {
        class_1799 shield = TestHost.stack(class_1802.SHIELD, QualityLevel.COMMON, "盾击伤害:5.0");
        QualityData.setEffectIds(shield, List.of("shield_fire"));
        host.player.setStackInHand(class_1268.OFF_HAND, shield);
        // Held but not raised, the shield neither bashes nor ignites the attacker.
        host.player.method_5643(mobHit, 1);
        assertEquals(20, mob.method_6032(), 1e-4);
        assertEquals(0, mob.getFireTicks());
        // Once raised in the off hand, the shield bashes for 5 and sets the zombie alight.
        host.player.setCurrentHand(class_1268.OFF_HAND);
        host.player.method_5643(mobHit, 1);
        assertEquals(15, mob.method_6032(), 1e-4);
        assertTrue(mob.getFireTicks() > 0);
    }
}

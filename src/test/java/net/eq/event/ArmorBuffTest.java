/*
 * Checks that affixes on a worn chestplate become attribute changes and a status effect on a
 * sixty-tick cycle, and that they are withdrawn once the armour comes off.
 */
package net.eq.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.eq.TestHost;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class ArmorBuffTest {
    @Test
    void wornArmourAffixesBecomeAttributeModifiersEverySixtyTicks() {
        TestHost host = new TestHost();
        host.player.setArmor(2, TestHost.stack(class_1802.DIAMOND_CHESTPLATE, QualityLevel.COMMON,
                "生命值:10.0", "护甲:5.0", "速度:50.0%", "击退抗性:50.0%", "幸运值:7", "夜视:1"));
        // Nothing applies during the first 60 ticks; the 61st runs the refresh, raising max health
        // from 20 to 30 by the flat 10.
        host.tick(60);
        assertEquals(20, host.player.method_6063(), 1e-4);
        host.tick(1);
        assertEquals(30, host.player.method_6063(), 1e-4);
        // Current health is raised to the new maximum as well.
        assertEquals(30, host.player.method_6032(), 1e-4);
        assertEquals(5, host.player.method_26825(class_5134.field_23724), 1e-4);
        // A percent affix scales the base, so 0.1 plus 50 percent gives 0.15, while knockback
        // resistance, starting from zero, gains a flat 0.5.
        assertEquals(0.15, host.player.method_26825(class_5134.field_23719), 1e-4);
        assertEquals(0.5, host.player.method_26825(class_5134.field_23718), 1e-4);
        assertEquals(7, host.player.method_26825(class_5134.field_23726), 1e-4);
        assertTrue(host.player.hasStatusEffect(class_1294.field_5925));
        host.player.setArmor(2, class_1799.EMPTY);
        // 61 more ticks cross the next refresh, which removes the modifiers.
        host.tick(61);
        assertEquals(20, host.player.method_6063(), 1e-4);
        assertEquals(0, host.player.method_26825(class_5134.field_23724), 1e-4);
    }
}

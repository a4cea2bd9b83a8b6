/*
 * Checks how EntryRegistry builds affix pools per item, rolls affix counts and colour tiers,
 * bounds generated values, formats them, colours them and resolves ids. Roll thresholds are probed
 * with fixed() so a boundary can be hit exactly, while value checks use seeded Randoms so each run
 * draws the same numbers.
 */
package net.eq.quality;

import static net.eq.quality.EntryRegistry.ColorTier.RAINBOW;
import static net.eq.quality.EntryRegistry.ColorTier.RED;
import static net.eq.quality.EntryRegistry.ColorTier.WHITE;
import static net.eq.quality.EntryRegistry.EntryCategory.ARMOR;
import static net.eq.quality.EntryRegistry.EntryCategory.GENERAL;
import static net.eq.quality.EntryRegistry.EntryCategory.RANGED;
import static net.eq.quality.EntryRegistry.EntryCategory.SHIELD;
import static net.eq.quality.EntryRegistry.EntryCategory.TOOL;
import static net.eq.quality.EntryRegistry.EntryCategory.WEAPON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import net.eq.quality.EntryRegistry.ColorTier;
import net.eq.quality.EntryRegistry.EntryCategory;
import net.eq.quality.EntryRegistry.EntryDef;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

class EntryRegistryTest {
    /**
     * Only nextDouble is pinned; any other draw still comes from an unseeded generator, so pinned
     * rolls hold only for code that draws through nextDouble.
     */
    private static Random fixed(double value) {
        return new Random() {
            @Override
            public double nextDouble() {
                return value;
            }
        };
    }

    /**
     * Counts the pool per category, so a missing category, an extra one or a wrong count fails;
     * the order and identity of entries are not checked.
     */
    private static void assertPool(class_1792 item, Map<EntryCategory, Long> expected) {
        List<EntryDef> pool = EntryRegistry.getEntriesForItem(new class_1799(item));
        assertEquals(expected, pool.stream().collect(Collectors.groupingBy(EntryDef::category, Collectors.counting())),
                item.toString());
    }

    @Test
    void swordPoolAndValuesInTheirTierColour() {
        assertPool(class_1802.DIAMOND_SWORD, Map.of(WEAPON, 15L, GENERAL, 3L));
        Random random = new Random(42);
        for (ColorTier tier : ColorTier.values()) {
            // RAINBOW is skipped, so rainbow colours go unchecked here.
            if (tier == RAINBOW) continue;
            String value = EntryRegistry.formatEntryValue(EntryRegistry.CRIT_CHANCE,
                    EntryRegistry.generateValueForTier(EntryRegistry.CRIT_CHANCE, tier, random));
            // The entry carries the formatted value and the tier ordinal, and its name resolves to
            // CRIT_CHANCE, so it must show the colour of the tier it was drawn for.
            assertEquals(EntryRegistry.colorTierToRgb(tier),
                    EntryRegistry.getEntryColor(new QualityEntry("暴击率", value, tier.ordinal())), tier.name());
        }
    }

    @Test
    void poolsPerItemKindAndWhichItemsHaveQuality() {
        assertPool(class_1802.TRIDENT, Map.of(WEAPON, 15L, GENERAL, 3L));
        // An axe draws from both the weapon and tool pools, 15 + 5 + 3 = 23 entries.
        assertPool(class_1802.DIAMOND_AXE, Map.of(WEAPON, 15L, TOOL, 5L, GENERAL, 3L));
        for (class_1792 item : List.of(class_1802.DIAMOND_PICKAXE, class_1802.DIAMOND_SHOVEL, class_1802.DIAMOND_HOE)) {
            assertPool(item, Map.of(TOOL, 5L, GENERAL, 3L));
        }
        assertPool(class_1802.DIAMOND_CHESTPLATE, Map.of(ARMOR, 14L, GENERAL, 3L));
        for (class_1792 item : List.of(class_1802.BOW, class_1802.CROSSBOW)) {
            assertPool(item, Map.of(RANGED, 7L, WEAPON, 2L, GENERAL, 3L));
        }
        assertPool(class_1802.SHIELD, Map.of(SHIELD, 6L, GENERAL, 3L));
        assertTrue(EntryRegistry.canHaveQuality(new class_1799(class_1802.DIAMOND_SWORD)));
        assertTrue(EntryRegistry.canHaveQuality(new class_1799(class_1802.SHEARS)));
        assertFalse(EntryRegistry.canHaveQuality(new class_1799(class_1802.APPLE)));
        assertFalse(EntryRegistry.canHaveQuality(new class_1799(class_1802.STICK)));
        // An item built directly rather than taken from class_1802 must also be rejected.
        assertFalse(EntryRegistry.canHaveQuality(new class_1799(new class_1792("Pie", 1, 10, 0, true))));
        assertFalse(EntryRegistry.canHaveQuality(null));
    }

    @Test
    void affixCountsAndColourTierRolls() {
        // Highest affix count per QualityLevel in ordinal order, reached with a roll just below 1;
        // index 5, for example, allows 7.
        int[] most = {0, 0, 2, 3, 5, 7, 10, 12};
        for (QualityLevel quality : QualityLevel.values()) {
            // At a roll of 0 only COMMON still gets an affix.
            assertEquals(quality == QualityLevel.COMMON ? 1 : 0, EntryRegistry.getRandomEntryCount(quality, fixed(0)));
            assertEquals(most[quality.ordinal()], EntryRegistry.getRandomEntryCount(quality, fixed(0.999999)));
        }
        assertEquals(WHITE, EntryRegistry.rollColorTier(QualityLevel.INFERIOR, fixed(0.999999)));
        // COMMON turns rainbow between 0.99989 and 0.9999, about 1 roll in 10000; just below that
        // it is RED.
        assertEquals(RAINBOW, EntryRegistry.rollColorTier(QualityLevel.COMMON, fixed(0.9999)));
        assertEquals(RED, EntryRegistry.rollColorTier(QualityLevel.COMMON, fixed(0.99989)));
        // For GENESIS the same boundary sits between 0.6499 and 0.65, about 35% of rolls.
        assertEquals(RAINBOW, EntryRegistry.rollColorTier(QualityLevel.GENESIS, fixed(0.65)));
        assertEquals(RED, EntryRegistry.rollColorTier(QualityLevel.GENESIS, fixed(0.6499)));
    }

    @Test
    void valuesStayInTierBoundsAndRainbowBands() {
        Random random = new Random(7);
        for (int i = 0; i < 300; i++) {
            double crit = EntryRegistry.generateValueForTier(EntryRegistry.CRIT_DAMAGE, RAINBOW, random);
            assertTrue(crit >= 180 && crit <= 200, "暴击伤害 " + crit);
            double damage = EntryRegistry.generateValueForTier(EntryRegistry.WEAPON_DAMAGE, WHITE, random);
            assertTrue(damage >= 1 && damage <= 150000, "武器伤害 " + damage);
        }
        // A roll of 0 lands exactly on 180, so the band's lower end is inclusive.
        assertEquals(180, EntryRegistry.generateValueForTier(EntryRegistry.CRIT_DAMAGE, RAINBOW, fixed(0)), 1e-9);
    }

    @Test
    void formattingColoursAndLookup() {
        // Percent entries get a sign, FORTUNE rounds 2.6 up to 3, and WEAPON_DAMAGE keeps its
        // decimal.
        assertEquals("12.5%", EntryRegistry.formatEntryValue(EntryRegistry.CRIT_CHANCE, 12.5));
        assertEquals("3", EntryRegistry.formatEntryValue(EntryRegistry.FORTUNE, 2.6));
        assertEquals("12.5", EntryRegistry.formatEntryValue(EntryRegistry.WEAPON_DAMAGE, 12.5));
        // Lookup accepts a display name or an id; a crit chance of 20 is GREEN and 97 is
        // LIGHT_PURPLE.
        assertEquals(0x55FF55, EntryRegistry.getEntryColorByValue("暴击率", 20));
        assertEquals(0xFF55FF, EntryRegistry.getEntryColorByValue("crit_chance", 97));
        assertEquals(0xFFAA00, EntryRegistry.getEntryColorByValue("夜视", 0));
        assertEquals(0x5555FF, EntryRegistry.getEntryColorByValue("精准采集", 1));
        // Names findById cannot match use default bounds 12, 16, 19, 25, 30 and 50; a value on a
        // bound takes the higher tier, so 12 is tier 1 and 11.9 is tier 0.
        double[] unknownBounds = {11.9, 12, 16, 19, 25, 30, 50};
        for (int i = 0; i < unknownBounds.length; i++) {
            assertEquals(EntryRegistry.colorTierToRgb(ColorTier.values()[i]),
                    EntryRegistry.getEntryColorByValue("foo", unknownBounds[i]), "at " + unknownBounds[i]);
        }
        // Goes by the value, not the stored tier: all three entries carry 6, yet only 97.0%
        // counts.
        assertTrue(EntryRegistry.isRainbowTier(new QualityEntry("暴击率", "97.0%", 6)));
        assertFalse(EntryRegistry.isRainbowTier(new QualityEntry("暴击率", "96.9%", 6)));
        assertFalse(EntryRegistry.isRainbowTier(new QualityEntry("夜视", "1", 6)));
        // The id, the display name and the id in other letter case all give the same constant.
        assertSame(EntryRegistry.CRIT_CHANCE, EntryRegistry.findById("crit_chance"));
        assertSame(EntryRegistry.CRIT_CHANCE, EntryRegistry.findById("暴击率"));
        assertSame(EntryRegistry.CRIT_CHANCE, EntryRegistry.findById("CRIT_Chance"));
        // An unknown id yields a new definition named after it, whose numericValue strips the
        // percent sign.
        EntryDef unknown = EntryRegistry.findById("foo");
        assertEquals("foo", unknown.displayName());
        assertEquals(12.5, unknown.numericValue("12.5%"));
    }
}

/*
 * Checks how QualityData keeps quality, level, affixes with sub-affixes, effects and counters in a
 * stack's NBT under an EQ compound, what level 10 and removeQuality do to that NBT, and how rolls
 * and upgrades fill a bare stack. Rolls are pinned with f(), which fixes nextFloat, or driven by
 * fixed seeds.
 */
package net.eq.quality;

import static net.eq.quality.QualityData.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import net.eq.TestHost;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2519;

import org.junit.jupiter.api.Test;

class QualityDataTest {
    /**
     * Compacts an entry to id, value, tier and sub-entry count for one-line comparisons.
     */
    private static String s(QualityEntry e) {
        return e.getId() + " " + e.getValue() + " " + e.getColorTier() + " " + e.getSubEntries().size();
    }

    private static Random f(float v) {
        return new Random() {
            @Override
            public float nextFloat() {
                return v;
            }
        };
    }

    @Test
    void storesQualityEntriesEffectsAndCounters() {
        class_1799 st = new class_1799(class_1802.DIAMOND_SWORD);
        setQuality(st, QualityLevel.EPIC);
        setLevel(st, 3);
        QualityEntry crit = new QualityEntry("crit_chance", "25.0%", 2);
        crit.addSubEntry(new QualityEntry("life_steal", "5.0%", 1));
        // A tier of -1 is stored and read back unchanged.
        setEntries(st, List.of(crit, new QualityEntry("luck", "7", -1)));
        assertEquals(QualityLevel.EPIC, getQuality(st));
        assertEquals(3, getLevel(st));
        List<QualityEntry> e = getEntries(st);
        assertEquals(2, e.size());
        assertEquals("crit_chance 25.0% 2 1", s(e.get(0)));
        assertEquals("life_steal 5.0% 1 0", s(e.get(0).getSubEntries().get(0)));
        assertEquals("luck 7 -1 0", s(e.get(1)));
        // Entries are a list of strings (NBT tag type 8); the sub-affix is its own element right
        // after its parent, written as parent>id:value#tier.
        assertEquals("crit_chance>life_steal:5.0%#1", st.method_7969().method_10562("EQ").method_10554("Entries", 8).method_10608(1));
        setEffectIds(st, List.of("vampire", "nope", "regeneration"));
        // The unknown id is dropped and the order of the rest is kept.
        assertEquals(List.of(EffectRegistry.findById("vampire"), EffectRegistry.findById("regeneration")), getEffects(st));
        setVirtualDamage(st, 12);
        setStarUpCount(st, 2);
        setReforgeCount(st, 4);
        assertEquals("12 2 4", getVirtualDamage(st) + " " + getStarUpCount(st) + " " + getReforgeCount(st));
        setVirtualDamage(st, -1);
        setStarUpCount(st, -1);
        setReforgeCount(st, -1);
        // Negative counters read back as 0.
        assertEquals("0 0 0", getVirtualDamage(st) + " " + getStarUpCount(st) + " " + getReforgeCount(st));
    }

    @Test
    void levelTenUnbreakableAndRemoveQuality() {
        class_1799 st = TestHost.stack(class_1802.DIAMOND_SWORD, QualityLevel.FINE, "luck:3");
        setLevel(st, 9);
        // At level 9 the sword still takes damage; at 10 an Unbreakable flag is written into its
        // NBT.
        assertTrue(st.method_7963());
        setLevel(st, 10);
        assertFalse(st.method_7963());
        assertTrue(st.method_7969().method_10577("Unbreakable"));
        removeQuality(st);
        // With no other keys, removal leaves the stack with no NBT at all.
        assertNull(st.method_7969());
        class_1799 t = TestHost.stack(class_1802.DIAMOND_SWORD, QualityLevel.FINE, "luck:3");
        t.method_7948().method_10582("Name", "x");
        // Removal keeps unrelated keys such as Name.
        removeQuality(t);
        assertNull(getQuality(t));
        assertTrue(getEntries(t).isEmpty());
        assertEquals("x", t.method_7969().method_10558("Name"));
    }

    @Test
    void orphanSubAffixDropped() {
        class_1799 st = TestHost.stack(class_1802.DIAMOND_SWORD, QualityLevel.FINE, "crit_chance:5.0%");
        // A sub-affix whose parent is not in the list is dropped on read; crit_chance, given
        // without a tier, reads back with tier -1.
        st.method_7969().method_10562("EQ").method_10554("Entries", 8).add(class_2519.method_23256("ghost>luck:3"));
        List<QualityEntry> e = getEntries(st);
        assertEquals(1, e.size());
        assertEquals("crit_chance 5.0% -1 0", s(e.get(0)));
    }

    @Test
    void upgradeAddsLevelAndCategoryEffect() {
        class_1799 sword = new class_1799(class_1802.DIAMOND_SWORD), pick = new class_1799(class_1802.DIAMOND_PICKAXE);
        // Upgrading a bare stack succeeds and sets level 1; the sword gains one WEAPON effect and
        // the pickaxe none.
        assertTrue(upgradeLevel(sword, new Random(1)));
        assertTrue(upgradeLevel(pick, new Random(1)));
        assertEquals(1, getLevel(sword));
        assertEquals(1, getLevel(pick));
        assertEquals(1, getEffects(sword).size());
        assertEquals(EntryRegistry.EntryCategory.WEAPON, getEffects(sword).get(0).category());
        assertTrue(getEffectIds(pick).isEmpty());
    }

    @Test
    void rollQualityBoundaries() {
        // The COMMON to FINE boundary sits at 0.38, and GENESIS starts between 0.9994 and 0.9996.
        assertEquals(QualityLevel.COMMON, rollRandomQuality(f(0f)));
        assertEquals(QualityLevel.COMMON, rollRandomQuality(f(Math.nextDown(0.38f))));
        assertEquals(QualityLevel.FINE, rollRandomQuality(f(Math.nextUp(0.38f))));
        assertEquals(QualityLevel.MYTHIC, rollRandomQuality(f(0.9994f)));
        assertEquals(QualityLevel.GENESIS, rollRandomQuality(f(0.9996f)));
    }

    @Test
    void generatedValuesLieInTheirTier() {
        int n = 0;
        for (long seed = 0; seed < 60; seed++) {
            class_1799 st = new class_1799(class_1802.DIAMOND_SWORD);
            QualityLevel q = generateRandomQuality(st, new Random(seed));
            assertEquals(q, getQuality(st));
            // Freshly rolled stacks keep level 0.
            assertEquals(0, getLevel(st));
            for (QualityEntry e : getEntries(st)) {
                EntryRegistry.EntryDef d = EntryRegistry.findById(e.getId());
                double[] b = EntryRegistry.getColorBounds(d);
                // Tier t spans lo[t] to hi[t]: tier 0 runs from the entry's minimum to the first
                // bound and tier 6 from the last bound to its maximum, with one step of slack on
                // each side.
                double[] lo = {d.minVal(), b[0], b[1], b[2], b[3], b[4], b[5]}, hi = {b[0], b[1], b[2], b[3], b[4], b[5], d.maxVal()};
                int t = e.getColorTier();
                double v = e.getNumericValue();
                assertTrue(v >= lo[t] - d.step() && v <= hi[t] + d.step(), e.getId() + " " + v + " tier " + t);
                n++;
            }
        }
        // Guards against passing when the seeds produce almost no entries.
        assertTrue(n > 20);
    }
}

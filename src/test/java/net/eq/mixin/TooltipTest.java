/*
 * Renders tooltips for quality stacks and checks both the text and the styling. The header holds
 * the quality name, a star and the item name. Later lines give the level with its durability
 * bonus, then the affix and effect sections. Also covers empty sections, unlimited durability,
 * rainbow headers and a stack with no quality.
 */
package net.eq.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.eq.TestHost;
import net.eq.quality.QualityData;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class TooltipTest {
    private static List<class_2561> tooltip(class_1799 stack) {
        return stack.method_7950(null, class_1836.BASIC);
    }

    private static List<String> lines(class_1799 stack) {
        return tooltip(stack).stream().map(class_2561::getString).toList();
    }

    @Test
    void showsQualityLevelAffixesAndEffects() {
        class_1799 sword = TestHost.stack(class_1802.DIAMOND_SWORD, QualityLevel.EPIC, "暴击率:97.0%", "武器伤害:10.0");
        QualityData.setLevel(sword, 3);
        QualityData.setEffectIds(sword, List.of("vampire"));
        assertEquals(List.of("史诗 ★ Diamond Sword", "", "等级: 3 §7(+30%耐久)", "", "✦ 词缀 ✦", "  » 暴击率 +97.0%",
                "  » 武器伤害 +10.0", "", "✧ 特效 ✧", "  ◆ 吸血鬼"), lines(sword));
        List<class_2561> tooltip = tooltip(sword);
        // The header's first part is coloured 0xAA00AA for EPIC.
        assertEquals(0xAA00AA, tooltip.get(0).method_10855().get(0).method_10866().getColor());
        // The line "  » 暴击率 +97.0%" counts 14 code points.
        assertEquals(14, tooltip.get(5).method_10855().size()); // rainbow: one part per character
        // The next affix line stays plain white.
        assertEquals(0xFFFFFF, tooltip.get(6).method_10866().getColor());
    }

    @Test
    void inferiorRainbowInfiniteAndEmptyVariants() {
        class_1799 inferior = TestHost.stack(class_1802.DIAMOND_SWORD, QualityLevel.INFERIOR);
        QualityData.setLevel(inferior, 10);
        // INFERIOR has no star, level 10 reads as unlimited durability and each empty section
        // shows 无.
        assertEquals(List.of("劣质 Diamond Sword", "", "等级: 10 §7(无限耐久)", "", "  词缀: §7无", "", "  特效: §7无"),
                lines(inferior));
        assertEquals(0xAAAAAA, tooltip(inferior).get(0).method_10855().get(0).method_10866().getColor());
        class_2561 genesis = tooltip(TestHost.stack(class_1802.DIAMOND_SWORD, QualityLevel.GENESIS)).get(0);
        assertEquals("创世 ★ Diamond Sword", genesis.getString());
        // The GENESIS name is a nested part split into one piece per character, 2 for 创世.
        assertEquals(2, genesis.method_10855().get(0).method_10855().size());
        // A stack with no quality keeps its one-line tooltip.
        assertEquals(List.of("Diamond Sword"), lines(new class_1799(class_1802.DIAMOND_SWORD)));
    }
}

/*
 * Adds quality lines to an item stack's tooltip after the game has built it, editing the returned
 * list in place. The tooltip hook first checks that the stack has quality data, then rewrites the
 * name line and appends a level line, an affix section and an effect section, in that order. Each
 * section starts with an empty line as a spacer. Affix lines are built one at a time by
 * buildEntryText, which either uses the rainbow gradient or a solid color from EntryRegistry.
 */
package net.eq.mixin;

import java.util.List;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 物品堆栈 Mixin
 * <p>
 * 在物品 Tooltip 中动态添加品质/等级/词缀/特效信息。
 * 仅在物品有品质数据时生效。
 * </p>
 */
@Mixin(class_1799.class)
public class ItemStackMixin {

    /**
     * Runs at RETURN, so cir.getReturnValue() is the finished tooltip list and every add or set
     * below changes what is shown; nothing is cancelled or replaced.
     */
    @Inject(method = "getTooltip", at = @At("RETURN"))
    private void eq_appendQualityTooltip(@Nullable class_1657 player,
                                          class_1836 context,
                                          CallbackInfoReturnable<List<class_2561>> cir) {
        // The double cast through Object lets the mixin class refer to the stack it is merged
        // into.
        class_1799 stack = (class_1799) (Object) this;

        // Stacks without quality data return here and keep their tooltip unchanged.
        if (!QualityData.hasQuality(stack)) return;

        List<class_2561> tooltip = cir.getReturnValue();
        QualityLevel quality = QualityData.getQuality(stack);
        // Even after hasQuality passes, a null quality stops the method before any line is added.
        if (quality == null) return;

        /*
         * ─────────────────────────────────
         * 品质符号与颜色首行追加
         * ─────────────────────────────────
         * 已有品质的物品在名称前插入品质名称与符号(带颜色)
         */
        if (!tooltip.isEmpty() && quality != QualityLevel.INFERIOR) {
            // Index 0 is treated as the name line; both branches wrap it rather than replace it,
            // so the original name and its styling stay at the end.
            class_2561 originalName = tooltip.get(0);

            // Rainbow qualities get a gradient name from ColorCode.rainbowText; all other
            // non-inferior qualities get one bold color from quality.getColor().
            if (quality.isRainbow()) {
                // 彩虹品质：用彩虹渐变色渲染品质名称
                class_5250 rainbowName = ColorCode.rainbowText(quality.getDisplayName());

                // Result is "<quality name> ★ <original name>", built as an empty text with three
                // appended parts.
                class_5250 newName = class_2561.method_43473()
                        .method_10852(rainbowName)
                        .method_10852(class_2561.method_43470(" ★ "))
                        .method_10852(originalName);
                tooltip.set(0, newName);
            } else {
                // 普通品质：纯色渲染
                class_5250 qualityName = class_2561.method_43470(quality.getDisplayName())
                        .method_10862(class_2583.field_24360.method_10977(quality.getColor()).method_10982(true));

                class_5250 newName = class_2561.method_43473()
                        .method_10852(qualityName)
                        .method_10852(class_2561.method_43470(" ★ "))
                        .method_10852(originalName);
                tooltip.set(0, newName);
            }
        } else if (!tooltip.isEmpty() && quality == QualityLevel.INFERIOR) {
            // 劣品不显示符号,只在名称前加灰色的"劣质"前缀
            class_2561 originalName = tooltip.get(0);

            // INFERIOR gets a plain gray "劣质" prefix with one space, no star and no bold, giving
            // "劣质 <original name>".
            class_5250 newName = class_2561.method_43473()
                    .method_10852(class_2561.method_43470("劣质").method_10862(class_2583.field_24360.method_10977(class_124.field_1080)))
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(originalName);
            tooltip.set(0, newName);
        }

        /*
         * ─────────────────────────────────
         * 品质等级信息行
         * ─────────────────────────────────
         */
        int level = QualityData.getLevel(stack);
        // Example: level 12 with a positive durability bonus gives "等级: 12 &7(<desc>耐久)"; the &7
        // code is converted by translateAltCodes before display.
        String levelText = "等级: " + level;
        // The infinite-durability check comes first, so such a level never shows a percentage even
        // if the bonus is also positive.
        if (ItemLevel.isInfiniteDurability(level)) {
            levelText += " &7(无限耐久)";
        } else if (ItemLevel.getDurabilityBonusPercent(level) > 0) {
            levelText += " &7(" + ItemLevel.getDurabilityDesc(level) + "耐久)";
        }
        // This empty line separates the level line from the name block; the level line itself is
        // bold with a fixed RGB color.
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470(ColorCode.translateAltCodes(levelText))
                .method_10862(class_2583.field_24360.method_36139(0xFFFF55).method_10982(true)));

        /*
         * ─────────────────────────────────
         * 词缀信息
         * ─────────────────────────────────
         */
        List<QualityEntry> entries = QualityData.getEntries(stack);

        // The affix section always appears, with a spacer, even when there are no entries; an
        // empty list shows a gray "词缀: 无" line instead of the header.
        tooltip.add(class_2561.method_43473());

        if (!entries.isEmpty()) {
            tooltip.add(class_2561.method_43470("✦ 词缀 ✦")
                    .method_10862(class_2583.field_24360.method_36139(0xFFAA00).method_10982(true)));
            for (QualityEntry entry : entries) {
                tooltip.add(buildEntryText(entry));
            }
        } else {
            tooltip.add(class_2561.method_43470(ColorCode.translateAltCodes("  词缀: &7无"))
                    .method_10862(class_2583.field_24360.method_36139(0xAAAAAA)));
        }

        /*
         * ─────────────────────────────────
         * 特效信息
         * ─────────────────────────────────
         */
        List<EffectRegistry.EffectDef> effects = QualityData.getEffects(stack);

        // The effect section follows the same pattern: spacer, then either a header plus one bold
        // line per effect in that effect's own color, or a gray "特效: 无" line.
        tooltip.add(class_2561.method_43473());

        if (!effects.isEmpty()) {
            tooltip.add(class_2561.method_43470("✧ 特效 ✧")
                    .method_10862(class_2583.field_24360.method_36139(0x55FFFF).method_10982(true)));
            for (EffectRegistry.EffectDef effect : effects) {
                tooltip.add(class_2561.method_43470("  ◆ " + effect.displayName())
                        .method_10862(class_2583.field_24360.method_10977(effect.color()).method_10982(true)));
            }
        } else {
            tooltip.add(class_2561.method_43470(ColorCode.translateAltCodes("  特效: &7无"))
                    .method_10862(class_2583.field_24360.method_36139(0xAAAAAA)));
        }
    }

    /**
     * 构建词缀条目的 Tooltip 文本行
     */
    private static class_2561 buildEntryText(QualityEntry entry) {
        // Example: an entry shown as "A" with sub-entries "B" and "C" becomes "  » A [B, C]";
        // commas go only between sub-entries.
        String display = "  » " + entry.getDisplay();

        if (entry.hasSubEntries()) {
            StringBuilder sb = new StringBuilder(" [");
            for (int i = 0; i < entry.getSubEntries().size(); i++) {
                QualityEntry sub = entry.getSubEntries().get(i);
                if (i > 0) sb.append(", ");
                sb.append(sub.getDisplay());
            }
            sb.append("]");
            display += sb.toString();
        }

        // 彩虹档词条使用彩虹渐变色
        if (EntryRegistry.isRainbowTier(entry)) {
            // Rainbow-tier entries ignore getEntryColor and return the gradient text directly.
            return ColorCode.rainbowText(display);
        }

        // Non-rainbow entries use one RGB color from EntryRegistry for the whole line, sub-entry
        // list included.
        int color = EntryRegistry.getEntryColor(entry);
        return class_2561.method_43470(display)
                .method_10862(class_2583.field_24360.method_36139(color));
    }
}

/*
 * Display text helpers: one swaps an ampersand for a section sign when a known code character
 * follows it, the other gives each code point its own hue so the string spans the colour wheel.
 */
package net.eq.quality;

import java.awt.Color;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

/**
 * 颜色代码工具：&X → §X，彩虹渐变文本
 */
public class ColorCode {
    private static final String CODES = "0123456789abcdefklmnor?";

    /** 将 & 开头的转义码替换为 § 颜色代码 */
    public static String translateAltCodes(String text) {
        char[] chars = text.toCharArray();
        // Stops one short of the end because each check reads the next character, so a trailing
        // '&' is left as is.
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '§';
            }
        }
        return new String(chars);
    }

    /** 每个字符沿色环取一个色相，组成彩虹渐变文本 */
    public static class_5250 rainbowText(String text) {
        class_5250 result = class_2561.method_43473();
        int[] codePoints = text.codePoints().toArray();
        for (int i = 0; i < codePoints.length; i++) {
            // Hue is i/length, e.g. 4 characters get 0, 0.25, 0.5 and 0.75; the mask drops the
            // alpha byte, and empty text yields an empty result.
            int rgb = Color.HSBtoRGB((float) i / codePoints.length, 1.0f, 1.0f) & 0xFFFFFF;
            result.method_10852(class_2561.method_43470(Character.toString(codePoints[i]))
                    .method_10862(class_2583.field_24360.method_36139(rgb)));
        }
        return result;
    }
}

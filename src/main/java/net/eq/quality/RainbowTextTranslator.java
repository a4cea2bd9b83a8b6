/*
 * Rebuilds a text component tree so that spans between pairs of §? markers become rainbow-colored
 * text from ColorCode.rainbowText. translate walks each node: literal strings go through
 * translateRainbowString, translatable arguments are converted recursively, other content is
 * copied, and then style and converted siblings are reattached. translateRainbowString scans a
 * string once, buffering characters and flushing the buffer as plain or rainbow text whenever a
 * marker or a closing color code changes mode.
 */
package net.eq.quality;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;

/**
 * 彩虹文本转换器
 * 将彩虹标记§?...§?转换为渐变彩虹颜色文本组件
 */
public class RainbowTextTranslator {
    private static final char SECTION = '§';

    /**
     * 递归转换文本中的所有彩虹标记
     */
    public static class_2561 translate(class_2561 text) {
        if (text == null) return null;

        class_7417 content = text.method_10851();
        class_5250 result;

        if (content instanceof class_2585 literal) {
            result = translateRainbowString(literal.comp_737());
        } else if (content instanceof class_2588 translatable) {
            Object[] args = translatable.method_11023();
            Object[] newArgs = new Object[args.length];
            for (int j = 0; j < args.length; j++) {
                if (args[j] instanceof class_2561 textArg) {
                    newArgs[j] = translate(textArg);
                } else if (args[j] instanceof String strArg) {
                    newArgs[j] = translateRainbowString(strArg);
                } else {
                    newArgs[j] = args[j];
                }
            }
            result = class_2561.method_43469(translatable.method_11022(), newArgs);
        } else {
            result = text.method_27661();
            // The copy would carry the original siblings, which the loop below appends again in
            // converted form; without clearing, each sibling would appear twice.
            result.method_10855().clear();
        }

        result.method_10862(text.method_10866());
        for (class_2561 sibling : text.method_10855()) {
            result.method_10852(translate(sibling));
        }

        return result;
    }

    /**
     * 将字符串中的彩虹标记转换为渐变彩虹颜色组件
     * 不修改原始字符串，通过组件API设置样式
     */
    private static class_5250 translateRainbowString(String str) {
        // A string with no marker becomes one plain literal.
        if (!str.contains("§?")) {
            return class_2561.method_43470(str);
        }

        class_5250 result = class_2561.method_43470("");
        StringBuilder current = new StringBuilder();
        boolean rainbowMode = false;

        // For "a§?bc§?d" this yields "a" plain, "bc" rainbow and "d" plain; an unclosed marker
        // makes the rest of the string rainbow.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // A § as the last character has no code after it and is kept as an ordinary character.
            if (c == SECTION && i + 1 < str.length()) {
                char code = str.charAt(i + 1);
                if (code == '?') {
                    if (current.length() > 0) {
                        if (rainbowMode) {
                            result.method_10852(ColorCode.rainbowText(current.toString()));
                        } else {
                            result.method_10852(class_2561.method_43470(current.toString()));
                        }
                        current.setLength(0);
                    }
                    rainbowMode = !rainbowMode;
                    i++;
                } else if (rainbowMode && (code == 'r' || isColorCode(code))) {
                    if (current.length() > 0) {
                        result.method_10852(ColorCode.rainbowText(current.toString()));
                        current.setLength(0);
                    }
                    rainbowMode = false;
                    current.append(c);
                    current.append(code);
                    i++;
                } else {
                    current.append(c);
                    current.append(code);
                    i++;
                }
            } else {
                current.append(c);
            }
        }

        if (current.length() > 0) {
            if (rainbowMode) {
                result.method_10852(ColorCode.rainbowText(current.toString()));
            } else {
                result.method_10852(class_2561.method_43470(current.toString()));
            }
        }

        return result;
    }

    private static boolean isColorCode(char code) {
        // Case-insensitive, so §C closes a span just as §c does.
        code = Character.toLowerCase(code);
        return "0123456789abcdef".indexOf(code) >= 0;
    }
}

/*
 * Checks three text helpers: TextCodeTranslator rewrites & codes as § codes through a whole text
 * tree, RainbowTextTranslator turns §? spans into text with one colour per character, and
 * ColorCode converts alternate codes and builds rainbow text.
 */
package net.eq.quality;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

class TextTest {
    /**
     * A distinctive colour plus bold, so the checks can see that styles pass through unchanged.
     */
    private static final class_2583 STYLE = class_2583.field_24360.method_36139(0x123456).method_10982(true);

    private static class_5250 literal(String text) {
        return class_2561.method_43470(text);
    }

    /** text reads as expected, each character its own colour */
    private static void assertRainbow(class_2561 text, String expected) {
        assertEquals(expected, text.getString());
        Set<Integer> colours = new HashSet<>();
        for (class_2561 part : text.method_10855()) colours.add(part.method_10866().getColor());
        // Every character part must have a colour, and no two parts may share one.
        assertFalse(colours.contains(null));
        assertEquals(expected.length(), colours.size());
    }

    @Test
    void textCodesTranslatedThroughTheTree() {
        class_5250 source = literal("&aHi").method_10862(STYLE).method_10852(literal("&bthere"));
        // Styles and siblings survive, with each literal rewritten.
        assertEquals(literal("§aHi").method_10862(STYLE).method_10852(literal("§bthere")), TextCodeTranslator.translate(source));
        class_2561 translatable = TextCodeTranslator.translate(class_2561.method_43469("k", literal("&c1"), "&d2", 3));
        // Inside a translatable text, text and string arguments are rewritten while the number 3
        // is left as it is.
        assertEquals(new class_2588("k", new Object[] {literal("§c1"), "§d2", 3}), translatable.method_10851());
        class_5250 empty = class_2561.method_43473().method_10862(STYLE).method_10852(literal("&ex"));
        assertEquals(class_2561.method_43473().method_10862(STYLE).method_10852(literal("§ex")), TextCodeTranslator.translate(empty));
        // The source tree is not changed; translate builds new text.
        assertEquals(List.of(literal("&ex")), empty.method_10855());
        assertNull(TextCodeTranslator.translate(null));
    }

    @Test
    void rainbowSpansBecomeRainbowText() {
        // A span runs from one §? to the next, and the text around it stays as plain literals.
        List<class_2561> parts = RainbowTextTranslator.translate(literal("a§?xyz§?b")).method_10855();
        assertEquals(3, parts.size());
        assertEquals(literal("a"), parts.get(0));
        assertRainbow(parts.get(1), "xyz");
        assertEquals(literal("b"), parts.get(2));
        // Another § code also ends a span and keeps its code in the literal that follows.
        parts = RainbowTextTranslator.translate(literal("§?ab§cd")).method_10855();
        assertEquals(2, parts.size());
        assertRainbow(parts.get(0), "ab");
        assertEquals(literal("§cd"), parts.get(1));
        // Text without §? comes back equal, style included.
        assertEquals(literal("x§ay").method_10862(STYLE), RainbowTextTranslator.translate(literal("x§ay").method_10862(STYLE)));
        // §? spans are also found inside translatable arguments.
        class_2588 content = (class_2588) RainbowTextTranslator.translate(class_2561.method_43469("k", "§?hi§?")).method_10851();
        assertEquals("k", content.method_11022());
        assertRainbow(((class_2561) content.method_11023()[0]).method_10855().get(0), "hi");
    }

    @Test
    void colourCodes() {
        // &z is not a code and a trailing & has nothing after it, so both stay, while ? and
        // upper-case letters do convert.
        assertEquals("§a&z&", ColorCode.translateAltCodes("&a&z&"));
        assertEquals("§?§A", ColorCode.translateAltCodes("&?&A"));
        class_5250 rainbow = ColorCode.rainbowText("abc");
        assertRainbow(rainbow, "abc");
        // The rainbow starts at pure red.
        assertEquals(0xFF0000, rainbow.method_10855().get(0).method_10866().getColor());
    }
}

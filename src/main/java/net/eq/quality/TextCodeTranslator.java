/*
 * Rebuilds a text component tree with every &X escape in literal strings and string arguments
 * rewritten to §X by ColorCode.translateAltCodes. It follows the same node walk as
 * RainbowTextTranslator.translate: content is converted or copied, the style is copied, and each
 * sibling is converted recursively and appended.
 */
package net.eq.quality;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_7417;

/**
 * 文本转义码转换器
 * 递归遍历Text组件树，将所有&X文本转义码替换为§X格式颜色代码
 */
public class TextCodeTranslator {
    /**
     * 递归转换文本中的所有文本转义码
     * @param text 原始文本组件
     * @return 转换后的新文本组件
     */
    public static class_2561 translate(class_2561 text) {
        if (text == null) return null;

        class_7417 content = text.method_10851();
        class_5250 result;

        if (content instanceof class_2585 literal) {
            // 纯文本内容：直接转换字符串
            String translated = ColorCode.translateAltCodes(literal.comp_737());
            result = class_2561.method_43470(translated);
        } else if (content instanceof class_2588 translatable) {
            // 翻译键内容：转换参数中的字符串和嵌套Text
            Object[] args = translatable.method_11023();
            Object[] newArgs = new Object[args.length];
            for (int j = 0; j < args.length; j++) {
                if (args[j] instanceof class_2561 textArg) {
                    newArgs[j] = translate(textArg);
                } else if (args[j] instanceof String strArg) {
                    newArgs[j] = ColorCode.translateAltCodes(strArg);
                } else {
                    newArgs[j] = args[j];
                }
            }
            // The translation key is reused unchanged; only the arguments differ.
            result = class_2561.method_43469(translatable.method_11022(), newArgs);
        } else {
            // 其他类型内容：保留原样
            result = text.method_27661();
            result.method_10855().clear(); // 清掉复制内容可能带来的siblings，后面会重新添加
        }

        // 复制样式
        result.method_10862(text.method_10866());

        // 递归处理兄弟节点
        for (class_2561 sibling : text.method_10855()) {
            // Siblings are appended in their original order after the style is set, so every depth
            // of the tree gets the same conversion.
            result.method_10852(translate(sibling));
        }

        return result;
    }
}

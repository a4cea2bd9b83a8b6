// Stand-in for Minecraft 1.20.1's DisplayEntity (intermediary class_8113) and its TextDisplayEntity (class_8123): only what the EQ mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public abstract class class_8113 extends class_1297 {
    private class_2487 transformation = new class_2487();

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** uniform scale read from the transformation's scale list */
    public float getScale() {
        return transformation.method_10554("scale", 5).method_10604(0);
    }

    @Override
    protected void writeCustomDataToNbt(class_2487 nbt) {
        // Only the transformation is saved here, whereas Minecraft's display entity also writes
        // other fields such as billboard and view_range.
        nbt.method_10566("transformation", transformation.method_10553());
    }

    @Override
    protected void readCustomDataFromNbt(class_2487 nbt) {
        if (nbt.method_10545("transformation")) transformation = nbt.method_10562("transformation").method_10553();
    }

    public static class class_8123 extends class_8113 {
        private String text = "{\"text\":\"\"}";
        private byte textOpacity = -1;

        public class_8123(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        /** the text component's plain string (its JSON's "text" and "extra" parts) */
        public String getText() {
            // This gives a plain String built from the JSON's text and extra parts only, whereas
            // Minecraft's text display keeps its text as a Text component.
            return plain(JsonParser.parseString(text));
        }

        private static String plain(JsonElement json) {
            if (json.isJsonPrimitive()) return json.getAsString();
            StringBuilder sb = new StringBuilder();
            if (json.getAsJsonObject().has("text")) sb.append(json.getAsJsonObject().get("text").getAsString());
            if (json.getAsJsonObject().has("extra")) {
                for (JsonElement part : json.getAsJsonObject().getAsJsonArray("extra")) sb.append(plain(part));
            }
            return sb.toString();
        }

        /**
         * The opacity comes back as an int from 0 to 255, unlike Minecraft's TextDisplayEntity,
         * whose getter returns the signed byte.
         */
        public int getTextOpacity() {
            return textOpacity & 0xFF;
        }

        @Override
        protected void writeCustomDataToNbt(class_2487 nbt) {
            super.writeCustomDataToNbt(nbt);
            nbt.method_10582("text", text);
            nbt.method_10567("text_opacity", textOpacity);
        }

        @Override
        protected void readCustomDataFromNbt(class_2487 nbt) {
            super.readCustomDataFromNbt(nbt);
            if (nbt.method_10545("text")) text = nbt.method_10558("text");
            if (nbt.method_10545("text_opacity")) textOpacity = nbt.method_10571("text_opacity");
        }
    }
}

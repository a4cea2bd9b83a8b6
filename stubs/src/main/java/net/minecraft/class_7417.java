// Stand-in for Minecraft 1.20.1's TextContent (intermediary class_7417): only what the EQ mod calls.
package net.minecraft;

public interface class_7417 {
    class_7417 EMPTY = new class_7417() {
        @Override
        public String asString() {
            return "";
        }

        @Override
        public String toString() {
            return "empty";
        }
    };

    String asString();
}

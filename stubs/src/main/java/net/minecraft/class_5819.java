// Stand-in for Minecraft 1.20.1's Random (intermediary class_5819): only what the EQ mod calls.
package net.minecraft;

public interface class_5819 {
    long method_43055();

    static class_5819 create(long seed) {
        return new java.util.Random(seed)::nextLong;
    }
}

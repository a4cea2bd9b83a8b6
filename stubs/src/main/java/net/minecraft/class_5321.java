// Stand-in for Minecraft 1.20.1's RegistryKey (intermediary class_5321): only what the EQ mod calls.
package net.minecraft;

public final class class_5321<T> {
    private final String id;

    private class_5321(String id) {
        this.id = id;
    }

    public static <T> class_5321<T> of(String id) {
        return new class_5321<>(id);
    }

    @Override
    public String toString() {
        return id;
    }
}

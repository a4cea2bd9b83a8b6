// Stand-in for Minecraft 1.20.1's EntityType (intermediary class_1299): only what the EQ mod calls, with each type's size.
package net.minecraft;

/**
 * The types here are plain objects, not entries of Minecraft's entity-type registry.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", 0, 0);
    public static final class_1299<class_8113.class_8123> field_42457 = new class_1299<>("text_display", 0, 0);
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", 0.25f, 0.25f);
    public static final class_1299<class_3222> PLAYER = new class_1299<>("player", 0.6f, 1.8f);
    public static final class_1299<class_1309> ZOMBIE = new class_1299<>("zombie", 0.6f, 1.95f);

    private final String name;
    final float width;
    final float height;

    public class_1299(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return name;
    }
}

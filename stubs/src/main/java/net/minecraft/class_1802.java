// Stand-in for Minecraft 1.20.1's Items (intermediary class_1802): the items the EQ mod names, and a few for the example and tests.
package net.minecraft;

/**
 * These items are plain objects, not entries of Minecraft's item registry, and their names are
 * only what getName and toString return.
 */
public interface class_1802 {
    // 额外掉落与熔炼产物
    class_1792 field_8601 = item("Glowstone Dust");
    class_1792 field_8155 = item("Quartz");
    class_1792 field_8620 = item("Iron Ingot");
    class_1792 field_8695 = item("Gold Ingot");
    class_1792 field_27022 = item("Copper Ingot");
    class_1792 field_22021 = item("Netherite Scrap");
    class_1792 field_8280 = item("Glass");
    class_1792 field_20391 = item("Stone");
    class_1792 field_8621 = item("Smelted Clay");
    class_1792 field_8729 = item("Smelted Cactus");
    class_1792 field_8408 = item("Smelted Block");
    class_1792 field_8665 = item("Charcoal");
    // 示例与测试用
    class_1792 DIAMOND_SWORD = new class_1829("Diamond Sword", 1561, 7);
    class_1792 TRIDENT = new class_1835("Trident", 250, 9);
    class_1792 DIAMOND_AXE = new class_1743("Diamond Axe", 1561, 9);
    class_1792 DIAMOND_PICKAXE = new class_1810("Diamond Pickaxe", 1561, 5);
    class_1792 DIAMOND_SHOVEL = new class_1821("Diamond Shovel", 1561, 5.5);
    class_1792 DIAMOND_HOE = new class_1794("Diamond Hoe", 1561, 1);
    class_1792 DIAMOND_CHESTPLATE = new class_1738("Diamond Chestplate", 528);
    class_1792 BOW = new class_1753("Bow", 384);
    class_1792 CROSSBOW = new class_1764("Crossbow", 465);
    class_1792 FISHING_ROD = new class_1787("Fishing Rod", 64);
    class_1792 SHIELD = new class_1819("Shield", 336);
    class_1792 SHEARS = new class_1792("Shears", 1, 238, 0, false);
    class_1792 APPLE = new class_1792("Apple", 64, 0, 0, true);
    class_1792 STICK = item("Stick");

    private static class_1792 item(String name) {
        return new class_1792(name, 64, 0, 0, false);
    }
}

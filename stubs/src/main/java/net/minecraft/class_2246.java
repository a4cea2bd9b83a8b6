// Stand-in for Minecraft 1.20.1's Blocks (intermediary class_2246): the blocks the EQ mod names, and a few for the example and tests.
package net.minecraft;

/**
 * Each log() call builds a separate block object, all named "Log" with hardness 2 and tool "axe",
 * so these sixteen fields differ only by identity, whereas each of Minecraft's log blocks is its
 * own registered block with its own id.
 */
public interface class_2246 {
    class_2248 AIR = new class_2248("Air", 0, null);
    class_2248 STONE = new class_2248("Stone", 1.5f, "pickaxe");
    class_2248 DIRT = new class_2248("Dirt", 0.5f, "shovel");
    // 额外掉落
    class_2248 field_10171 = new class_2248("Glowstone", 0.3f, null);
    class_2248 field_10213 = new class_2248("Nether Quartz Ore", 3, "pickaxe");
    // 可熔炼
    class_2248 field_10212 = new class_2248("Iron Ore", 3, "pickaxe");
    class_2248 field_29027 = new class_2248("Deepslate Iron Ore", 4.5f, "pickaxe");
    class_2248 field_10571 = new class_2248("Gold Ore", 3, "pickaxe");
    class_2248 field_29026 = new class_2248("Deepslate Gold Ore", 4.5f, "pickaxe");
    class_2248 field_27120 = new class_2248("Copper Ore", 3, "pickaxe");
    class_2248 field_29221 = new class_2248("Deepslate Copper Ore", 4.5f, "pickaxe");
    class_2248 field_22109 = new class_2248("Ancient Debris", 30, "pickaxe");
    class_2248 field_10102 = new class_2248("Sand", 0.5f, "shovel");
    class_2248 field_10445 = new class_2248("Cobblestone", 2, "pickaxe");
    class_2248 field_10460 = new class_2248("Clay", 0.6f, "shovel");
    class_2248 field_10515 = new class_2248("Cactus", 0.4f, null);
    class_2248 field_10029 = new class_2248("Smeltable Block", 0.5f, null);
    // 原木（熔炼为木炭）
    class_2248 field_10431 = log(), field_10511 = log(), field_10037 = log(), field_10306 = log();
    class_2248 field_10533 = log(), field_10010 = log(), field_37545 = log(), field_42729 = log();
    class_2248 field_10519 = log(), field_10366 = log(), field_10436 = log(), field_10254 = log();
    class_2248 field_10622 = log(), field_10244 = log(), field_37548 = log(), field_42732 = log();

    private static class_2248 log() {
        return new class_2248("Log", 2, "axe");
    }
}

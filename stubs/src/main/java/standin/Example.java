// Example run of the stand-in host (not part of any mod): loads the mods on the class path as Fabric would
// (the StandInLoader agent has applied their mixins), starts a server with a player and a zombie, plays
// a join, ticks, hits, a block break and a kill, and prints what changed.
package standin;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_8113;
import net.minecraft.server.MinecraftServer;

public final class Example {
    public static void main(String[] args) throws Exception {
        StandInLoader.runMainEntrypoints();
        MinecraftServer server = new MinecraftServer(27L);
        class_3218 world = server.method_30002();

        class_3222 player = new class_3222(world);
        class_1799 sword = new class_1799(class_1802.DIAMOND_SWORD);
        class_1799 pickaxe = new class_1799(class_1802.DIAMOND_PICKAXE);
        class_1799 chestplate = new class_1799(class_1802.DIAMOND_CHESTPLATE);
        player.setStackInHand(class_1268.MAIN_HAND, sword);
        player.method_31548().setStack(1, pickaxe);
        player.setArmor(2, chestplate);
        server.method_3760().onPlayerConnect(player);
        System.out.println("== join: qualities given");
        print("sword", sword);
        print("pickaxe", pickaxe);
        print("chestplate", chestplate);

        for (int i = 0; i < 61; i++) server.tick();
        System.out.println("== 61 ticks: armour buffs");
        System.out.printf("max health %.1f, armor %.1f, speed %.3f, knockback resist %.2f, luck %.1f, night vision %s%n",
                player.method_6063(), player.method_26825(class_5134.field_23724), player.method_26825(class_5134.field_23719),
                player.method_26825(class_5134.field_23718), player.method_26825(class_5134.field_23726),
                player.hasStatusEffect(class_1294.field_5925));

        class_1309 zombie = new class_1309(class_1299.ZOMBIE, world);
        zombie.method_5814(1, 0, 0);
        zombie.method_5996(class_5134.field_23716).setBaseValue(1000);
        zombie.method_6033(1000);
        world.method_8649(zombie);
        System.out.println("== hit with the sword");
        float before = zombie.method_6032();
        player.attack(zombie);
        System.out.printf("zombie health %.1f -> %.1f, on fire %s, poison %s, velocity %s, player health %.1f%n", before,
                zombie.method_6032(), zombie.getFireTicks() > 0, zombie.getStatusEffect(class_1294.field_5899),
                zombie.getVelocity(), player.method_6032());
        for (class_1297 entity : world.getEntities()) {
            if (entity instanceof class_8113.class_8123 number) {
                System.out.printf("damage number \"%s\" at y %.2f, scale %.2f%n", number.getText(), number.method_23318(), number.getScale());
                for (int i = 0; i < 10; i++) server.tick();
                System.out.printf("after 10 ticks: y %.2f, scale %.2f, opacity %d%n", number.method_23318(), number.getScale(), number.getTextOpacity());
                for (int i = 0; i < 31; i++) server.tick();
                System.out.println("after 41 ticks: still in the world: " + (world.method_14190(number.method_5667()) != null));
            }
        }

        System.out.println("== hit by the zombie while wearing the chestplate");
        before = player.method_6032();
        player.method_5643(world.getDamageSources().method_48812(zombie), 4);
        System.out.printf("player health %.1f -> %.1f, absorption %.1f, messages %s%n", before, player.method_6032(),
                player.method_6067(), player.getMessages());

        System.out.println("== break iron ore with the pickaxe");
        player.method_31548().setStack(1, sword);
        player.setStackInHand(class_1268.MAIN_HAND, pickaxe);
        class_2338 ore = new class_2338(0, 64, 3);
        world.setBlockState(ore, class_2246.field_10212.getDefaultState());
        world.setBlockState(ore.method_10069(0, 1, 0), class_2246.STONE.getDefaultState());
        int xp = player.field_7495;
        player.tryBreakBlock(ore);
        for (class_1297 entity : world.getEntities()) {
            if (entity instanceof class_1542 drop) System.out.println("drop: " + drop.method_6983());
        }
        System.out.println("stone above still there: " + !world.method_8320(ore.method_10069(0, 1, 0)).method_26215());
        System.out.println("player xp " + xp + " -> " + player.field_7495 + ", haste " + player.getStatusEffect(class_1294.field_5917));
        print("pickaxe", pickaxe);

        System.out.println("== kill");
        player.setStackInHand(class_1268.MAIN_HAND, sword);
        zombie.method_5996(class_5134.field_23716).setBaseValue(20);
        zombie.method_6033(20);
        xp = player.field_7495;
        for (int hits = 0; hits < 20 && zombie.method_5805(); hits++) player.attack(zombie);
        System.out.printf("zombie alive %s, health %.1f; player xp %d -> %d, messages %s%n", zombie.method_5805(),
                zombie.method_6032(), xp, player.field_7495, player.getMessages());

        System.out.println("== sword tooltip");
        for (class_2561 line : sword.method_7950(player, class_1836.BASIC)) System.out.println(line.getString().replaceAll("§.", ""));
    }

    private static void print(String name, class_1799 stack) {
        System.out.println(name + ": " + (stack.method_7969() == null ? "(no NBT)" : stack.method_7969()));
    }
}

package net.eq;

import java.util.ArrayList;
import java.util.List;

import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/** A stand-in server with the mod started once through its entrypoint (the loader agent applied its mixins) and one joined player. */
public final class TestHost {
    static {
        // Runs once per class load, before any host, so every test shares one started mod; a
        // failure aborts class initialisation.
        try {
            StandInLoader.runMainEntrypoints();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final MinecraftServer server = new MinecraftServer(1L);
    public final class_3218 world = server.method_30002();
    public final class_3222 player = new class_3222(world);

    public TestHost() {
        // The player joins in the constructor, so each test starts with join handling already
        // done.
        server.method_3760().onPlayerConnect(player);
    }

    /** a zombie with the given health, one block from the player */
    public class_1309 mob(float health) {
        class_1309 mob = new class_1309(class_1299.ZOMBIE, world);
        mob.method_5814(1, 0, 0);
        // Max health goes first because setHealth is clamped to the current maximum.
        mob.method_5996(class_5134.field_23716).setBaseValue(health);
        mob.method_6033(health);
        world.method_8649(mob);
        return mob;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** a stack of the given quality whose affixes are "id:value" (no colour tier) */
    public static class_1799 stack(class_1792 item, QualityLevel quality, String... entries) {
        class_1799 stack = new class_1799(item);
        QualityData.setQuality(stack, quality);
        List<QualityEntry> list = new ArrayList<>();
        for (String entry : entries) {
            // Splits at the first colon: "武器伤害:10.0" gives id 武器伤害, value 10.0; an entry without a
            // colon throws StringIndexOutOfBoundsException.
            list.add(new QualityEntry(entry.substring(0, entry.indexOf(':')), entry.substring(entry.indexOf(':') + 1), -1));
        }
        QualityData.setEntries(stack, list);
        return stack;
    }
}

/*
 * Checks that starting the mod hooks the game. A player carries the persistent-data interface.
 * Stacks dropped into the world, or held in an inventory that is ticked, gain a quality, while an
 * apple does not. A connecting player's inventory gets qualities and their stored data is seeded
 * with a zero forge level and zero experience. Each test builds its own TestHost.
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.eq.quality.IEntityDataSaver;
import net.eq.quality.QualityData;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class EQModTest {
    private final TestHost host = new TestHost();

    @Test
    void startsThroughItsEntrypointWithItsMixinsApplied() {
        assertTrue((Object) host.player instanceof IEntityDataSaver);
        class_1799 sword = new class_1799(class_1802.DIAMOND_SWORD);
        host.world.method_8649(new class_1542(host.world, 0, 0, 0, sword));
        // A plain diamond sword's tooltip is one line, so more than one line shows the drop gave
        // it a quality.
        assertTrue(sword.method_7950(null, class_1836.BASIC).size() > 1);
    }

    @Test
    void newItemsGetAQuality() {
        class_1799 sword = new class_1799(class_1802.DIAMOND_SWORD);
        class_1799 apple = new class_1799(class_1802.APPLE);
        host.world.method_8649(new class_1542(host.world, 0, 0, 0, sword));
        host.world.method_8649(new class_1542(host.world, 0, 0, 0, apple));
        assertTrue(QualityData.hasQuality(sword));
        assertFalse(QualityData.hasQuality(apple));
        class_1799 bow = new class_1799(class_1802.BOW);
        host.player.method_31548().setStack(5, bow);
        // One server tick is enough for the inventory pass to reach slot 5.
        host.tick(1);
        assertTrue(QualityData.hasQuality(bow));
    }

    @Test
    void joiningPlayerGetsForgeDataAndInventoryQualities() {
        class_3222 player = new class_3222(host.world);
        class_1799 shears = new class_1799(class_1802.SHEARS);
        player.method_31548().setStack(3, shears);
        host.server.method_3760().onPlayerConnect(player);
        assertTrue(QualityData.hasQuality(shears));
        // The exact string pins both the key and the zero starting values.
        assertEquals("{EQForgeData:{Level:0,Exp:0}}", ((IEntityDataSaver) (Object) player).getPersistentData().toString());
    }
}

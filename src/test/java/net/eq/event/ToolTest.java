/*
 * Breaks a block at a fixed spot with a quality pickaxe and reads back the names of the dropped
 * items. These test mining affixes: extra yield, auto-smelting, affixes that become enchantments,
 * an experience bonus and a mining-speed effect. It also covers chain breaking within the radius
 * set in EQConfig.
 */
package net.eq.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.eq.EQConfig;
import net.eq.TestHost;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class ToolTest {
    private final TestHost host = new TestHost();
    private final class_2338 pos = new class_2338(0, 64, 0);

    private List<String> breakWith(class_1799 tool, class_2248 block) {
        host.player.setStackInHand(class_1268.MAIN_HAND, tool);
        host.world.setBlockState(pos, block.getDefaultState());
        host.player.tryBreakBlock(pos);
        // Collects every item entity still in the world, so a second call in the same test also
        // returns the earlier drops.
        return host.world.getEntities().stream().filter(e -> e instanceof class_1542)
                .map(e -> ((class_1542) e).method_6983().method_7909().getName()).toList();
    }

    @Test
    void qualityPickaxeAffixesOnBlockBreak() {
        class_1799 pickaxe = TestHost.stack(class_1802.DIAMOND_PICKAXE, QualityLevel.COMMON,
                "产出率:100.0%", "自动熔炼:100.0%", "时运:3", "精准采集:1", "经验加成:150.0%", "挖掘速度:60.0%");
        List<String> drops = breakWith(pickaxe, class_2246.field_10212);
        // The expected list pins both the count and the order: two ore items, then one ingot.
        assertEquals(List.of("Iron Ore", "Iron Ore", "Iron Ingot"), drops);
        // The 时运 and 精准采集 affixes show up as enchantment levels 3 and 1 on the pickaxe itself.
        assertEquals(3, class_1890.method_8225(class_1893.field_9130, pickaxe));
        assertEquals(1, class_1890.method_8225(class_1893.field_9099, pickaxe));
        // With the 150% 经验加成 affix the player's field_7495 ends at 2.
        assertEquals(2, host.player.field_7495);
        // The 60% 挖掘速度 affix grants class_1294.field_5917 at amplifier 2.
        assertEquals(2, host.player.getStatusEffect(class_1294.field_5917).getAmplifier());
    }

    @Test
    void extraDropDependsOnBlockAndSilkTouch() {
        class_1799 pickaxe = TestHost.stack(class_1802.DIAMOND_PICKAXE, QualityLevel.COMMON, "产出率:100.0%");
        // Without the enchantment, the extra drop is one Glowstone Dust beside the Glowstone.
        assertEquals(List.of("Glowstone", "Glowstone Dust"), breakWith(pickaxe, class_2246.field_10171));
        class_1890.method_8214(Map.of(class_1893.field_9099, 1), pickaxe);
        // After field_9099 is set, the second break adds two Glowstone, listed after the first
        // break's two items.
        assertEquals(List.of("Glowstone", "Glowstone Dust", "Glowstone", "Glowstone"), breakWith(pickaxe, class_2246.field_10171));
    }

    @Test
    void chainDigBreaksSuitableBlocksWithinTheRadius() {
        class_2338 near = pos.method_10069(1, 0, 0), far = pos.method_10069(2, 0, 0), dirt = pos.method_10069(0, 1, 0);
        host.world.setBlockState(near, class_2246.STONE.getDefaultState());
        host.world.setBlockState(far, class_2246.STONE.getDefaultState());
        host.world.setBlockState(dirt, class_2246.DIRT.getDefaultState());
        class_1799 pickaxe = TestHost.stack(class_1802.DIAMOND_PICKAXE, QualityLevel.COMMON, "连锁采集:100.0%");
        breakWith(pickaxe, class_2246.STONE);
        // At radius 1 only the adjacent stone is cleared; the stone two blocks away and the dirt
        // above remain.
        assertTrue(host.world.method_8320(near).method_26215());
        assertFalse(host.world.method_8320(far).method_26215());
        assertFalse(host.world.method_8320(dirt).method_26215());
        // The radius is a shared static, so finally restores it to 1 for later tests.
        EQConfig.chainDigRadius = 2;
        try {
            breakWith(pickaxe, class_2246.STONE);
        } finally {
            EQConfig.chainDigRadius = 1;
        }
        // Radius 2 reaches the stone two blocks out.
        assertTrue(host.world.method_8320(far).method_26215());
    }
}

/*
 * Checks the forge's experience store on a player: deposits and withdrawals of experience points,
 * a second store chosen by a boolean flag, survival through the player's saved NBT, and how setExp
 * and setLevel carry and clamp. A level holds 1000 points, as 1200 reading as level 1 with 200
 * shows.
 */
package net.eq.quality;

import static net.eq.quality.ForgeData.consumeExp;
import static net.eq.quality.ForgeData.depositExp;
import static net.eq.quality.ForgeData.getDisplayString;
import static net.eq.quality.ForgeData.getExp;
import static net.eq.quality.ForgeData.getLevel;
import static net.eq.quality.ForgeData.getTotalExp;
import static net.eq.quality.ForgeData.setExp;
import static net.eq.quality.ForgeData.setLevel;
import static net.eq.quality.ForgeData.withdrawExp;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.eq.TestHost;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ForgeDataTest {
    @Test
    void depositWithdrawAndKeepThroughNbt() {
        TestHost host = new TestHost();
        class_3222 p = host.player;
        p.method_7255(1500);
        assertEquals(1200, depositExp(p, 1200));
        assertEquals(300, p.field_7495);
        assertEquals("1 200 1200", getLevel(p) + " " + getExp(p) + " " + getTotalExp(p));
        assertEquals("锻造炉 Lv.1 (200/1000) 总经验: 1200", getDisplayString(p));
        assertEquals(700, withdrawExp(p, 700));
        assertEquals(1000, p.field_7495);
        assertEquals(500, getTotalExp(p));
        // The flagged store is kept apart from the plain one.
        assertEquals(0, getTotalExp(p, true));
        assertEquals(100, depositExp(p, true, 100));
        class_3222 q = new class_3222(host.world);
        // q is loaded from p's saved NBT, so both stores must come back.
        q.method_5651(p.method_5647(new class_2487()));
        assertEquals(500, getTotalExp(q));
        assertEquals(100, getTotalExp(q, true));
        q.method_7255(352); // level 16
        q.method_7316(-10); // levels spent (enchanting): level 6, 72 experience left
        // Only the 72 points the player still holds are taken, which empties their levels too.
        assertEquals(72, depositExp(q, 1000));
        assertEquals(0, q.field_7520);
        assertEquals(572, getTotalExp(q));
    }

    @Test
    void limitsCarryingAndBorrowing() {
        class_3222 p = new TestHost().player;
        p.method_7255(50);
        assertEquals(50, depositExp(p, 80));
        assertEquals(0, p.field_7495);
        p.creative = true;
        // A creative player deposits without paying any points.
        assertEquals(80, depositExp(p, 80));
        assertEquals(0, p.field_7495);
        p.creative = false;
        assertEquals(130, withdrawExp(p, 999));
        assertEquals(130, p.field_7495);
        assertEquals(0, getTotalExp(p));
        depositExp(p, 100);
        // A failed consume takes nothing.
        assertFalse(consumeExp(p, 101));
        assertEquals(100, getTotalExp(p));
        assertTrue(consumeExp(p, 40));
        assertEquals(60, getTotalExp(p));
        // Overflow carries into levels: 2500 reads as level 2 with 500.
        setExp(p, 2500);
        assertEquals("2 500", getLevel(p) + " " + getExp(p));
        setLevel(p, -3);
        assertEquals(0, getLevel(p));
        setLevel(p, 1);
        // A negative amount borrows from a level, 1000 - 300 = 700 at level 0; past the levels
        // held it stops at 0 and 0.
        setExp(p, -300);
        assertEquals("0 700", getLevel(p) + " " + getExp(p));
        setLevel(p, 1);
        setExp(p, -1500);
        assertEquals("0 0", getLevel(p) + " " + getExp(p));
    }
}

// Stand-in for Minecraft 1.20.1's PlayerEntity (intermediary class_1657): only what the EQ mod calls.
// Its hands and armour are slots of its inventory; attack() fires Fabric's AttackEntityCallback as the game does.
// Experience: field_7520 (level) and field_7510 (progress in it) hold the bar; field_7495 counts experience gained,
// which spending levels (method_7316) does not lower.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public abstract class class_1657 extends class_1309 {
    private static final int[] INVENTORY_SLOT = {0, 40, 36, 37, 38, 39};
    private final class_1661 inventory = new class_1661();
    private final List<String> actionBar = new ArrayList<>();
    public int field_7495;
    public int field_7520;
    public float field_7510;
    public boolean creative;

    protected class_1657(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected class_1799 getEquipped(int slot) {
        return inventory.method_5438(INVENTORY_SLOT[slot]);
    }

    @Override
    protected void setEquipped(int slot, class_1799 stack) {
        inventory.setStack(INVENTORY_SLOT[slot], stack);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_7255(int experience) {
        field_7495 = (int) Math.max(0, Math.min((long) field_7495 + experience, Integer.MAX_VALUE));
        long points = Math.round(field_7510 * method_7349());
        for (int level = 0; level < field_7520; level++) points += levelCost(level);
        points = Math.max(0, points + experience);
        field_7520 = 0;
        while (points >= method_7349()) {
            points -= method_7349();
            field_7520++;
        }
        field_7510 = (float) points / method_7349();
    }

    /** adds (or, negative, spends) whole levels; the progress in the level stays */
    public void method_7316(int levels) {
        // Below zero the level stops at 0 but progress stays; Minecraft also zeroes progress and
        // the total.
        field_7520 = Math.max(0, field_7520 + levels);
    }

    /** the experience the current level takes to fill */
    public int method_7349() {
        return levelCost(field_7520);
    }

    private static int levelCost(int level) {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // Overlay is ignored: every message is recorded the same.
        actionBar.add(message.getString());
    }

    /** messages sent to this player, oldest first */
    public List<String> getMessages() {
        return actionBar;
    }

    /** the player's attack: AttackEntityCallback, then the hit by the attack-damage attribute unless a callback answered */
    public void attack(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(this, world, class_1268.MAIN_HAND, target, null);
        if (result == class_1269.field_5811 && target instanceof class_1309 living) {
            living.method_5643(method_48923().method_48802(this), (float) method_26825(class_5134.field_23721));
        }
    }
}

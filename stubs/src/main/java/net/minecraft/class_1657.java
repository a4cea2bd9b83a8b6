// Stand-in for Minecraft 1.20.1's PlayerEntity (intermediary class_1657): only what the EQ mod calls.
// Its hands and armour are slots of its inventory; attack() fires Fabric's AttackEntityCallback as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public abstract class class_1657 extends class_1309 {
    private static final int[] INVENTORY_SLOT = {0, 40, 36, 37, 38, 39};
    private final class_1661 inventory = new class_1661();
    private final List<String> actionBar = new ArrayList<>();
    public int field_7495;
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
    }

    public void method_7353(class_2561 message, boolean overlay) {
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

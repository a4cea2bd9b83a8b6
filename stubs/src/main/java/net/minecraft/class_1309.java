// Stand-in for Minecraft 1.20.1's LivingEntity (intermediary class_1309): only what the EQ mod calls.
// Health, absorption, status effects, attributes with modifiers, hand and armour slots; damage fires
// Fabric's ALLOW_DAMAGE first and AFTER_DEATH when the health reaches 0. Concrete here, so it also serves as a mob.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    /** slots: 0 main hand, 1 off hand, 2-5 armour (feet, legs, chest, head) */
    private final class_1799[] equipment = {class_1799.EMPTY, class_1799.EMPTY, class_1799.EMPTY,
            class_1799.EMPTY, class_1799.EMPTY, class_1799.EMPTY};
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    private class_1799 activeItem = class_1799.EMPTY;
    private float health;
    private float absorption;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    protected class_1799 getEquipped(int slot) {
        return equipment[slot];
    }

    protected void setEquipped(int slot, class_1799 stack) {
        equipment[slot] = stack;
    }

    public class_1799 method_5998(class_1268 hand) {
        return getEquipped(hand == class_1268.MAIN_HAND ? 0 : 1);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        setEquipped(hand == class_1268.MAIN_HAND ? 0 : 1, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.MAIN_HAND);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.OFF_HAND);
    }

    /** armour slot 0 feet .. 3 head */
    public void setArmor(int slot, class_1799 stack) {
        setEquipped(2 + slot, stack);
    }

    @Override
    public Iterable<class_1799> method_5661() {
        return List.of(getEquipped(2), getEquipped(3), getEquipped(4), getEquipped(5));
    }

    public void setCurrentHand(class_1268 hand) {
        activeItem = method_5998(hand);
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    /**
     * Counts any shield held as the active item as blocking at once, whereas Minecraft also
     * requires the item to have been in use for a few ticks.
     */
    public boolean method_6039() {
        return !activeItem.method_7960() && activeItem.method_7909() instanceof class_1819;
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.computeIfAbsent(attribute, class_1324::new);
    }

    /** the attribute's value; attack damage adds the main-hand item's */
    public double method_26825(class_1320 attribute) {
        double value = method_5996(attribute).getValue();
        if (attribute == class_5134.field_23721 && !method_6047().method_7960()) {
            value += method_6047().method_7909().getAttackDamage();
        }
        return value;
    }

    public float method_6063() {
        return (float) method_26825(class_5134.field_23716);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, method_6063()));
    }

    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    public float method_6067() {
        return absorption;
    }

    public void method_6073(float absorption) {
        this.absorption = Math.max(0, absorption);
    }

    /**
     * Replaces any effect of the same type outright, unlike Minecraft, which keeps the stronger or
     * longer one and can refuse effects the entity is immune to.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public boolean method_6016(class_1291 type) {
        return effects.remove(type) != null;
    }

    public boolean hasStatusEffect(class_1291 type) {
        return effects.containsKey(type);
    }

    public class_1293 getStatusEffect(class_1291 type) {
        return effects.get(type);
    }

    /** experience dropped on death */
    public int method_6110() {
        // A fixed 5 for every entity in this stub, whereas in Minecraft the amount depends on the
        // kind of entity.
        return 5;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /**
     * Takes the amount off absorption and then health, with no armour, resistance effect, shield
     * blocking or invulnerability ticks, all of which Minecraft's damage applies.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        method_6033(health - (amount - absorbed));
        if (health <= 0) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        return true;
    }
}

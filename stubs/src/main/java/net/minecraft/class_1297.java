// Stand-in for Minecraft 1.20.1's Entity (intermediary class_1297): only what the EQ mod calls.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private final class_1299<?> type;
    protected final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.ZERO;
    private int fireTicks;
    private boolean removed;
    private final Set<String> commandTags = new HashSet<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_8109 method_48923() {
        return world.getDamageSources();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_20620(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public float method_17682() {
        return type.height;
    }

    public class_238 method_5829() {
        double half = type.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public float method_5739(class_1297 other) {
        return (float) method_19538().method_1020(other.method_19538()).length();
    }

    public void method_5762(double dx, double dy, double dz) {
        velocity = velocity.add(dx, dy, dz);
    }

    public class_243 getVelocity() {
        return velocity;
    }

    public void method_5639(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public Iterable<class_1799> method_5661() {
        return List.of();
    }

    /**
     * This stub has no cap on the number of tags, unlike Minecraft, which refuses a new tag once
     * an entity already holds 1024.
     */
    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_31472() {
        removed = true;
        world.removeEntity(this);
    }

    /**
     * Writes only the subclass's custom data, unlike Minecraft, which also saves position, motion,
     * UUID and other entity fields.
     */
    public class_2487 method_5647(class_2487 nbt) {
        writeCustomDataToNbt(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        readCustomDataFromNbt(nbt);
    }

    protected void writeCustomDataToNbt(class_2487 nbt) {
    }

    protected void readCustomDataFromNbt(class_2487 nbt) {
    }
}

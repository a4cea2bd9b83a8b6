// Stand-in for Minecraft 1.20.1's World (intermediary class_1937): block states, entities, time; only what the EQ mod calls.
// Explosions, sounds and particles do nothing here.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.of("minecraft:overworld");
    public final boolean field_9236;
    public final class_5819 field_9229;
    private final class_5321<class_1937> key;
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_8109 damageSources = new class_8109();
    protected long time;

    protected class_1937(class_5321<class_1937> key, boolean isClient, long seed) {
        this.key = key;
        this.field_9236 = isClient;
        this.field_9229 = class_5819.create(seed);
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public long method_8510() {
        return time;
    }

    public class_8109 getDamageSources() {
        return damageSources;
    }

    /**
     * Always returns true and replaces any entity with the same UUID, whereas Minecraft's server
     * world refuses a duplicate UUID.
     */
    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5667(), entity);
        return true;
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5667());
    }

    public Collection<class_1297> getEntities() {
        return entities.values();
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.getDefaultState());
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    /** removes the block; with drop, its item falls as an item entity */
    public boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breakingEntity) {
        // The drop is the block's own item, with no loot table, tool check or Fortune as in
        // Minecraft.
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        blocks.remove(pos);
        if (drop) {
            method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    new class_1799(state.method_26204())));
        }
        return true;
    }

    /**
     * Returns null, where Minecraft returns the Explosion it set off.
     */
    public class_1927 method_8537(@Nullable class_1297 entity, double x, double y, double z, float power,
                                  boolean createFire, class_7867 sourceType) {
        return null;
    }

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category,
                            float volume, float pitch) {
    }

    public enum class_7867 {
        field_40888 // NONE
    }
}

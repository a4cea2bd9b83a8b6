/*
 * Gives every class_1297 a lazily created class_2487 of extra data, reachable through
 * IEntityDataSaver. The hooks on writeNbt and readNbt carry it in the entity's saved data under
 * one key. Saving writes it only if it was ever created, and loading replaces it only when the key
 * is present.
 */
package net.eq.mixin;

import net.eq.quality.IEntityDataSaver;
import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 实体持久化数据 Mixin
 * <p>
 * 为每个实体保存一份持久化 NBT（锻造数据等），随实体 NBT 一起写入和读出。
 * </p>
 */
@Mixin(class_1297.class)
public abstract class EntityDataSaverMixin implements IEntityDataSaver {
    private static final String PERSISTENT_KEY = "eq.persistent";

    private class_2487 eq_persistentData;

    @Override
    public class_2487 getPersistentData() {
        // Created on first access, so an entity whose data was never asked for writes nothing
        // extra.
        if (this.eq_persistentData == null) {
            this.eq_persistentData = new class_2487();
        }
        return this.eq_persistentData;
    }

    @Inject(method = "writeNbt", at = @At("HEAD"))
    private void eq_writePersistentData(class_2487 nbt, CallbackInfoReturnable<class_2487> cir) {
        if (this.eq_persistentData != null) {
            nbt.method_10566(PERSISTENT_KEY, this.eq_persistentData);
        }
    }

    @Inject(method = "readNbt", at = @At("HEAD"))
    private void eq_readPersistentData(class_2487 nbt, CallbackInfo ci) {
        // Without the key the field keeps its current value, which may still be null.
        if (nbt.method_10545(PERSISTENT_KEY)) {
            this.eq_persistentData = nbt.method_10562(PERSISTENT_KEY);
        }
    }
}

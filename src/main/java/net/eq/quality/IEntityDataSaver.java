/*
 * Lets other code reach the per-entity data that EntityDataSaverMixin adds, by casting an entity
 * to this type.
 */
package net.eq.quality;

import net.minecraft.class_2487;

/**
 * 实体持久化数据接口（由 EntityDataSaverMixin 注入到实体上）
 */
public interface IEntityDataSaver {
    class_2487 getPersistentData();
}

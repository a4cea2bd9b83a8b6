package net.eq;

import net.eq.event.QualityEventHandler;
import net.fabricmc.api.ModInitializer;

/**
 * 模组入口：由 Fabric 按 fabric.mod.json 的 main 入口调用
 */
public class EQMod implements ModInitializer {
    @Override
    public void onInitialize() {
        // Registers the quality event handlers; none of the mod's behaviour takes effect until
        // this runs.
        QualityEventHandler.register();
    }
}

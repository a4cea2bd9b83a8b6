// Stand-in for Fabric Loader: a Java agent that reads fabric.mod.json, applies the mixins of its mixin configs
// (through their refmaps) with ClassTransform, and runs the "main" entrypoints when asked.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.lenni0451.classtransform.TransformerManager;
import net.lenni0451.classtransform.mappings.MapperConfig;
import net.lenni0451.classtransform.mappings.impl.RawMapper;
import net.lenni0451.classtransform.mixinstranslator.MixinsTranslator;
import net.lenni0451.classtransform.utils.mappings.MapRemapper;
import net.lenni0451.classtransform.utils.tree.BasicClassProvider;

public final class StandInLoader {
    private static boolean initialized;

    private StandInLoader() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MapRemapper remapper = new MapRemapper();
        List<String> mixins = new ArrayList<>();
        for (JsonElement configName : modJson().getAsJsonArray("mixins")) {
            JsonObject config = readJson(configName.getAsString());
            if (config.has("refmap")) addRefmap(remapper, readJson(config.get("refmap").getAsString()));
            String pkg = config.get("package").getAsString();
            // Only the mixins and server arrays are read, so a config's client array is skipped.
            for (String side : new String[] {"mixins", "server"}) {
                if (!config.has(side)) continue;
                for (JsonElement mixin : config.getAsJsonArray(side)) mixins.add(pkg + "." + mixin.getAsString());
            }
        }
        // the mapper takes the refmap's names when it is made, so it comes after them
        TransformerManager transformers = new TransformerManager(new BasicClassProvider(),
                new RawMapper(MapperConfig.create(), remapper));
        transformers.addTransformerPreprocessor(new MixinsTranslator());
        mixins.forEach(transformers::addTransformer);
        transformers.hookInstrumentation(instrumentation);
    }

    /** refmap entries such as "getTooltip" -> "Lnet/minecraft/class_1799;method_7950(...)Ljava/util/List;" */
    private static void addRefmap(MapRemapper remapper, JsonObject refmap) {
        for (Map.Entry<String, JsonElement> mixin : refmap.getAsJsonObject("mappings").entrySet()) {
            for (Map.Entry<String, JsonElement> entry : mixin.getValue().getAsJsonObject().entrySet()) {
                String target = entry.getValue().getAsString();
                String owner = target.substring(1, target.indexOf(';'));
                String name = target.substring(target.indexOf(';') + 1, target.indexOf('('));
                String desc = target.substring(target.indexOf('('));
                remapper.addMethodMapping(owner, entry.getKey(), desc, name);
            }
        }
    }

    /** runs every "main" entrypoint of fabric.mod.json once, as Fabric does at start */
    public static synchronized void runMainEntrypoints() throws ReflectiveOperationException, IOException {
        // Unlike Fabric, nothing runs at start: entrypoints run only when this is called.
        if (initialized) return;
        initialized = true;
        // Each main entry must be a class name string with a no-argument constructor; Fabric also
        // accepts object entries and member references.
        for (JsonElement entrypoint : modJson().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Class<?> type = Class.forName(entrypoint.getAsString());
            ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    private static JsonObject modJson() throws IOException {
        return readJson("fabric.mod.json");
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) throw new IOException("not on the class path: " + resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}

/*
 * Loads the mod's settings once per process from a pretty-printed JSON file under config, and
 * writes the defaults there when the file is absent. getConfig caches the loaded ModConfig in a
 * static field, so every caller shares, and may change, one instance. A read or parse failure is
 * logged and the defaults are used, and the file is left as it is.
 */
package net.raldera.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import net.raldera.Constants;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class ConfigManager {
    private static final Path CONFIG_PATH = Path.of("config", Constants.MOD_ID + ".json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig config;

    public static ModConfig getConfig() {
        if (config == null) {
            config = load();
        }
        return config;
    }

    private static ModConfig load() {
        ModConfig defaults = new ModConfig();
        try {
            if (Files.notExists(CONFIG_PATH)) {
                Files.createDirectories(CONFIG_PATH.getParent());
                Files.writeString(CONFIG_PATH, GSON.toJson(defaults));
                return defaults;
            }
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Keys missing from the file keep the field initialisers, because Gson builds
                // ModConfig through its no-arg constructor; for example, {"enabled": false} still
                // leaves playSound true.
                return GSON.fromJson(reader, ModConfig.class);
            }
        } catch (IOException | JsonParseException e) {
            Constants.LOG.error("Could not use {}, keeping the defaults", CONFIG_PATH, e);
            return defaults;
        }
    }

    public static class ModConfig {
        public boolean enabled = true;
        public boolean useTags = true;
        public List<String> relocatableBlocks = List.of(
                "minecraft:torch", "minecraft:wall_torch", "minecraft:soul_torch", "minecraft:soul_wall_torch");
        public boolean playSound = true;
    }
}

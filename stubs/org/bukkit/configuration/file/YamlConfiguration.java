// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration, read with SnakeYAML (the server is not served by any registry).
package org.bukkit.configuration.file;

import com.google.common.io.CharStreams;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        Object loaded = stringKeys(new Yaml().load(contents));
        // A top level that is not a map gives an empty root here; Bukkit throws
        // InvalidConfigurationException.
        root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
    }

    // Bukkit keeps every key as a string.
    private static Object stringKeys(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, each) -> map.put(String.valueOf(key), stringKeys(each)));
        return map;
    }

    // A missing file gives an empty configuration; an unreadable one is logged and gives an empty one.
    public static YamlConfiguration loadConfiguration(File file) {
        return load(() -> file.exists() ? Files.readString(file.toPath()) : "", file);
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return load(() -> {
            try (Reader in = reader) {
                return CharStreams.toString(in);
            }
        }, reader);
    }

    private static YamlConfiguration load(Callable<String> contents, Object source) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.loadFromString(contents.call());
        } catch (Exception e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + source, e);
        }
        return config;
    }
}

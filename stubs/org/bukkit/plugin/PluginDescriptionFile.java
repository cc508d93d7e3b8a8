// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: plugin.yml read with SnakeYAML (the server is not served by any registry).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<?, ?> yaml;

    public PluginDescriptionFile(InputStream stream) {
        yaml = new Yaml().load(stream);
    }

    /**
     * A missing key gives the string "null" here; Bukkit rejects plugin.yml lacking name, version
     * or main.
     */
    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    // command name -> its section (description, usage, aliases, ...)
    public Map<String, Map<?, ?>> getCommands() {
        return sections("commands");
    }

    // Not Bukkit's List<Permission>: node -> its section (default, children).
    public Map<String, Map<?, ?>> getPermissions() {
        return sections("permissions");
    }

    private Map<String, Map<?, ?>> sections(String key) {
        Map<String, Map<?, ?>> sections = new LinkedHashMap<>();
        if (yaml.get(key) instanceof Map) {
            ((Map<?, ?>) yaml.get(key)).forEach((name, section) ->
                    sections.put(String.valueOf(name), section instanceof Map ? (Map<?, ?>) section : Map.of()));
        }
        return sections;
    }
}

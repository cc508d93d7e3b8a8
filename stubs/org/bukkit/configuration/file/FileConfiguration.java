// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: nested maps, dotted paths, defaults (the server is not served by any registry).
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    // A path missing here is read from the defaults.
    public Object get(String path) {
        return get(path, defaults == null ? null : defaults.get(path));
    }

    public Object get(String path, Object def) {
        Object value = root;
        for (String key : path.split("\\.")) {
            // A path naming a section gives its Map here, where Bukkit gives a
            // ConfigurationSection.
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null ? def : value;
    }

    // The value at path if it has the type, else the default's value if that has it, else null.
    private Object typed(String path, Class<?> type) {
        Object value = get(path, null);
        if (!type.isInstance(value) && defaults != null) value = defaults.get(path, null);
        return type.isInstance(value) ? value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = typed(path, Number.class);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(typed(path, Boolean.class));
    }

    // An explicit default wins over the default configuration, as in Bukkit.
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, null);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    // Strings, numbers, booleans and characters of the list, as strings; empty when there is no list.
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = typed(path, List.class);
        if (value != null) {
            for (Object each : (List<?>) value) {
                if (each instanceof String || each instanceof Number || each instanceof Boolean || each instanceof Character) {
                    list.add(String.valueOf(each));
                }
            }
        }
        return list;
    }
}

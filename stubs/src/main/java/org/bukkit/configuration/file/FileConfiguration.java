// Stand-in for the Bukkit API: config.yml's values, with the jar's own copy as defaults.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(String values, InputStream defaults) {
        this.values = new Yaml().load(values);
        this.defaults = new Yaml().load(defaults);
    }

    public FileConfiguration options() {
        return this;
    }

    // When copy is set, adds the defaults that the values lack, so that they are saved.
    public void copyDefaults(boolean copy) {
        if (copy) {
            defaults.forEach(values::putIfAbsent);
        }
    }

    private Object get(String path) {
        return values.getOrDefault(path, defaults.get(path));
    }

    public int getInt(String path) {
        return ((Number) get(path)).intValue();
    }

    public List<String> getStringList(String path) {
        return ((List<?>) get(path)).stream().map(String::valueOf).toList();
    }

    public String saveToString() {
        return new Yaml().dump(values);
    }
}

// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration extends HashMap<String, Object> {
    public FileConfiguration(Map<String, Object> values) { super(values); }

    /**
     * Missing keys give 0; Bukkit would first try configured defaults.
     */
    private Number number(String path) { return get(path) instanceof Number n ? n : 0; }

    public double getDouble(String path) { return number(path).doubleValue(); }

    public long getLong(String path) { return number(path).longValue(); }

    public int getInt(String path) { return number(path).intValue(); }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
}

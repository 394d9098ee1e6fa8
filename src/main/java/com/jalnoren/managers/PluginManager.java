package com.jalnoren.managers;

import java.util.HashMap;
import java.util.Map;

/**
 * The services and plug-ins that the app hands in, each under its name.
 */
public class PluginManager {
    private static final PluginManager instance = new PluginManager();

    final Map<String, Object> plugins = new HashMap<>();

    public static PluginManager get() {
        return instance;
    }

    public void addPlugin(String name, Object plugin) {
        plugins.put(name, plugin);
    }

    public boolean hasPlugin(String name) {
        return plugins.containsKey(name);
    }

    public Object getPlugin(String name) {
        return plugins.get(name);
    }
}

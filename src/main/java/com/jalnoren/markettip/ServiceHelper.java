package com.jalnoren.markettip;

import com.jalnoren.managers.PluginManager;

public class ServiceHelper {

    /**
     * The service registered under this name, or null.
     */
    public static Object getService(String name) {
        return PluginManager.get().getPlugin(name);
    }
}

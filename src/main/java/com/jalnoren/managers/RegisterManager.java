package com.jalnoren.managers;

public class RegisterManager {
    private static final RegisterManager instance = new RegisterManager();

    public static RegisterManager get() {
        return instance;
    }

    /**
     * Drops every service that the app registered with PluginManager.
     */
    public void unregister() {
        PluginManager.get().plugins.clear();
    }
}

package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;

import com.jalnoren.utils.SpUtil;

public class App extends Application {
    private static App instance;

    /**
     * Set by the game's activity; the dialogs are built on it.
     */
    public Activity currentActivity;
    public boolean isSmallScreen;
    /**
     * True when the game runs inside another app, whose task is left alone on exit.
     */
    public boolean isEmbedded;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtil.putLong("START_TIME", System.currentTimeMillis());
    }

    public void exit() {
        currentActivity.finish();
    }
}

package com.jalnoren.utils;

import com.jalnoren.app.App;

public class ExitUtil {

    /**
     * For a standalone game: finishes the game's whole task.
     */
    public static void release() {
        App.get().currentActivity.finishAffinity();
    }
}

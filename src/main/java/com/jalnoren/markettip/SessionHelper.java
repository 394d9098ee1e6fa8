package com.jalnoren.markettip;

import com.jalnoren.utils.LogUtil;

public class SessionHelper {
    /**
     * Records the end of the play session to the log, like the analytics.
     */
    public static void finish() {
        LogUtil.log("session finished");
    }
}

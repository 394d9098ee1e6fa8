package com.jalnoren.analytics;

import com.jalnoren.utils.LogUtil;

/**
 * Records play time to the log: there is no analytics server here.
 */
public class PlayTimeAnalytics {
    public static void record(long playTimeMs) {
        LogUtil.log("play time " + playTimeMs + " ms");
    }
}

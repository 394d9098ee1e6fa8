package com.jalnoren.analytics;

import com.jalnoren.utils.LogUtil;

/**
 * Records ad shows and clicks to the log: there is no analytics server here.
 */
public class AdAnalytics {
    private static final AdAnalytics instance = new AdAnalytics();

    public static AdAnalytics get() {
        return instance;
    }

    public void record(String eventId, String appKey, String extra) {
        LogUtil.log("ad analytics " + eventId + " " + appKey + " " + extra);
    }
}

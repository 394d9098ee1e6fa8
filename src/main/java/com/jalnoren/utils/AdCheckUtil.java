/*
 * Two ad gates read from the settings: a review flag and a minimum spacing between recorded ad
 * shows.
 */
package com.jalnoren.utils;

import com.jalnoren.markettip.AdHelper;

public class AdCheckUtil {
    /**
     * The least time between two recorded ad shows.
     */
    public static final long AD_INTERVAL_MS = 10 * 60 * 1000;

    public static boolean isInReview() {
        return SpUtil.getBoolean("IN_REVIEW", false);
    }

    public static boolean isAdIntervalLimited() {
        // With no show stored, the default 0 lifts the limit; a show 11 minutes ago gives 660 000
        // ms, which is not below 600 000.
        return System.currentTimeMillis() - SpUtil.getLong(AdHelper.LAST_SHOW_TIME, 0) < AD_INTERVAL_MS;
    }
}

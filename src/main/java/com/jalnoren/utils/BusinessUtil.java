/*
 * Small checks on ad fields and on settings flags. Each type check calls equals on its constant,
 * so a null type gives false.
 */
package com.jalnoren.utils;

public class BusinessUtil {
    public static final String MEDIA_TYPE_ALL_AGES = "1";
    public static final String MEDIA_TYPE_AGE = "2";
    public static final String AD_TYPE_DEFAULT = "1";

    public static boolean isAllAgesMedia(String mediaType) {
        return MEDIA_TYPE_ALL_AGES.equals(mediaType);
    }

    public static boolean isAgeMedia(String mediaType) {
        return MEDIA_TYPE_AGE.equals(mediaType);
    }

    /**
     * Appends the age suffix, so "6" becomes "6岁"; a null age gives "null岁".
     */
    public static String getAgeLabel(String mediaAge) {
        return mediaAge + "岁";
    }

    public static boolean isDefaultAd(String adType) {
        return AD_TYPE_DEFAULT.equals(adType);
    }

    /**
     * Ads count as on unless the AD_ENABLED setting has been stored as false.
     */
    public static boolean isAdEnabled() {
        return SpUtil.getBoolean("AD_ENABLED", true);
    }

    /**
     * Pay counts as off until PAY_AVAILABLE is stored as true.
     */
    public static boolean isPayAvailable() {
        return SpUtil.getBoolean("PAY_AVAILABLE", false);
    }

    /**
     * Events go to the log: there is no analytics server here.
     */
    public static void sendEvent(String eventId, String value) {
        // The value is logged as given; tests find events by searching this log text.
        LogUtil.log("event " + eventId + " " + value);
    }
}

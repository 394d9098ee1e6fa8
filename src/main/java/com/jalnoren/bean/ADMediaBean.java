/*
 * Holds one downloaded ad as Gson fills it from the JSON stored under "AD_JSON_" plus the
 * position. Every field is a String, numbers and flags included, and the class has getters only,
 * so its values come from that parsing alone.
 */
package com.jalnoren.bean;

/**
 * A downloaded ad, as stored in its JSON.
 */
public class ADMediaBean {
    private String adID;
    private String appKey;
    private String appName;
    private String appLink;
    private String localImagePath;
    private String mediaType;
    private String mediaAge;
    private String adType;
    /**
     * How many times one version of this ad may be shown; AdHelper.getAdJson compares it through
     * Integer.parseInt, and an empty value sets no limit.
     */
    private String showNum;
    private String ident;
    /**
     * Paired with ident in the show-count key, e.g. ident "abc" and updateTime "t1" at position 2
     * count under "selfad_2_abc_t1", so a new updateTime starts the count from zero.
     */
    private String updateTime;

    public String getAdID() {
        return adID;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public String getAdType() {
        return adType;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getIdent() {
        return ident;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}

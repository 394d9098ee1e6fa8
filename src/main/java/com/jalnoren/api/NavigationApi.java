package com.jalnoren.api;

/**
 * Declares navigation calls: opening a web navigator by type or URL, opening another market or a
 * link, and reading channel data.
 */
public interface NavigationApi {

    void openWebNavigator(int navType);

    void openWebNavigator(String addressUrl);

    void giveMePraise(String giveME);

    String getBoxChannelData();

    void openOtherMarket(String packageName);

    void openLink(String appLink, String appKey, String appName, String adInfo, int downType);
}

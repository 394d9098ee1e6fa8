package com.jalnoren.plugins.api;

/**
 * Reached through MarketTipPluginHolder under the service name "MarketTip".
 */
public interface MarketTipApi {
    void show(String appKey, String appName, int place);

    boolean isShow(int place);
}

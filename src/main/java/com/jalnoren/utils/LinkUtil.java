/*
 * Reads the direct-download flag and hands ad links to whatever service is registered as
 * "Navigation".
 */
package com.jalnoren.utils;

import com.jalnoren.api.NavigationApi;
import com.jalnoren.markettip.ServiceHelper;

public class LinkUtil {

    /**
     * Off unless DIRECT_DOWNLOAD has been stored as true.
     */
    public static boolean isDirectDownload() {
        return SpUtil.getBoolean("DIRECT_DOWNLOAD", false);
    }

    /**
     * Hands the link on to the "Navigation" service; does nothing without it.
     */
    public static void openLink(String appLink, String appKey, String appName, String adInfo, int downType) {
        NavigationApi navigation = (NavigationApi) ServiceHelper.getService("Navigation");
        if (navigation != null) {
            navigation.openLink(appLink, appKey, appName, adInfo, downType);
        }
    }
}

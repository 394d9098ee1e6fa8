/*
 * Forwards banner calls to the service registered as "Skydex", doing nothing when that service is
 * missing.
 */
package com.jalnoren.markettip;

import com.jalnoren.api.BannerApi;

public class BannerHelper extends ServiceHelper {

    public static boolean addBanner(int bannerPosition) {
        BannerApi bannerService = (BannerApi) getService("Skydex");
        // addBanner returns true only when the service exists and its own addBanner returns true.
        if (bannerService != null && bannerService.addBanner(bannerPosition)) {
            return true;
        } else {
            return false;
        }
    }

    public static void removeBanner() {
        BannerApi bannerService = (BannerApi) getService("Skydex");
        if (bannerService == null) {
            return;
        }
        bannerService.removeBanner();
    }

}

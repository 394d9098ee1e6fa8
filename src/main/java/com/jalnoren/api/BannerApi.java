package com.jalnoren.api;

/**
 * Reached through BannerHelper under the service name "Skydex".
 */
public interface BannerApi {
    boolean addBanner(int bannerPosition);

    void removeBanner();
}

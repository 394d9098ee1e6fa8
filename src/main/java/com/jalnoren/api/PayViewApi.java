package com.jalnoren.api;

/**
 * Reached through PayHelper under the service name "PayView".
 */
public interface PayViewApi {
    void showRemoveBanner();

    void showPayActivity(String className);
}

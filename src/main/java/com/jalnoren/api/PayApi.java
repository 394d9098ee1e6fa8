package com.jalnoren.api;

/**
 * Reached through PayHelper under the service name "Pay".
 */
public interface PayApi {
    boolean isPaid();

    String getPayTime();

    void saveKeys();

    void removeKeys();
}

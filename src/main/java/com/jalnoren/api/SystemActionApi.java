/*
 * Declares a readiness check, a reset, and opening a page by activity name.
 */
package com.jalnoren.api;

public interface SystemActionApi {
    boolean isReady();

    void reset();

    void openPage(String activityName);
}

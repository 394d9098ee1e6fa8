/*
 * Declares calls to show an open screen and to report whether it is ready.
 */
package com.jalnoren.api;

public interface OpenScreenApi {
    void showOpenScreen();

    boolean isOpenScreenReady();
}

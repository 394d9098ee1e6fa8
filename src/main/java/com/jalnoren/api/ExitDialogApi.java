/*
 * Contract that ExitDialogHelper looks up as the "Shutdown" service to show an exit dialog.
 */
package com.jalnoren.api;

public interface ExitDialogApi {
    void showExitGameDialog();
}

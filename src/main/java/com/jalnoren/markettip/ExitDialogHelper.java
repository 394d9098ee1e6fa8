/*
 * Shows the exit-game dialog through the service registered as "Shutdown", doing nothing when that
 * service is missing.
 */
package com.jalnoren.markettip;

import com.jalnoren.api.ExitDialogApi;

public class ExitDialogHelper extends ServiceHelper {
    public static void showExitGameDialog() {
        ExitDialogApi exitDialogService = (ExitDialogApi) getService("Shutdown");
        if (exitDialogService != null) {
            exitDialogService.showExitGameDialog();
        }
    }
}

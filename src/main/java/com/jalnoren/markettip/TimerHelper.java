/*
 * Forwards rest-timer calls to the service registered as "Timer", doing nothing when it is
 * missing. The getters then fall back: getResidualRestTime gives 0 and getTimeTip gives the string
 * "0".
 */
package com.jalnoren.markettip;

import com.jalnoren.api.TimerApi;

public class TimerHelper extends ServiceHelper {

    public static void startTime() {
        TimerApi timerService = (TimerApi) getService("Timer");
        if (timerService == null) {
            return;
        }
        timerService.startTime();
    }

    public static void stopTime() {
        TimerApi timerService = (TimerApi) getService("Timer");
        if (timerService == null) {
            return;
        }
        timerService.stopTime();
    }

    public static int getResidualRestTime() {
        TimerApi timerService = (TimerApi) getService("Timer");
        if (timerService == null) {
            // Reports 0 remaining rest time when no timer service exists.
            return 0;
        }
        return timerService.getResidualRestTime();
    }


    public static String getTimeTip() {
        TimerApi timerService = (TimerApi) getService("Timer");
        if (timerService == null) {
            // The missing-service tip is the text "0", which matches the numeric default of
            // getResidualRestTime.
            return "0";
        }
        return timerService.getTimeTip();
    }

    public static void intoRest() {
        TimerApi timerService = (TimerApi) getService("Timer");
        if (timerService == null) {
            return;
        }
        timerService.intoRest();
    }

    public static void tenSecondsIntoRest() {
        TimerApi timerService = (TimerApi) getService("Timer");
        if (timerService == null) {
            // Any ten-second delay is left to the service; without one, nothing is scheduled.
            return;
        }
        timerService.tenSecondsIntoRest();
    }

    public static void resetRestUseTime() {
        TimerApi timerService = (TimerApi) getService("Timer");
        if (timerService == null) {
            return;
        }
        timerService.resetRestUseTime();
    }
}

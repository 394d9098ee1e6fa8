/*
 * Wraps lookups of the "Pay" and "PayView" services and returns empty or false defaults when a
 * service is missing. isPayPluginReady also checks "JalnorenPush" and BusinessUtil.isPayAvailable,
 * and treats any exception as not ready.
 */
package com.jalnoren.markettip;

import com.jalnoren.api.PayApi;
import com.jalnoren.api.PayViewApi;
import com.jalnoren.utils.BusinessUtil;
import com.jalnoren.utils.LogUtil;

public class PayHelper extends ServiceHelper {
    public static boolean isPayPluginReady() {
        try {
            // The first logged flag is true when the JalnorenPush service is missing.
            LogUtil.log("PayLog logout hasPayPlugin = " + (getService("JalnorenPush") == null) + "=" + (getService("PayView") != null) + "=" + BusinessUtil.isPayAvailable() + "=" + isPaid());
            // Pay is not ready if a JalnorenPush service is registered or no PayView service
            // exists.
            if (getService("JalnorenPush") != null || getService("PayView") == null) {
                return false;
            }
            // Once the service checks pass, pay is ready if it is available or already paid; for
            // example, unavailable but paid returns true.
            if (!BusinessUtil.isPayAvailable() && !isPaid()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception from the lookups or checks reports not ready, including a failed cast
            // of the "Pay" service in isPaid.
            return false;
        }
    }

    public static boolean isPaid() {
        PayApi payApi = (PayApi) getService("Pay");
        // True only when a Pay service exists and it reports paid.
        if (payApi != null && payApi.isPaid()) {
            return true;
        } else {
            return false;
        }
    }

    public static void removeBanner() {
        PayViewApi api = (PayViewApi) getService("PayView");
        if (api == null) {
            return;
        }
        api.showRemoveBanner();
    }

    public static void showPayActivity(String className) {
        PayViewApi api = (PayViewApi) getService("PayView");
        LogUtil.log("showPayActivity 222");
        if (api == null) {
            return;
        }
        api.showPayActivity(className);
    }

    public static String getPayTime() {
        PayApi payApi = (PayApi) getService("Pay");
        if (payApi == null) {
            // A missing Pay service gives an empty string, not null.
            return "";
        }
        return payApi.getPayTime();
    }

    public static void saveKeys() {
        PayApi payApi = (PayApi) getService("Pay");
        if (payApi == null) {
            return;
        }
        payApi.saveKeys();
    }

    public static void removeKeys() {
        PayApi payApi = (PayApi) getService("Pay");
        if (payApi == null) {
            return;
        }
        payApi.removeKeys();
    }
}

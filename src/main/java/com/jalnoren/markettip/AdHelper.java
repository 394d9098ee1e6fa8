package com.jalnoren.markettip;

import android.text.TextUtils;

import com.jalnoren.api.ExitDialogApi;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;

public class AdHelper extends ServiceHelper {
    public static final String LAST_SHOW_TIME = "LAST_AD_SHOW_TIME";

    /**
     * The downloaded ad JSON stored for this position, or "" when there is none or that ad was
     * already shown its showNum times for its updateTime.
     */
    public static String getAdJson(int position) {
        String json = SpUtil.getString("AD_JSON_" + position, "");
        ADMediaBean bean = new Gson().fromJson(json, ADMediaBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getShowNum())
                && SpUtil.getInt(shownKey(showCountKey(position, bean.getIdent()), bean.getUpdateTime()), 0)
                >= Integer.parseInt(bean.getShowNum())) {
            return "";
        }
        return json;
    }

    /**
     * Counts the shows of this ad version and stores the time of this show.
     */
    public static void recordShow(String key, String updateTime, String showNum) {
        String shownKey = shownKey(key, updateTime);
        int shown = SpUtil.getInt(shownKey, 0) + 1;
        SpUtil.putInt(shownKey, shown);
        SpUtil.putLong(LAST_SHOW_TIME, System.currentTimeMillis());
        LogUtil.log("ad " + key + " shown " + shown + " of " + showNum);
    }

    /**
     * The key under which the shows of the ad with this ident at this position are counted.
     */
    public static String showCountKey(int position, String ident) {
        return "selfad_" + position + "_" + ident;
    }

    /**
     * Where the show count of one version of an ad is kept.
     */
    private static String shownKey(String key, String updateTime) {
        return key + "_" + updateTime;
    }

    public static void showPluginExitAd() {
        ((ExitDialogApi) getService("JalnorenAd")).showExitGameDialog();
    }
}

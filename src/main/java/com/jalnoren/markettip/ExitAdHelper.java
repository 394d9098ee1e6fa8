/*
 * Runs the game's exit flow: either a custom dialog that shows a downloaded ad image with a link,
 * or a plain yes/no quit confirmation; in both, confirming calls exitGame. showExitAd picks
 * between them using review and interval checks, Wi-Fi, and the stored ad JSON, which becomes an
 * ADMediaBean and then the SystemDownloadBean the dialog reads. The static lastClickTime and
 * lastDialogTime are shared by both dialogs and drop any request made within 500 ms of the last
 * accepted one. Dialogs are built on the UI thread through UIUtil.runOnUiThread. exitGame records
 * play time, clears the stored timing keys, unregisters, and exits the app.
 */
package com.jalnoren.markettip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.analytics.AdAnalytics;
import com.jalnoren.analytics.PlayTimeAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.SystemDownloadBean;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.managers.RegisterManager;
import com.jalnoren.utils.AdCheckUtil;
import com.jalnoren.utils.BusinessUtil;
import com.jalnoren.utils.ExitUtil;
import com.jalnoren.utils.LinkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ResourceUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

/**
 * Both dialog entry points use the static guard fields declared below, so a quit confirmation
 * requested right after an ad dialog is also suppressed.
 */
public class ExitAdHelper extends ServiceHelper {

    /**
     * 显示退出广告
     */
    public static void showExitAd() {
        //判断审核状态和上次广告弹出的时间
        if (AdCheckUtil.isInReview() || AdCheckUtil.isAdIntervalLimited()) {
            // Under review or inside the ad interval, no ad is tried at all and the plain
            // confirmation is shown instead.
            showQuitConfirm();
            return;
        }
        //判断是否有已下载的广告
        String exitAdJson = AdHelper.getAdJson(2);
        // The ad dialog needs both Wi-Fi and a non-empty ad JSON from AdHelper.getAdJson(2); if
        // either is missing, the plain confirmation is shown. The same 2 appears in the show-count
        // key and in the "2|" status-key prefix.
        if (NetUtil.isWifiConnected() && !TextUtils.isEmpty(exitAdJson)) {
            showAdDialog(exitAdJson);
        } else {
            showQuitConfirm();
        }
    }

    /**
     * 显示包含广告的自定义退出弹窗
     *
     * @param exitAdJson
     */
    private static void showAdDialog(String exitAdJson) {
        //将广告字符串转换为bean
        ADMediaBean mediaBean = new Gson().fromJson(exitAdJson, ADMediaBean.class);
        // A null parse result falls back to the plain confirmation rather than opening a dialog
        // with no content.
        if (mediaBean == null) {
            showQuitConfirm();
            return;
        }
        //将bean转换为自定义的图片广告类
        SystemDownloadBean downloadBean = buildDownloadBean(mediaBean);
        if (downloadBean == null) {
            showQuitConfirm();
            return;
        }
        showExitDialog(downloadBean);
    }

    /**
     * 将广告bean转换为自定义图片广告
     *
     * @param mediaBean
     * @return
     */
    private static SystemDownloadBean buildDownloadBean(ADMediaBean mediaBean) {
        // The status key starts as "2|" and takes the first matching branch. For example, age
        // media with AdID "a1" gives "2|<age label>|a1". A default ad uses the app key in place of
        // the ad ID. If no branch matches, the key stays "2|". The key travels as adInfo into
        // every analytics event and into LinkUtil.openLink.
        String statusKey = "2|";
        if (BusinessUtil.isAllAgesMedia(mediaBean.getMediaType())) {
            statusKey = "2|" + "通龄" + "|" + mediaBean.getAdID();
        } else if (BusinessUtil.isAgeMedia(mediaBean.getMediaType())) {
            statusKey = "2|" + BusinessUtil.getAgeLabel(mediaBean.getMediaAge()) + "|" + mediaBean.getAdID();
        } else if (BusinessUtil.isDefaultAd(mediaBean.getAdType())) {
            statusKey = "2|" + "默认图" + "|" + mediaBean.getAppKey();
        }
        // Copies the fields that the dialog, the link opening and show counting read; ident,
        // updateTime and showNum are the ones recordShown checks.
        SystemDownloadBean downloadBean = new SystemDownloadBean();
        downloadBean.setAdId(mediaBean.getAdID());
        downloadBean.setAdInfo(statusKey);
        downloadBean.setLocalImagePath(mediaBean.getLocalImagePath());
        downloadBean.setAppLink(mediaBean.getAppLink());
        downloadBean.setAppName(mediaBean.getAppName());
        downloadBean.setAppKey(mediaBean.getAppKey());
        downloadBean.setShowNum(mediaBean.getShowNum());
        downloadBean.setIdent(mediaBean.getIdent());
        downloadBean.setUpdateTime(mediaBean.getUpdateTime());
        downloadBean.setMediaType(mediaBean.getMediaType());
        downloadBean.setAdType(mediaBean.getAdType());
        return downloadBean;
    }

    /**
     * The plugin path needs the JalnorenAd plugin, Wi-Fi and ads enabled; otherwise the plain
     * confirmation is shown.
     */
    public static void showExitAdIfReady() {
        // Unlike showExitAd, this path does not consult the AdCheckUtil review or interval checks.
        if (PluginManager.get().hasPlugin("JalnorenAd") && NetUtil.isWifiConnected() && BusinessUtil.isAdEnabled()) {
            AdHelper.showPluginExitAd();
        } else {
            showQuitConfirm();
        }
    }

    /**
     * Time of the latest request to either dialog, in milliseconds from System.currentTimeMillis.
     */
    private static long lastClickTime;
    /**
     * Time of the last request that passed the 500 ms guard; it is written only when a dialog is
     * actually scheduled.
     */
    private static long lastDialogTime;

    private static void showExitDialog(final SystemDownloadBean downloadBean) {
        lastClickTime = System.currentTimeMillis();
        // A request less than 500 ms after the last accepted one is dropped silently. For example,
        // a second back press 300 ms after the first shows nothing.
        if (lastClickTime - lastDialogTime < 500) {
            return;
        }else{
            lastDialogTime = lastClickTime;
        }

        // View inflation and dialog calls must run on the UI thread, so all building happens in
        // this posted runnable, while the guard above runs on the caller's thread.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inflated with a null parent, so the layout gets its window placement from
                // setContentView and the window attributes set below.
                final LinearLayout baseLayout = (LinearLayout) LayoutInflater.from(App.get()).inflate(R.layout.bb_custom_dialog_exit, null);
                final Dialog mExitImageDialog = new AlertDialog.Builder(App.get().currentActivity).create();
                // show() comes before setContentView because an AlertDialog installs its own
                // content when first shown, which would replace a view set earlier.
                mExitImageDialog.show();
                mExitImageDialog.setContentView(baseLayout);
                // Cancelling by back press or outside touch still dismisses the dialog, so the
                // dismiss listener below cleans up the sound on every close.
                mExitImageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                // The finger view must sit inside a RelativeLayout in the inflated layout,
                // otherwise the layout-params cast fails.
                final ImageView iv_finger = mExitImageDialog.findViewById(R.id.iv_guide_fingers);
                RelativeLayout.LayoutParams ivFingerLP = (RelativeLayout.LayoutParams) iv_finger.getLayoutParams();
                // Small screens get a 70x75 finger image and others get 98x106, each passed
                // through UIUtil.scale.
                if (App.get().isSmallScreen) {
                    ivFingerLP.width = UIUtil.scale(70);
                    ivFingerLP.height = UIUtil.scale(75);
                } else {
                    ivFingerLP.width = UIUtil.scale(98);
                    ivFingerLP.height = UIUtil.scale(106);
                }
                iv_finger.setLayoutParams(ivFingerLP);
                iv_finger.setVisibility(View.VISIBLE);
                // The image's drawable must be an AnimationDrawable; starting it runs the finger
                // animation for as long as the dialog is open.
                AnimationDrawable mFingerDraw = (AnimationDrawable) iv_finger.getDrawable();
                mFingerDraw.start();

                //托霸提示
                final MediaPlayer mp = MediaPlayer.create(App.get(), R.raw.zmtpy_tp);
                // Each dialog creates its own MediaPlayer, and the start runs 500 ms later through
                // the finger view's message queue.
                final Runnable playTuoba = new Runnable() {
                    @Override
                    public void run() {
                        mp.start();
                    }
                };
                // Posting on the view lets onDismiss remove this exact runnable with
                // removeCallbacks.
                iv_finger.postDelayed(playTuoba, 500);
                mExitImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Remove the pending start before stopping, so a dialog closed within 500
                        // ms never plays the sound; each dialog has its own player, so release it.
                        iv_finger.removeCallbacks(playTuoba);
                        mp.stop();
                        mp.release();
                    }
                });

                // The title id is resolved by name at runtime instead of through R, so the layout
                // must define that id under this package name.
                final TextView titleNameIDTv = mExitImageDialog.findViewById(App.get().getResources()
                        .getIdentifier("bb_custom_dialog_exit_textview_title", "id", App.get().getPackageName()));
                titleNameIDTv.setText(UIUtil.getString("bb_try_product"));

                ImageView mExitImgBtn = mExitImageDialog.findViewById(R.id.bb_custom_dialog_exit_image_button);
                RelativeLayout.LayoutParams imgBtnLP = (RelativeLayout.LayoutParams) mExitImgBtn.getLayoutParams();
                WindowManager.LayoutParams dialogLP = mExitImageDialog.getWindow().getAttributes();
                dialogLP.gravity = Gravity.CENTER;
                // Dialog width and ad image size scale together: width 320 with a 150-tall image
                // on small screens, otherwise width 400 with a 187-tall image.
                if (App.get().isSmallScreen) {
                    dialogLP.width = UIUtil.scale(320);
                    imgBtnLP.height = UIUtil.scale(150);
                    imgBtnLP.width = UIUtil.scale(320);
                } else {
                    dialogLP.width = UIUtil.scale(400);
                    imgBtnLP.height = UIUtil.scale(187);
                    imgBtnLP.width = UIUtil.scale(400);
                }
                // Window attributes are applied after show(), once the dialog window exists.
                mExitImageDialog.getWindow().setAttributes(dialogLP);
                mExitImgBtn.setLayoutParams(imgBtnLP);

                //设置广告图
                if (downloadBean.getLocalImagePath().startsWith("res/")) {
                    // Paths that begin with "res/" are loaded from assets; any other path is read
                    // from the file system, where Drawable.createFromPath returns null if the file
                    // cannot be opened.
                    UIUtil.setAssetImage(mExitImgBtn, ResourceUtil.loadAsset(downloadBean.getLocalImagePath()));
                }else{
                    UIUtil.setImageDrawable(mExitImgBtn, Drawable.createFromPath(downloadBean.getLocalImagePath()));
                }

                //记录广告展示
                recordShown(downloadBean);
                //上传广告系统展示记录
                AdAnalytics.get().record("A817D6AF-E01B-F37E-6CD5-462CC746AC2A", downloadBean.getAppKey(), "");
                // A show is counted locally through recordShown and also reported to analytics.
                // The event id depends on LinkUtil.isDirectDownload, and both variants carry
                // adInfo.
                if (LinkUtil.isDirectDownload()) {
                    BusinessUtil.sendEvent("7464067C453F12E0326493C4F7D37F40", downloadBean.getAdInfo());
                } else {
                    BusinessUtil.sendEvent("1ec6579cd39048719bab649e3dfd2e93", downloadBean.getAdInfo());
                }

                Button mBtnExit = mExitImageDialog.findViewById(R.id.bb_custom_dialog_exit_btn_exit);
                mBtnExit.setText(UIUtil.getString("bb_exit"));

                Button mBtnCancel = mExitImageDialog.findViewById(R.id.bb_custom_dialog_exit_btn_cancel);
                mBtnCancel.setText(UIUtil.getString("bb_resume"));

                mExitImgBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the ad works only on Wi-Fi; otherwise a toast explains why and
                        // the dialog stays open. The click event ids pair with the show ids above
                        // through the same isDirectDownload test.
                        if (NetUtil.isWifiConnected()) {
                            if (LinkUtil.isDirectDownload()) {
                                BusinessUtil.sendEvent("9614012520C7DF0539FA9A8335BE7F31", downloadBean.getAdInfo());
                            } else {
                                BusinessUtil.sendEvent("a987a02a4d1f484d822ce6ddd59b39f9", downloadBean.getAdInfo());
                            }
                            //上传广告系统点击记录
                            AdAnalytics.get().record("AF4B3591-FEDA-6467-85DB-53DA7A0AC756", downloadBean.getAppKey(), "");
                            // The trailing 1 is passed for every exit-ad click. The dialog closes
                            // only after the link has been handed to LinkUtil.
                            LinkUtil.openLink(downloadBean.getAppLink(), downloadBean.getAppKey(), downloadBean.getAppName(), downloadBean.getAdInfo(), 1);
                            mExitImageDialog.dismiss();
                        } else {
                            ToastUtil.show("保护流量安全禁止下载：您当前在非wifi状态下");
                        }
                    }
                });
                mBtnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before exitGame shuts the app down.
                        mExitImageDialog.dismiss();
                        exitGame();
                    }
                });
                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExitImageDialog.dismiss();
                    }
                });

            }
        });

    }

    /**
     * 显示自己制作的APP广告
     *
     * @param localImagePath
     * @param targetURL
     * @param appKey
     * @param appName
     * @param adInfo
     * @param appSize
     * @param packageNameID
     */
    public static void showSelfAd(String localImagePath, String targetURL, String appKey, String appName, String adInfo, int appSize, int packageNameID) {
        // Only the display and link fields are set here; the show-count fields keep the bean's
        // defaults. The dialog skips the review, interval and Wi-Fi checks of showExitAd but keeps
        // the 500 ms guard.
        SystemDownloadBean downloadBean = new SystemDownloadBean();
        downloadBean.setAppKey(appKey);
        downloadBean.setLocalImagePath(localImagePath);
        downloadBean.setAppLink(targetURL);
        downloadBean.setAppName(appName);
        downloadBean.setAdInfo(adInfo);
        showExitDialog(downloadBean);
    }

    /**
     * 记录展示的时间和次数
     *
     * @param downloadBean
     */
    private static void recordShown(SystemDownloadBean downloadBean) {
        // Show counts need showNum, ident and updateTime to be non-empty; a bean missing any of
        // them is still shown but not counted.
        if (isInvalidAd(downloadBean)) {
            return;
        }
        // The count key is built from 2 and the ad's ident, so shows of the same ident add up;
        // updateTime and showNum are passed along to AdHelper.recordShow.
        AdHelper.recordShow(AdHelper.showCountKey(2, downloadBean.getIdent()),
                downloadBean.getUpdateTime(), downloadBean.getShowNum());
    }


    private static boolean isInvalidAd(SystemDownloadBean downloadBean) {
        if (downloadBean == null
                || TextUtils.isEmpty(downloadBean.getShowNum())
                || TextUtils.isEmpty(downloadBean.getIdent())
                || TextUtils.isEmpty(downloadBean.getUpdateTime())) {
            return true;
        }
        return false;
    }

    /**
     * 退出游戏，记录游戏时长
     */
    private static void exitGame() {
        //这里记录游戏时长
        long gameTime = SpUtil.getLong("START_TIME", -1);
        // START_TIME defaults to -1 when absent, so play time is recorded only when a positive
        // start was stored. For example, a start of 1000 with now at 61000 records 60000.
        if (gameTime > 0) {
            PlayTimeAnalytics.record(System.currentTimeMillis() - gameTime);
        }
        //清空
        SpUtil.remove("START_TIME");
        // All three timing keys are removed whether or not time was recorded, so the next session
        // does not reuse an old start.
        SpUtil.remove("END_TIME");
        SpUtil.remove("GAME_TIME");
        //注销
        RegisterManager.get().unregister();
        // ExitUtil.release runs only when the app is not embedded; SessionHelper.finish and
        // App.exit always run, in that order.
        if (!App.get().isEmbedded) {
            ExitUtil.release();
        }
        SessionHelper.finish();
        App.get().exit();
    }

    /**
     * Uses the same 500 ms guard and shared fields as showExitDialog, so a request made right
     * after either dialog is dropped.
     */
    public static void showQuitConfirm() {
        lastClickTime = System.currentTimeMillis();
        if (lastClickTime - lastDialogTime < 500) {
            return;
        }else{
            lastDialogTime = lastClickTime;
        }
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The negative button and cancel only close the dialog; only the positive button
                // calls exitGame.
                new AlertDialog.Builder(App.get().currentActivity).setMessage(UIUtil.getString("quitOrReturn"))
                        .setNegativeButton(UIUtil.getString("no"), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).setPositiveButton(UIUtil.getString("yes"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitGame();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }).show();
            }
        });
    }

}

/*
 * Drives ExitAdHelper under Robolectric: each test writes settings into the library's preferences
 * file, registers recording proxy services, asks for a dialog, and then checks the latest dialog,
 * the log, toasts, media players and the calls that reached Navigation. Setup clears the services,
 * waits past the dialog debounce and turns Wi-Fi on, so every test starts with no ad stored and
 * only Navigation registered. The helpers below wrap the Robolectric steps: advancing the main
 * looper, faking the network and finding views in the shown dialog.
 */
package com.jalnoren.markettip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.api.ExitDialogApi;
import com.jalnoren.api.NavigationApi;
import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.managers.RegisterManager;
import com.jalnoren.utils.LogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExitAdHelperTest {
    /**
     * An ad for position 2 that may be shown twice (showNum 2) per version; its shows count under
     * "selfad_2_abc_t1", built from ident "abc" and updateTime "t1", and mediaType "1" is
     * BusinessUtil's all-ages type.
     */
    private static final String AD = "{\"adID\":\"15\",\"appKey\":\"key\",\"appName\":\"Game\",\"appLink\":\"http://ad\","
            + "\"localImagePath\":\"res/ad.png\",\"mediaType\":\"1\",\"showNum\":\"2\",\"ident\":\"abc\",\"updateTime\":\"t1\"}";

    /**
     * Filled by the proxy services, as name[arguments].
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Nothing is ever put here in this class, so every proxy call returns null.
     */
    private final Map<String, Object> answers = new HashMap<>();
    /**
     * Every MediaPlayer created during a test, in creation order; the first one is taken to be the
     * exit sound.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Activity activity;

    @Before
    public void startGame() {
        // Runs first, so a dialog shown at the end of an earlier test can't get this test's first
        // request dropped.
        pastDebounce();
        // PluginManager's map is shared by the whole process, so services registered by earlier
        // tests have to be dropped.
        RegisterManager.get().unregister();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dialogs are built on this activity, and its finishing state shows whether the game was
        // ended.
        App.get().currentActivity = activity;
        // Gives every data source an empty media info, so the shadow player accepts whatever sound
        // the dialog loads.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Image clicks that open a link reach this proxy, and the tests compare the recorded
        // openLink calls.
        ServiceHelpersTest.register("Navigation", NavigationApi.class, calls, answers);
        // On by default, because the ad dialog is only offered, and its link only opened, on
        // Wi-Fi.
        wifi(true);
    }

    /** ExitAdHelper drops a dialog asked for within 500 ms (wall clock) of the last one. */
    private static void pastDebounce() {
        try {
            Thread.sleep(501);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void later(long ms) {
        // The main looper is paused under Robolectric, so posted work such as a delayed sound runs
        // only when its time is advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what NetUtil reads as "no Wi-Fi".
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static SharedPreferences settings() {
        // The same file that SpUtil uses; tests write with commit, so the values are in place
        // before the code reads them.
        return App.get().getSharedPreferences("jalnoren", Context.MODE_PRIVATE);
    }

    /** The dialog that has just been shown, checked to be the custom exit dialog or the quit confirmation. */
    private static Dialog shown(boolean exitDialog) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the custom exit dialog has this exit button, which tells it apart from the plain
        // AlertDialog.
        assertEquals(exitDialog, dialog.findViewById(R.id.bb_custom_dialog_exit_btn_exit) != null);
        if (!exitDialog) {
            assertEquals("确定要退出游戏吗？", shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        return dialog;
    }

    private static Bitmap adImage(Dialog dialog) {
        // Both image tests expect a 40-pixel-wide bitmap, whether res/ad.png is read from the
        // assets or from a copied file.
        return ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.bb_custom_dialog_exit_image_button)).getDrawable()).getBitmap();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Lets work that the click posts, such as dismissing the dialog, run before the test
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        // Searches only lines under the library's tag, which carries events, play time and session
        // messages.
        return ShadowLog.getLogsForTag(LogUtil.TAG).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void exitAdShowsTheStoredAdOnWifi() {
        // Position 2 is the slot that the exit ad reads.
        settings().edit().putString("AD_JSON_2", AD).commit();
        ExitAdHelper.showExitAd();

        Dialog dialog = shown(true);
        assertEquals("精品推荐", ((TextView) dialog.findViewById(R.id.bb_custom_dialog_exit_textview_title)).getText().toString());
        assertEquals("退出游戏", ((TextView) dialog.findViewById(R.id.bb_custom_dialog_exit_btn_exit)).getText().toString());
        assertEquals("继续游戏", ((TextView) dialog.findViewById(R.id.bb_custom_dialog_exit_btn_cancel)).getText().toString());
        // The ad image from localImagePath "res/ad.png" has been decoded into the image button.
        assertEquals(40, adImage(dialog).getWidth());
        ImageView finger = dialog.findViewById(R.id.iv_guide_fingers);
        assertTrue(((AnimationDrawable) finger.getDrawable()).isRunning());
        // 98 dp converted with the screen density, as UIUtil.scale does it.
        assertEquals(Math.round(98 * App.get().getResources().getDisplayMetrics().density), finger.getLayoutParams().width);
        // Besides the event id, the expected value carries 2, the stored position, and 15, the
        // adID in AD.
        assertTrue(logged("event 1ec6579cd39048719bab649e3dfd2e93 2|通龄|15"));

        MediaPlayer sound = players.get(0);
        // The sound is still silent at 400 ms and plays by 500 ms, so it starts with a delay
        // between the two.
        later(400);
        assertFalse(sound.isPlaying());
        later(100);
        assertTrue(sound.isPlaying());

        // the image on Wi-Fi opens the link and closes the dialog
        click(dialog, R.id.bb_custom_dialog_exit_image_button);
        // The image opens AD's link with the expected ad text and download type 1; the dialog
        // closes, but the game goes on.
        assertEquals(Arrays.asList("openLink[http://ad, key, Game, 2|通龄|15, 1]"), calls);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    private static void showedAnAdMinutesAgo(int minutes) {
        // Moves the recorded last show back, so that AdCheckUtil's 10-minute spacing can pass or
        // fail on demand.
        settings().edit().putLong(AdHelper.LAST_SHOW_TIME, System.currentTimeMillis() - minutes * 60_000L).commit();
    }

    @Test
    public void exitAdIsOfferedWithinItsIntervalAndShowNumOnly() {
        settings().edit().putString("AD_JSON_2", AD).commit();
        // The first show counts 1 of 2 and stamps LAST_AD_SHOW_TIME with now.
        ExitAdHelper.showExitAd();
        shown(true).dismiss();
        pastDebounce();
        // A show only moments ago is inside the 10-minute spacing, so only the quit confirmation
        // appears.
        ExitAdHelper.showExitAd();
        shown(false).dismiss();

        // 11 minutes is past the spacing; this show brings "selfad_2_abc_t1" to 2, which equals
        // showNum.
        showedAnAdMinutesAgo(11);
        pastDebounce();
        ExitAdHelper.showExitAd();
        shown(true).dismiss();
        showedAnAdMinutesAgo(11);
        pastDebounce();
        // The count of 2 has reached showNum 2, so the stored ad is withheld even though the
        // spacing has passed.
        assertEquals("", AdHelper.getAdJson(2));
        ExitAdHelper.showExitAd();
        shown(false);
    }

    @Test
    public void exitAdFallsBackToQuitConfirmation() {
        ExitAdHelper.showExitAd();
        shown(false).dismiss();

        // Gson reads the text "null" as no bean, which must also fall back.
        settings().edit().putString("AD_JSON_2", "null").commit();
        pastDebounce();
        ExitAdHelper.showExitAd();
        shown(false).dismiss();

        settings().edit().putString("AD_JSON_2", AD).commit();
        // A valid ad off Wi-Fi still gets only the confirmation.
        wifi(false);
        pastDebounce();
        ExitAdHelper.showExitAd();
        shown(false).dismiss();

        wifi(true);
        // The review flag blocks the ad even on Wi-Fi with an ad stored.
        settings().edit().putBoolean("IN_REVIEW", true).commit();
        pastDebounce();
        ExitAdHelper.showExitAd();
        shown(false).dismiss();
    }

    @Test
    public void exitDialogButtons() {
        // A self ad is shown straight from its arguments, with no stored ad and no interval check.
        ExitAdHelper.showSelfAd("res/ad.png", "http://self", "key", "Game", "self", 0, 0);
        Dialog dialog = shown(true);
        wifi(false);
        // Off Wi-Fi, the image click only warns with a toast, keeps the dialog open and opens no
        // link.
        click(dialog, R.id.bb_custom_dialog_exit_image_button);
        assertEquals("保护流量安全禁止下载：您当前在非wifi状态下", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(calls.isEmpty());

        click(dialog, R.id.bb_custom_dialog_exit_btn_cancel);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        pastDebounce();
        ExitAdHelper.showSelfAd("res/ad.png", "http://self", "key", "Game", "self", 0, 0);
        // Exit ends the game and records the end of the session, while cancel above did neither.
        click(shown(true), R.id.bb_custom_dialog_exit_btn_exit);
        assertTrue(activity.isFinishing());
        assertTrue(logged("session finished"));
    }

    @Test
    public void selfAdShowsItsImageAndLink() throws Exception {
        File image = File.createTempFile("self", ".png");
        image.deleteOnExit();
        // Copies the asset to a real file, so the self ad has to load its image from a file path
        // rather than from the assets.
        try (InputStream in = App.get().getAssets().open("res/ad.png"); FileOutputStream out = new FileOutputStream(image)) {
            in.transferTo(out);
        }
        ExitAdHelper.showSelfAd(image.getPath(), "http://self", "key", "Game", "self", 0, 0);
        Dialog dialog = shown(true);
        assertEquals(40, adImage(dialog).getWidth());
        click(dialog, R.id.bb_custom_dialog_exit_image_button);
        // A self ad passes its own text ("self") as the ad info, with download type 1 as for the
        // stored ad.
        assertEquals(Arrays.asList("openLink[http://self, key, Game, self, 1]"), calls);
        assertTrue(logged("event a987a02a4d1f484d822ce6ddd59b39f9 self"));
    }

    @Test
    public void pluginExitAdNeedsPluginWifiAndAds() {
        // With no JalnorenAd service registered, the only dialog is the quit confirmation.
        ExitAdHelper.showExitAdIfReady();
        shown(false).dismiss();

        ServiceHelpersTest.register("JalnorenAd", ExitDialogApi.class, calls, answers);
        // The plug-in is registered but ads are switched off, which still falls back to the
        // confirmation.
        settings().edit().putBoolean("AD_ENABLED", false).commit();
        pastDebounce();
        ExitAdHelper.showExitAdIfReady();
        shown(false).dismiss();

        settings().edit().putBoolean("AD_ENABLED", true).commit();
        Dialog confirm = ShadowDialog.getLatestDialog();
        pastDebounce();
        ExitAdHelper.showExitAdIfReady();
        // No new dialog is built here: the plug-in's exit dialog takes over, and the latest dialog
        // is still the earlier confirmation.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("showExitGameDialog"), calls);
    }

    @Test
    public void quitConfirmationYesEndsTheGame() {
        // START_TIME is a minute back, so the logged play time of about 60 000 ms starts with 6;
        // END_TIME and GAME_TIME get arbitrary values just so their removal can be checked.
        settings().edit().putLong("START_TIME", System.currentTimeMillis() - 60_000).putLong("END_TIME", 1).putLong("GAME_TIME", 2).commit();
        ExitAdHelper.showQuitConfirm();
        AlertDialog confirm = (AlertDialog) shown(false);
        ExitAdHelper.showQuitConfirm();
        // A second request within 500 ms builds no new dialog.
        assertSame("asked again within 500 ms", confirm, ShadowDialog.getLatestDialog());
        assertEquals("否", confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // "否" only closes the confirmation; the game goes on.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());

        pastDebounce();
        ExitAdHelper.showQuitConfirm();
        confirm = (AlertDialog) shown(false);
        assertEquals("是", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("play time 6"));
        // Confirming clears the three time records, drops every registered service, logs the
        // session end and finishes the activity.
        assertFalse(settings().contains("START_TIME"));
        assertFalse(settings().contains("END_TIME"));
        assertFalse(settings().contains("GAME_TIME"));
        assertNull(ServiceHelper.getService("Navigation"));
        assertTrue(logged("session finished"));
        assertTrue(activity.isFinishing());
    }
}

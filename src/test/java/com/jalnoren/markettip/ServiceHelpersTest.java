/*
 * Checks that each helper forwards to the service registered under its name and returns a fixed
 * default when that service is missing. Services are dynamic proxies that log each call into calls
 * and answer from answers by method name. PluginManager is cleared before each test, so each test
 * starts with no services and adds them in the order it needs.
 */
package com.jalnoren.markettip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnoren.api.BannerApi;
import com.jalnoren.api.ExitDialogApi;
import com.jalnoren.api.NavigationApi;
import com.jalnoren.api.OpenScreenApi;
import com.jalnoren.api.PayApi;
import com.jalnoren.api.PayViewApi;
import com.jalnoren.api.PurchaseApi;
import com.jalnoren.api.ShareApi;
import com.jalnoren.api.SoundApi;
import com.jalnoren.api.SystemActionApi;
import com.jalnoren.api.TimerApi;
import com.jalnoren.api.VerifyApi;
import com.jalnoren.api.VideoListApi;
import com.jalnoren.api.VideoPlayerApi;
import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.managers.RegisterManager;
import com.jalnoren.plugins.api.MarketTipApi;
import com.jalnoren.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs under Robolectric, so App is created from the manifest and SpUtil works.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHelpersTest {
    /** Each call that a registered service took, as name[arguments]. */
    private final List<String> calls = new ArrayList<>();
    /** What a registered service answers, by method name. */
    private final Map<String, Object> answers = new HashMap<>();

    @Before
    public void dropServices() {
        // PluginManager's map is static and outlives a single test, so it is emptied before each
        // one.
        RegisterManager.get().unregister();
    }

    /** Registers, as the app does, a service of this type that records its calls. */
    static <T> T register(String name, Class<T> type, List<String> calls, Map<String, Object> answers) {
        // A null answer returned for a primitive return type makes the proxy call throw, so tests
        // store an answer before calling any method that returns boolean or int.
        T service = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Recorded as name plus Arrays.toString of the arguments, e.g. "addBanner[1]", or the
            // bare name when there are no arguments.
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return answers.get(method.getName());
        }));
        PluginManager.get().addPlugin(name, service);
        return service;
    }

    private <T> void register(String name, Class<T> type) {
        register(name, type, calls, answers);
    }

    @Test
    public void appStartsFromTheManifestAndServicesAreFoundByName() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);
        assertSame(context, App.get());
        // App.onCreate has already stamped the start time by the time the test runs.
        assertTrue(SpUtil.getLong("START_TIME", -1) > 0);

        Class<?>[] contracts = {NavigationApi.class, OpenScreenApi.class, PurchaseApi.class, ShareApi.class,
                SystemActionApi.class, VerifyApi.class, VideoListApi.class, VideoPlayerApi.class};
        for (Class<?> contract : contracts) {
            // Each contract is looked up by its simple name, e.g. "NavigationApi": absent at
            // first, then found as an instance of that type once registered.
            assertNull(ServiceHelper.getService(contract.getSimpleName()));
            register(contract.getSimpleName(), contract);
            assertTrue(contract.isInstance(ServiceHelper.getService(contract.getSimpleName())));
        }
    }

    @Test
    public void bannerIsAddedOnlyWhenSkydexAddsIt() {
        // With no Skydex service, adding fails and removing does nothing.
        assertFalse(BannerHelper.addBanner(1));
        BannerHelper.removeBanner();

        register("Skydex", BannerApi.class);
        answers.put("addBanner", false);
        // The helper returns exactly what Skydex answers, and every call, including removeBanner,
        // reaches the service.
        assertFalse(BannerHelper.addBanner(1));
        answers.put("addBanner", true);
        assertTrue(BannerHelper.addBanner(2));
        BannerHelper.removeBanner();
        assertEquals(Arrays.asList("addBanner[1]", "addBanner[2]", "removeBanner"), calls);
    }

    @Test
    public void exitGameDialogGoesToShutdown() {
        // Does nothing before Shutdown is registered, so only the second call is recorded.
        ExitDialogHelper.showExitGameDialog();
        register("Shutdown", ExitDialogApi.class);
        ExitDialogHelper.showExitGameDialog();
        assertEquals(Arrays.asList("showExitGameDialog"), calls);
    }

    @Test
    public void marketTipGoesToMarketTip() {
        // With no MarketTip service, show returns null and isShow returns false.
        assertNull(MarketTipPluginHolder.INSTANCE.show("key", "name", 1));
        assertFalse(MarketTipPluginHolder.INSTANCE.isShow(1));

        register("MarketTip", MarketTipApi.class);
        answers.put("isShow", true);
        MarketTipPluginHolder.INSTANCE.show("key", "name", 3);
        assertTrue(MarketTipPluginHolder.INSTANCE.isShow(3));
        assertEquals(Arrays.asList("show[key, name, 3]", "isShow[3]"), calls);
    }

    @Test
    public void payPluginIsReadyWithPayViewWhenPayIsAvailableOrPaid() {
        // Ready needs PayView, and Pay reporting paid or PAY_AVAILABLE being true.
        assertFalse(PayHelper.isPayPluginReady());
        register("PayView", PayViewApi.class);
        assertFalse("pay unavailable, no Pay service", PayHelper.isPayPluginReady());

        register("Pay", PayApi.class);
        answers.put("isPaid", true);
        // isPaid answering true makes it ready even with PAY_AVAILABLE unset.
        assertTrue("paid keeps it ready", PayHelper.isPayPluginReady());

        answers.put("isPaid", false);
        assertFalse(PayHelper.isPayPluginReady());
        App.get().getSharedPreferences("jalnoren", Context.MODE_PRIVATE).edit().putBoolean("PAY_AVAILABLE", true).commit();
        assertTrue(PayHelper.isPayPluginReady());

        PluginManager.get().addPlugin("JalnorenPush", new Object());
        // A JalnorenPush plug-in makes it not ready even with the other conditions met.
        assertFalse(PayHelper.isPayPluginReady());
    }

    @Test
    public void payCallsGoToPayAndPayView() {
        // Defaults without services are false and "", and the void calls are simply skipped.
        assertFalse(PayHelper.isPaid());
        assertEquals("", PayHelper.getPayTime());
        PayHelper.saveKeys();
        PayHelper.showPayActivity("Shop");

        register("Pay", PayApi.class);
        register("PayView", PayViewApi.class);
        answers.put("getPayTime", "2026-12-01");
        assertEquals("2026-12-01", PayHelper.getPayTime());
        PayHelper.saveKeys();
        PayHelper.removeKeys();
        PayHelper.removeBanner();
        PayHelper.showPayActivity("Shop");
        // isPaid does not appear, because nothing here asks for it once Pay is registered.
        assertEquals(Arrays.asList("getPayTime", "saveKeys", "removeKeys", "showRemoveBanner", "showPayActivity[Shop]"), calls);
    }

    @Test
    public void soundGoesToSound() {
        // Without a Sound service, play returns 0, isSoundPlaying returns false and stop does
        // nothing.
        assertEquals(0, SoundHelper.playSound("a.mp3", false));
        assertFalse(SoundHelper.isSoundPlaying(1));
        SoundHelper.stopAllSound();

        register("Sound", SoundApi.class);
        answers.put("playSound", 7);
        answers.put("londSoundIsPlaying", true);
        assertEquals(7, SoundHelper.playSound("a.mp3", true));
        // isSoundPlaying asks the service's londSoundIsPlaying with the same id.
        assertTrue(SoundHelper.isSoundPlaying(7));
        SoundHelper.pauseSound(7);
        SoundHelper.stopAllSound();
        assertEquals(Arrays.asList("playSound[a.mp3, true]", "londSoundIsPlaying[7]", "pauseSound[7]", "stopAllSound"), calls);
    }

    @Test
    public void timerGoesToTimer() {
        // Without a Timer service, the rest time is 0 and the tip is "0".
        assertEquals(0, TimerHelper.getResidualRestTime());
        assertEquals("0", TimerHelper.getTimeTip());
        TimerHelper.startTime();

        register("Timer", TimerApi.class);
        answers.put("getResidualRestTime", 90);
        answers.put("getTimeTip", "1:30");
        assertEquals(90, TimerHelper.getResidualRestTime());
        assertEquals("1:30", TimerHelper.getTimeTip());
        TimerHelper.intoRest();
        assertEquals(Arrays.asList("getResidualRestTime", "getTimeTip", "intoRest"), calls);
    }
}

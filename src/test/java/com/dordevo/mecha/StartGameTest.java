/*
 * Robolectric test that runs once for each of two game activity classes. It starts the activity,
 * reaches its engine through reflection and calls the engine's script interfaces as the game
 * would. It then checks the replies sent to the scripts, the analytics, tracking and log output,
 * and how lifecycle, keys and buttons behave. @Before fakes an OpenGL ES 2.0 device and clears
 * logs. start builds the activity and registers an analytics recorder that appends to calls. The
 * lifecycle test appends its pause and resume hooks to the same list.
 */
package com.dordevo.mecha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordevo.mecha.chaos.wxapi.WXEntryActivity;
import com.magic.pay.api.MagicSDK;
import com.reyun.tracking.sdk.Tracking;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.plugin.reyun.ReyunAnalytics;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts each game activity as the Android host would, acts as the game's scripts over the bridge
 * and prints what the game was sent: `mvn -q test -Dtest=StartGameTest`.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StartGameTest {

    /**
     * The {0} name labels each run with the activity class; every test below runs once per class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> activities() {
        return Arrays.asList(new Object[]{com.dordevo.mecha.MainActivity.class},
                new Object[]{com.valvotra.mecdsfight.MainActivity.class});
    }

    private final Class<? extends Activity> type;
    /**
     * JUnit builds a new instance per test, so this list starts empty each time; analytics hooks
     * and lifecycle listeners append to it in call order.
     */
    private final List<String> calls = new ArrayList<>();

    public StartGameTest(Class<? extends Activity> type) {
        this.type = type;
    }

    @Before
    public void reportOpenGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        // The major version sits in the upper 16 bits, so 0x20000 means 2.0. Without it the
        // activity does not load the game, as withoutOpenGlEs2OnlyTheToastShows checks.
        info.reqGlEsVersion = 0x20000;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // Cleared so logged finds only lines written by the current test.
        ShadowLog.clear();
        // Tracking is used through static calls, so it is exited before each test rather than
        // carried over from the previous one.
        Tracking.exitSdk();
    }

    private ActivityController<? extends Activity> start(boolean phoneStateGranted) {
        if (phoneStateGranted) {
            // Granted before setup so the activity already has the permission while it is created.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        // Added after setup, so it comes after the services the activity registered;
        // startsTheGameAndServesTheScripts still expects ReyunAnalytics at index 0.
        ZeusAnalytics.getInstance().getServices().add(new AnalyticsServiceAdapter() {
            @Override
            public AnalyticsChannel getAnalyticsChannel() {
                return AnalyticsChannel.REYUN;
            }

            @Override
            public void onUnlockLevel(String level) {
                // Each level hook records one line; for example, onLevelStart with 3 and gamefight
                // gives start 3 gamefight.
                calls.add("unlock " + level);
            }

            @Override
            public void onLevelStart(String level, String levelName) {
                calls.add("start " + level + " " + levelName);
            }

            @Override
            public void onLevelGiveUp(String level) {
                calls.add("giveup " + level);
            }

            @Override
            public void onLevelFailed(String level) {
                calls.add("failed " + level);
            }

            @Override
            public void onLevelFinish(String level) {
                calls.add("finish " + level);
            }
        });
        return controller;
    }

    private static EgretNativeAndroid engine(Activity activity) throws Exception {
        // getDeclaredField searches only the activity's own class, so each activity class must
        // declare nativeAndroid itself or NoSuchFieldException is thrown.
        Field field = activity.getClass().getDeclaredField("nativeAndroid");
        field.setAccessible(true);
        return (EgretNativeAndroid) field.get(activity);
    }

    /**
     * True when any captured log line has exactly this tag and a message containing the text.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsTheGameAndServesTheScripts() throws Exception {
        // Counted before start so the printout lists only the events this test causes.
        int trackedBefore = Tracking.getEvents().size();
        Activity activity = start(true).get();
        EgretNativeAndroid engine = engine(activity);
        assertFalse(engine.config.showFPS);
        assertEquals(30, engine.config.fpsLogTime);
        assertFalse(engine.config.disableNativeRender || engine.config.clearCache);
        assertEquals(0, engine.config.loadingTimeout);
        assertTrue(engine.config.immersiveMode && engine.config.useCutout);
        // Four interfaces are registered; the tests call sendToNative, Log, @onState and @onError.
        assertEquals(4, engine.getExternalInterfaces().size());
        assertEquals("https://tool.egret-labs.org/Weiduan/game/index.html", engine.getUrl());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root layout is the first child of the content view, so a shown banner sits
        // at index 1.
        assertEquals(engine.getRootFrameLayout(), content.getChildAt(0));
        assertEquals("mecha1001", ZeusSDK.getInstance().getAppKey());
        assertTrue(ZeusAnalytics.getInstance().getServices().get(0) instanceof ReyunAnalytics);

        // Each message is an action name, a $ and a parameter. Level events pack the kind and
        // level as kind;level, written in the exact case the activity has to accept.
        String[] messages = {"init$x", "watchAD$s1", "showBannerAdForVisibility$s", "showInterstitialAd$s",
                "showFullVideoAd$s", "onUnlockLevel$3", "onLevelEvent$start;3", "onLevelEvent$giveup;3",
                "onLevelEvent$Failed;3", "onLevelEvent$Finish;3", "guidEvent$tutorial_done", "gameUiShow$x",
                "gameUiClick$x", "showUserCenter$x", "leisureGameSubject$x"};
        for (String message : messages) {
            engine.callFromScript("sendToNative", message);
            // A shown banner is child 1 and aligned to the bottom. Hiding it must bring the child
            // count back to 1 before the next message.
            if (message.startsWith("showBanner")) {
                View banner = content.getChildAt(1);
                assertEquals(android.view.Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
                engine.callFromScript("sendToNative", "hideBannerAdForVisibility$s");
                assertEquals(1, content.getChildCount());
            }
        }
        List<String> sent = engine.getSentToScripts();
        System.out.println(type.getName() + " started " + engine.getUrl() + " with app key "
                + ZeusSDK.getInstance().getAppKey() + "; interfaces " + engine.getExternalInterfaces().keySet()
                + "\n  sent to the scripts: " + sent + "\n  Reyun tracked: " + Tracking.getEvents().subList(trackedBefore, Tracking.getEvents().size()));
        assertEquals("sendToJS:init$android", sent.get(0));
        // The second and third replies are videoSuccess and an empty message.
        assertEquals(Arrays.asList("sendToJS:videoSuccess", "sendToJS:"), sent.subList(1, 3));
        // Fifteen messages plus the hide call inside the loop are sent, and seventeen replies are
        // expected.
        assertEquals(messages.length + 2, sent.size());
        // Only the five level messages reach the recorder, in the order sent.
        assertEquals(Arrays.asList("unlock 3", "start 3 gamefight", "giveup 3", "failed 3", "finish 3"), calls);
        List<String> tracked = Tracking.getEvents();
        // guidEvent is tracked last, as a setEvent with the same name.
        assertEquals("setEvent tutorial_done", tracked.get(tracked.size() - 1));
        assertTrue(logged("ZeusAdsStandIn", "[interstitial loadAndShow] scene=s"));
        assertTrue(logged("ZeusAdsStandIn", "[full screen video loadAndShow] scene=s"));
        assertTrue(logged("ZeusAdsStandIn", "[gameUiShow] x") && logged("ZeusAdsStandIn", "[gameUiClick] x"));
        // ZeusUser logs this warning when the channel's service doesn't support the method.
        assertTrue(logged("com.zeus.user.api.ZeusUser", "[showUserCenter] not supported"));
        assertTrue(logged("com.zeus.user.api.ZeusUser", "[leisureGameSubject] not supported"));
    }

    @Test
    public void messagesWithoutParamsAreStillAnswered() throws Exception {
        EgretNativeAndroid engine = engine(start(false).get());
        // Covers a missing $, an empty parameter after $, and a level event without its ;level
        // part.
        for (String message : new String[]{"init", "init$", "eventDot$x", "onLevelEvent$start"}) {
            engine.callFromScript("sendToNative", message);
        }
        // Both init forms get init$android; the other two get an empty reply.
        assertEquals(Arrays.asList("sendToJS:init$android", "sendToJS:init$android", "sendToJS:", "sendToJS:"),
                engine.getSentToScripts());
        // The level arrives empty, so the recorded line has two spaces between start and
        // gamefight.
        assertEquals(Arrays.asList("start  gamefight"), calls);
    }

    @Test
    public void withoutOpenGlEs2OnlyTheToastShows() throws Exception {
        // A new ConfigurationInfo reports GLES version 0, overriding the 2.0 set in @Before.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(new ConfigurationInfo());
        // Built directly rather than through start, so no analytics recorder is added.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        // The game is not loaded: no interfaces, no URL and nothing added to the content view.
        assertTrue(engine(activity).getExternalInterfaces().isEmpty());
        assertNull(engine(activity).getUrl());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void logInterfaceToastsAndStateIsLogged() throws Exception {
        EgretNativeAndroid engine = engine(start(false).get());
        engine.callFromScript("Log", "hello from the game");
        // The Log interface shows its text as a toast.
        assertEquals("hello from the game", ShadowToast.getTextOfLatestToast());
        engine.callFromScript("@onState", "{\"state\":\"running\"}");
        engine.callFromScript("@onError", "{\"error\":\"load\"}");
        // State and error reports are logged under MainActivity as Get, the interface name and the
        // raw JSON.
        assertTrue(logged("MainActivity", "Get @onState: {\"state\":\"running\"}"));
        assertTrue(logged("MainActivity", "Get @onError: {\"error\":\"load\"}"));
    }

    @Test
    public void backKeyExitsAndOtherKeysGoToTheSystem() {
        Activity activity = start(false).get();
        // onKeyDown returns false for keys other than back, leaving them to the system, and the
        // activity keeps running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(activity.isFinishing());
        // Back is consumed and finishes the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesEngineAndSdk() throws Exception {
        ActivityController<? extends Activity> controller = start(false);
        Activity activity = controller.get();
        EgretNativeAndroid engine = engine(activity);
        // Registered after start, so calls receives only the pause and resume below.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }
        });
        // Pausing the activity stops the engine and resuming restarts it; the SDK listener sees
        // both, in that order.
        controller.pause();
        assertFalse(engine.isRunning());
        controller.resume();
        assertTrue(engine.isRunning());
        assertEquals(Arrays.asList("pause", "resume"), calls);

        assertEquals("unknown", Tracking.getDeviceId());
        // Request code 1 with result 0, which is PackageManager.PERMISSION_GRANTED; after this
        // grant Tracking reports a real device id instead of unknown.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertFalse("unknown".equals(Tracking.getDeviceId()));

        // Shows a banner so that destroy has one to remove.
        engine.callFromScript("sendToNative", "showBannerAdForVisibility$s");
        controller.pause().stop().destroy();
        // After destroy the tracking device id is back to unknown and MagicSDK is no longer
        // initialized.
        assertEquals("unknown", Tracking.getDeviceId());
        assertFalse(MagicSDK.isInitialized());
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // A video request after destroy must not be answered with videoSuccess.
        engine.callFromScript("sendToNative", "watchAD$s2");
        assertFalse(engine.getSentToScripts().contains("sendToJS:videoSuccess"));
        assertTrue(logged("ZeusAdsStandIn", "[interstitial destroy]") && logged("ZeusAdsStandIn", "[full screen video destroy]"));
    }

    @Test
    public void buttonsShareAndReachTheUserService() throws Exception {
        Activity activity = start(false).get();
        // Button handlers are public methods taking a View; they are invoked reflectively with
        // null because the activity is known only as a Class.
        type.getMethod("share", View.class).invoke(activity, (View) null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, whose text is the activity's fixed share
        // content.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("分享的内容", send.getStringExtra(Intent.EXTRA_TEXT));
        // Shows the reward callback ran, since ZeusShare calls it right after starting the
        // chooser.
        assertTrue(logged("MainActivity", "share reward."));
        // Each of these buttons ends at ZeusUser, which logs a not-supported warning for it.
        for (String button : new String[]{"gameRecommend", "leisureGameSubject", "gameForum"}) {
            type.getMethod(button, View.class).invoke(activity, (View) null);
            assertTrue(logged("com.zeus.user.api.ZeusUser", "[" + button + "] not supported"));
        }
    }

    @Test
    public void weChatEntryStartsAndFinishes() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}

/*
 * Exercises core SDK pieces under Robolectric against the local ZeusServer: the parameters and
 * failure paths of ABTestConfigLoader, the user-id toast that appears only in debug mode, and
 * PrivilegeLauncher's game-center jump and delayed launch check. The request callback and the
 * launch listener both append to one results list. Each test removes the entries it expects, and
 * awaitResult pumps the main looper until an entry is there.
 */
package com.zeus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zeus.abtesting.config.ABTestConfigLoader;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.server.ZeusServer;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;
import com.zeus.user.impl.privilege.PrivilegeLauncher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusSDK.getInstance().init(activity);
        ZeusServer.start();
    }

    /**
     * A success adds the raw answer; a failure adds the code and message joined by a space, for
     * example "-1 url is null or params error.".
     */
    private final RequestCallback<String> callback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String result) {
            results.add(result);
        }

        @Override
        public void onFailed(int code, String msg) {
            results.add(code + " " + msg);
        }
    };

    /**
     * This waits up to 500 steps of 10 ms. If nothing arrives, remove(0) throws
     * IndexOutOfBoundsException, which fails the test.
     */
    private String awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.remove(0);
    }

    @Test
    public void abTestConfigIsLoadedWithTheGameParams() throws Exception {
        ABTestConfigLoader.loadConfig("groupA", callback);
        // The answer is read as the parameters the request sent, so each field the loader adds can
        // be checked.
        JSONObject sent = new JSONObject(awaitResult());
        assertEquals("mecha1001", sent.getString("appKey"));
        assertEquals("chaos", sent.getString("channel"));
        assertEquals("chaos_official", sent.getString("channelTag"));
        assertEquals("1", sent.getString("version"));
        // On a fresh install the request flags a new user with "1".
        assertEquals("1", sent.getString("newuser"));
        assertEquals("groupA", sent.getString("presentGroup"));

        // Moving the first launch two days back and re-initialising turns newuser into "0".
        ZeusCache.getInstance().saveLong("core_first_launched_time", System.currentTimeMillis() - Duration.ofDays(2).toMillis());
        ZeusSDK.getInstance().init(activity);
        ABTestConfigLoader.loadConfig("groupA", callback);
        assertEquals("0", new JSONObject(awaitResult()).getString("newuser"));
    }

    @Test
    public void abTestConfigFailures() throws Exception {
        ZeusServer.stop();
        ABTestConfigLoader.loadConfig("groupA", callback);
        // With the server stopped, the request fails with code -1.
        assertTrue(awaitResult().startsWith("-1 "));
        ZeusServer.start();

        ZeusSDK.getInstance().getConfig().getJSONObject("urls").remove("zeus_load_abtesting_config");
        ABTestConfigLoader.loadConfig("groupA", callback);
        // Without the URL in the config the failure comes back at once, so the result is read
        // without idling.
        assertEquals("-1 url is null or params error.", results.remove(0));
        // Passing a null callback must not throw.
        ABTestConfigLoader.loadConfig("groupA", null);
    }

    @Test
    public void userIdToastOnlyInDebugMode() throws Exception {
        // The class is loaded by name and its constructor is made accessible because this test
        // cannot reach it directly.
        java.lang.reflect.Constructor<?> constructor =
                Class.forName("com.zeus.cdkey.impl.debug.UserIdToaster").getDeclaredConstructor();
        constructor.setAccessible(true);
        Runnable toaster = (Runnable) constructor.newInstance();
        toaster.run();
        // In the default test config, which must have debug on, running the toaster shows the SDK
        // user id.
        assertEquals(String.valueOf(ZeusSDK.getInstance().getUserId()), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ZeusSDK.getInstance().getConfig().put("debug", false);
        toaster.run();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void gameCenterLaunchIsChecked() throws Exception {
        PrivilegeLauncher.launchGameCenter(activity);
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertTrue(jump.getDataString().startsWith("vivogame://game.vivo.com/openjump"));
        // The jump carries the game's own start URI as an extra.
        assertEquals("game://fakegame.game.com", jump.getStringExtra("privilege_start_uri"));

        PrivilegeLauncher.setLaunchListener(new OnGameCenterLaunchListener() {
            @Override
            public void onGameCenterLaunch(boolean privilegeLaunch) {
                results.add("gameCenter " + privilegeLaunch);
            }

            @Override
            public void onNormalLaunch() {
                results.add("normal");
            }
        });
        Intent fromGameCenter = new Intent(Intent.ACTION_VIEW, Uri.parse("game://fakegame.game.com"));
        fromGameCenter.putExtra("fromPackage", "com.vivo.game");
        // An incoming intent whose fromPackage is the game-center package marks this launch as
        // coming from the game center.
        PrivilegeLauncher.checkStartFromGameCenter(fromGameCenter);
        PrivilegeLauncher.scheduleLaunchCheck();
        // The scheduled check fires at exactly 2000 ms: nothing has happened at 1999 ms, and one
        // more millisecond reports it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("gameCenter true", results.remove(0));

        // A plain MAIN intent replaces the earlier one, so the next check reports a normal launch.
        PrivilegeLauncher.checkStartFromGameCenter(new Intent(Intent.ACTION_MAIN));
        PrivilegeLauncher.scheduleLaunchCheck();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("normal", results.remove(0));

        assertTrue(PrivilegeLauncher.isPrivilegeEnabled());
        ZeusSDK.getInstance().getConfig().getJSONObject("user").put("gameLaunchPrivilege", false);
        // isPrivilegeEnabled reads the user.gameLaunchPrivilege flag from the live config each
        // time, so changing it takes effect immediately.
        assertFalse(PrivilegeLauncher.isPrivilegeEnabled());
    }
}

/*
 * Checks that ReyunAnalytics turns SDK events into calls on the Tracking stub, which records each
 * call as one line in a static list. It also checks that init waits for the phone-state
 * permission, that EventCacheStore inserts, queries, updates and deletes by category, and which
 * JSON keys event infos produce, along with a stable trace id. setUp resets the stub's device id
 * and records how long the event list already is. reported then returns only the lines this test
 * added.
 */
package com.zeus.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.reyun.tracking.sdk.Tracking;
import com.zeus.analytics.es.cache.EventCacheStore;
import com.zeus.analytics.es.cache.model.EventCacheModel;
import com.zeus.analytics.es.event.*;
import com.zeus.analytics.impl.ifc.entity.*;
import com.zeus.analytics.impl.trace.TraceIdGenerator;
import com.zeus.analytics.plugin.reyun.ReyunAnalytics;
import com.zeus.core.impl.*;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.cache.ZeusCache;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * This line must come first in every reported sequence; the key and channel come from the SDK
     * configuration.
     */
    private static final String INIT = "initWithKeyAndChannelId reyun-mecha-key chaos_official";
    /**
     * The cache key under which ReyunAnalytics keeps Tracking's device id once init has run.
     */
    private static final String DEVICE_ID = "zeus_reyun_deviceId";
    /**
     * The lifecycle manager is a singleton, so listeners registered by earlier tests stay in its
     * list.
     */
    private final ActivityLifecycleManager lifecycle = ActivityLifecycleManager.getInstance();
    private final ReyunAnalytics reyun = new ReyunAnalytics();
    private int from;

    @Before
    public void setUp() {
        ZeusSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        Tracking.exitSdk(); // static state outlives each test
        // exitSdk records its own line, so the start index is read after calling it.
        from = Tracking.getEvents().size();
    }

    private List<String> reported() {
        List<String> all = Tracking.getEvents();
        return all.subList(from, all.size());
    }

    private static LoginEvent login(String event) {
        LoginEvent e = new LoginEvent();
        e.setEvent(event);
        e.setUserId("u1");
        return e;
    }

    private static PayEvent pay(String event) {
        PayEvent e = new PayEvent();
        e.setPayEvent(event);
        e.setZeusOrderId("o1");
        e.setPayPlatform("wx");
        e.setPrice(648);
        return e;
    }

    /** event, source platform, platform, extra position id, position id */
    private static AdEvent ad(String... v) {
        AdEvent e = new AdEvent();
        e.setAdEvent(v[0]);
        e.setAdSourcePlat(v[1]);
        e.setAdPlat(v[2]);
        e.setAdExtraPosId(v[3]);
        e.setAdPosId(v[4]);
        return e;
    }

    @Test
    public void grantedInitReportsRegisterAndEvents() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        reyun.init();
        String id = Tracking.getDeviceId();
        // Before init the stub answers "unknown", so any other id proves that init ran.
        assertNotEquals("unknown", id);
        assertEquals(id, ZeusCache.getInstance().getString(DEVICE_ID));

        reyun.loginEvent(login("logout"));
        reyun.loginEvent(login("login_success"));
        reyun.payEvent(pay("call_channel_pay"));
        reyun.payEvent(pay("other"));
        reyun.payEvent(pay("channel_pay_success"));
        reyun.customEvent("tutorial_done");
        reyun.adEvent(ad("show_ad", "pangle", "csj", "e1", "p1"));
        reyun.adEvent(ad("show_ad", "", "csj", null, "p1"));
        reyun.adEvent(ad("click_ad", null, "", "", null));
        reyun.destroy();
        // The expected trace shows how each event is mapped. Logout and the unknown pay event
        // report nothing, and the price 648 is sent as 6.48 CNY. An ad show uses the source
        // platform and extra position id when both are set, and falls back to the platform and
        // position id otherwise. A click with only null or empty values reports unknown twice, and
        // destroy ends with exitSdk.
        assertEquals(List.of(INIT, "setRegisterWithAccountID " + id,
                "setLoginSuccessBusiness u1", "setPaymentStart o1 wx CNY 6.48",
                "setPayment o1 wx CNY 6.48", "setEvent tutorial_done", "setAdShow pangle e1 1",
                "setAdShow csj p1 1", "setAdClick unknown unknown", "exitSdk"), reported());
    }

    @Test
    public void withoutGrantWaitsForPermissionResult() {
        // Only the listeners added after this count belong to this test's init.
        int before = lifecycle.getActivityLifecycleListeners().size();
        reyun.init();
        reyun.customEvent("tutorial_done");
        reyun.loginEvent(login("login_success"));
        reyun.payEvent(pay("call_channel_pay"));
        List<ActivityLifecycleAdapter> mine = lifecycle.getActivityLifecycleListeners();
        mine = mine.subList(before, mine.size());
        // A result for another permission does not start init.
        mine.forEach(l -> l.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0}));
        // Nothing reaches Tracking before the grant; an event sent too early is logged as "reyun
        // not init".
        assertEquals(List.of(), reported());
        assertTrue(ShadowLog.getLogsForTag(ReyunAnalytics.class.getName()).stream()
                .anyMatch(l -> l.msg.contains("setEvent]  reyun not init")));
        assertNull(ZeusCache.getInstance().getString(DEVICE_ID));

        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        mine.forEach(l -> l.onRequestPermissionsResult(1, phone, new int[]{0}));
        // A second grant with another request code must not init again, so INIT appears exactly
        // once in the expected list.
        mine.forEach(l -> l.onRequestPermissionsResult(2, phone, new int[]{0})); // no second init
        String id = Tracking.getDeviceId();
        assertEquals(id, ZeusCache.getInstance().getString(DEVICE_ID));
        // Of the three events sent before the grant, only the login is reported after init; the
        // custom and pay events are gone.
        assertEquals(List.of(INIT, "setRegisterWithAccountID " + id, "setLoginSuccessBusiness u1"), reported());
    }

    @Test
    public void eventCacheStore() {
        EventCacheStore store = new EventCacheStore();
        // Before init the store refuses inserts and queries give null rather than an empty list.
        assertFalse(store.insertEvent(new EventCacheModel()));
        assertNull(store.queryEvents("ad", 50));

        store.init(ZeusSDK.getInstance().getContext());
        for (String info : new String[]{"i1", "i2"}) {
            EventCacheModel e = new EventCacheModel();
            e.setEventCategory("ad");
            e.setEventInfo(info);
            assertTrue(store.insertEvent(e));
        }
        List<EventCacheModel> got = store.queryEvents("ad", 50);
        assertEquals(2, got.size());
        // Rows come back in insertion order.
        assertEquals("i1 i2", got.get(0).getEventInfo() + " " + got.get(1).getEventInfo());
        assertFalse(got.get(0).isUploading());
        assertTrue(store.queryEvents("iap", 50).isEmpty());
        // An empty category or a limit of 0 also gives null, whereas an unknown category gives an
        // empty list.
        assertNull(store.queryEvents("", 50));
        assertNull(store.queryEvents("ad", 0));

        got.forEach(e -> e.setUploading(true));
        // updateEvents persists the uploading flag, as the re-query shows.
        store.updateEvents(got);
        got = store.queryEvents("ad", 50);
        assertTrue(got.get(0).isUploading() && got.get(1).isUploading());
        store.deleteEvents(got);
        assertTrue(store.queryEvents("ad", 50).isEmpty());
    }

    /**
     * The check compares exact key sets, so an extra key fails just as a missing one does. The ten
     * added names are the keys shared by every event info.
     */
    private static void assertKeys(JSONObject json, String... more) {
        Set<String> want = new TreeSet<>(List.of(more));
        want.addAll(List.of("v", "e", "ts", "tid", "ctag", "lv", "stage", "round", "network", "ab_group"));
        Set<String> got = new TreeSet<>();
        json.keys().forEachRemaining(got::add);
        assertEquals(want, got);
    }

    @Test
    public void eventJsonKeysAndTraceId() throws Exception {
        assertKeys(new AdEventInfo().toJson(), "scene", "plat", "ad_source", "ad_source_unit", "type",
                "ad_unit", "show_pos", "close_pos", "product_id", "product_num", "watch_time",
                "lt_watch_count", "today_watch_count");
        assertKeys(new IapEventInfo().toJson(), "plat", "scene", "oid", "cp_oid", "tp_oid", "money",
                "currency", "product_id", "product_num", "lt_pay_count", "lt_pay_money",
                "today_pay_count", "today_pay_money");
        LoginEventInfo login = new LoginEventInfo();
        login.setPackageName("p.k");
        assertKeys(login.toJson(), "package");

        TraceIdGenerator generator = new TraceIdGenerator();
        String traceId = generator.getTraceId();
        // A trace id is 32 lowercase hex characters, and one generator keeps returning the same
        // id.
        assertTrue(traceId, traceId.matches("[0-9a-f]{32}"));
        assertEquals(traceId, generator.getTraceId());
    }
}

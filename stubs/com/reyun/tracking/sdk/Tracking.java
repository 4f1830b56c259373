// Stands in for Reyun's Tracking SDK, which no registry serves here: it keeps and logs what is
// reported instead of sending it.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Small working replacement of Reyun's Tracking: each call is kept as one line, e.g.
 * "setEvent tutorial_done", in the order reported, and logged.
 */
public class Tracking {

    private static final String TAG = "Tracking";
    private static final List<String> EVENTS = new ArrayList<>();

    private static String sDeviceId;

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static synchronized void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        sDeviceId = UUID.randomUUID().toString();
        record("initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    /**
     * "unknown" until initialised, then the id made at initialisation.
     */
    public static synchronized String getDeviceId() {
        return sDeviceId != null ? sDeviceId : "unknown";
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("setLoginSuccessBusiness " + accountId);
    }

    public static void setPaymentStart(String orderId, String payPlat, String currency, float money) {
        record("setPaymentStart " + orderId + " " + payPlat + " " + currency + " " + money);
    }

    public static void setPayment(String orderId, String payPlat, String currency, float money) {
        record("setPayment " + orderId + " " + payPlat + " " + currency + " " + money);
    }

    public static void setEvent(String eventName) {
        record("setEvent " + eventName);
    }

    public static void setAdShow(String channel, String adPosId, String count) {
        record("setAdShow " + channel + " " + adPosId + " " + count);
    }

    public static void setAdClick(String channel, String adPosId) {
        record("setAdClick " + channel + " " + adPosId);
    }

    public static synchronized void exitSdk() {
        sDeviceId = null;
        record("exitSdk");
    }

    /**
     * Every line reported so far, oldest first.
     */
    public static synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }

    private static synchronized void record(String line) {
        EVENTS.add(line);
        Log.d(TAG, line);
    }
}

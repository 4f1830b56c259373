package com.magic.pay.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the MagicSDK payment SDK, which is not rebuilt here: it only keeps and logs the
 * calls it gets. There is no payment call; a payment would answer unpaid.
 */
public final class MagicSDK {

    private static final String TAG = "MagicSDK";

    private static String appKey;
    private static boolean initialized;
    private static boolean authSuccess;

    private MagicSDK() {
    }

    public static void init(Context context, String key) {
        appKey = key;
        initialized = true;
        Log.d(TAG, "[init] appKey=" + key);
    }

    public static void destroy() {
        initialized = false;
        authSuccess = false;
        Log.d(TAG, "[destroy]");
    }

    public static void onAuthSuccess() {
        authSuccess = true;
        Log.d(TAG, "[onAuthSuccess]");
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isAuthSuccess() {
        return authSuccess;
    }
}

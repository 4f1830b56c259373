/*
 * Singleton core that init fills with the game activity, its application and application context,
 * the settings parsed from assets/zeus_config.json, and the time of the first launch. Other
 * modules read these through the getters, which give null, empty or zero values until init runs.
 * The settings getters read optional keys and fall back to "" or false.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.common.account.AccountManager;
import com.zeus.core.impl.utils.IOUtils;
import com.zeus.log.api.LogUtils;

import org.json.JSONObject;

/**
 * SDK core: keeps the game activity and the settings read from assets/zeus_config.json.
 */
public class ZeusSDK {

    private static final String TAG = "com.zeus.core.impl.ZeusSDK";
    private static final String CONFIG_FILE = "zeus_config.json";
    private static final String FIRST_LAUNCHED_TIME = "core_first_launched_time";

    private static final ZeusSDK INSTANCE = new ZeusSDK();

    private Context context;
    private Application application;
    private Activity activity;
    /**
     * Starts empty so the settings getters return "" or false instead of failing before init.
     */
    private JSONObject config = new JSONObject();
    private long firstLaunchedTime;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
        this.application = activity.getApplication();
        // Must be set before the ZeusCache calls below, since ZeusCache opens its preferences
        // through getContext.
        this.context = activity.getApplicationContext();
        config = readConfig(context);
        firstLaunchedTime = ZeusCache.getInstance().getLong(FIRST_LAUNCHED_TIME, 0L);
        // 0 means nothing is stored yet. The first run stores the current time, and every later
        // init reads that same value back.
        if (firstLaunchedTime == 0L) {
            firstLaunchedTime = System.currentTimeMillis();
            ZeusCache.getInstance().saveLong(FIRST_LAUNCHED_TIME, firstLaunchedTime);
        }
    }

    private static JSONObject readConfig(Context context) {
        try {
            return new JSONObject(IOUtils.readString(context.getAssets().open(CONFIG_FILE)));
        } catch (Exception e) {
            LogUtils.e(TAG, "[read " + CONFIG_FILE + " failed] " + e);
            return new JSONObject();
        }
    }

    /**
     * The settings file as read at init.
     */
    public JSONObject getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppKey() {
        return config.optString("appKey");
    }

    public String getChannelName() {
        return config.optString("channelName");
    }

    public String getChannelNameTag() {
        return config.optString("channelNameTag");
    }

    public String getChannelId() {
        return config.optString("channelId");
    }

    public boolean isDebugMode() {
        return config.optBoolean("debug");
    }

    public long getFirstLaunchedTime() {
        return firstLaunchedTime;
    }

    public long getUserId() {
        return AccountManager.isLoggedIn() ? AccountManager.getAccountInfo().getUserId() : 0L;
    }

    public void runOnMainThread(Runnable runnable, long delayMs) {
        // Creates a new main-looper Handler per call; with a delay of 0 the task runs on a later
        // pass of the main loop, not at once.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }
}

/*
 * Stand-in for the SDK's ad service (not rebuilt here): it logs the game's ad statistics.
 */
package com.zeus.ads.api;

import android.app.Activity;
import android.util.Log;

public class ZeusAds {

    static final String TAG = "ZeusAdsStandIn";
    private static final ZeusAds INSTANCE = new ZeusAds();

    public static ZeusAds getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.d(TAG, "[init] " + activity);
    }

    public void gameUiShow(String params) {
        Log.d(TAG, "[gameUiShow] " + params);
    }

    public void gameUiClick(String params) {
        Log.d(TAG, "[gameUiClick] " + params);
    }
}

/*
 * Stand-in for the ad service's full screen video ad (not rebuilt here): it logs what it is asked to show.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;
import android.util.Log;

public class ZeusFullScreenVideoAd {

    private static final String TAG = "ZeusAdsStandIn";
    private static final ZeusFullScreenVideoAd INSTANCE = new ZeusFullScreenVideoAd();

    public static ZeusFullScreenVideoAd getInstance() {
        return INSTANCE;
    }

    public void loadAndShow(Activity activity, String scene) {
        Log.d(TAG, "[full screen video loadAndShow] scene=" + scene);
    }

    public void destroy() {
        Log.d(TAG, "[full screen video destroy]");
    }
}

/*
 * Stand-in for the ad service's interstitial ad (not rebuilt here): it logs what it is asked to show.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;
import android.util.Log;

public class ZeusInterstitialAd {

    private static final String TAG = "ZeusAdsStandIn";
    private static final ZeusInterstitialAd INSTANCE = new ZeusInterstitialAd();

    public static ZeusInterstitialAd getInstance() {
        return INSTANCE;
    }

    public void loadAndShow(Activity activity, String scene) {
        Log.d(TAG, "[interstitial loadAndShow] scene=" + scene);
    }

    public void destroy() {
        Log.d(TAG, "[interstitial destroy]");
    }
}

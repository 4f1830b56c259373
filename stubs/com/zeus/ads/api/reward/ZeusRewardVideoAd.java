/*
 * Stand-in for the ad service's reward video ad (not rebuilt here): it plays a blank ad at once
 * and reports each step of it to the listener.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;
import android.util.Log;

import com.zeus.ads.api.plugin.AdPlatform;

public class ZeusRewardVideoAd {

    private static final String TAG = "ZeusAdsStandIn";
    private static final ZeusRewardVideoAd INSTANCE = new ZeusRewardVideoAd();

    private IRewardVideoAdListener listener;

    public static ZeusRewardVideoAd getInstance() {
        return INSTANCE;
    }

    public void setAdListener(IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAndShow(Activity activity, String scene) {
        Log.d(TAG, "[reward video loadAndShow] scene=" + scene);
        if (listener == null) {
            return;
        }
        listener.onAdLoaded();
        listener.onAdShow(AdPlatform.STAND_IN, scene);
        listener.onVideoPlayStart();
        listener.onVideoPlayFinish();
        listener.onAdReward();
        listener.onAdClose(AdPlatform.STAND_IN, scene);
    }

    public void destroy() {
        listener = null;
    }
}

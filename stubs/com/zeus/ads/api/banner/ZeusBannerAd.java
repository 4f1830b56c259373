/*
 * Stand-in for the ad service's banner ad (not rebuilt here): a plain solid-colour placeholder at
 * the top or bottom edge of the activity.
 */
package com.zeus.ads.api.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ZeusBannerAd {

    private static final String TAG = "ZeusAdsStandIn";
    private static final ZeusBannerAd INSTANCE = new ZeusBannerAd();

    private View banner;

    public static ZeusBannerAd getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, BannerGravity gravity, String scene) {
        Log.d(TAG, "[banner show] gravity=" + gravity + ",scene=" + scene);
        hide();
        banner = new View(activity);
        banner.setBackgroundColor(Color.rgb(255, 152, 0));
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                gravity == BannerGravity.TOP ? Gravity.TOP : Gravity.BOTTOM));
    }

    public void hide() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            Log.d(TAG, "[banner hide]");
        }
        banner = null;
    }

    public void destroy() {
        hide();
    }
}

/*
 * Loads the Reyun analytics configuration under a fixed key into a static map and hands out
 * AnalyticsParams wrappers over it. initAnalyticsParams must run first, or getAnalyticsParams
 * returns null.
 */
package com.zeus.analytics.reyun.core.params;

import android.content.Context;

import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;

import java.util.Map;

public class ReyunParamsManager {

    private static final String TAG = ReyunParamsManager.class.getName();

    private static final String ZEUS_ANALYTICS_PARAMS = "zeus_reyun_analytics_params";

    private static Map<String, String> sAnalyticsParams;

    public static void initAnalyticsParams(Context context) {
        sAnalyticsParams = AnalyticsParamsUtils.getParams(context, ZEUS_ANALYTICS_PARAMS);
    }

    public static AnalyticsParams getAnalyticsParams() {
        // Each call builds a new wrapper, and returns null while the map is unset or the lookup
        // returned null.
        return sAnalyticsParams != null ? new AnalyticsParams(sAnalyticsParams) : null;
    }
}

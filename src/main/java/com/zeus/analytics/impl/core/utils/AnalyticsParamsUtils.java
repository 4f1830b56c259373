package com.zeus.analytics.impl.core.utils;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads an analytics service's params from the settings file.
 */
public class AnalyticsParamsUtils {

    /**
     * The settings' JSON object under key as a map of strings; null when there is none.
     */
    public static Map<String, String> getParams(Context context, String key) {
        // context is not used; the settings come from what ZeusSDK read at init.
        JSONObject config = ZeusSDK.getInstance().getConfig();
        // A key that holds something other than an object also gives null.
        JSONObject object = config != null ? config.optJSONObject(key) : null;
        if (object == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            // Every value becomes its string form, and a nested object or array becomes its JSON
            // text.
            params.put(name, object.optString(name));
        }
        return params;
    }
}

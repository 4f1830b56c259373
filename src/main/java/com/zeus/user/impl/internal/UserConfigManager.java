/*
 * Looks up boolean switches by key in the SDK config's user object, read again on every call.
 */
package com.zeus.user.impl.internal;

import com.zeus.core.impl.ZeusSDK;

import org.json.JSONObject;

/**
 * The user module's switches from the settings' "user" object.
 */
public class UserConfigManager {

    private static final UserConfigManager INSTANCE = new UserConfigManager();

    private UserConfigManager() {
    }

    public static UserConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String key) {
        JSONObject user = ZeusSDK.getInstance().getConfig().optJSONObject("user");
        // A missing user object or a missing key reads as false.
        return user != null && user.optBoolean(key, false);
    }
}

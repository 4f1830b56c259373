/*
 * Wraps a config request's callback so that only a body that parses as a JSON object reaches
 * onSuccess. A null or unparsable body becomes onFailed with code -1. Both outcomes are logged
 * under ABTestConfigLoader.TAG and then handed on; with a null wrapped callback, nothing happens
 * after the log line.
 */
package com.zeus.abtesting.config;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes a config answer on to the caller's callback, which may be null: a JSON body to
 * onSuccess, anything else to onFailed.
 */
final class ConfigRequestCallback implements RequestCallback<String> {

    private final RequestCallback<String> callback;

    @SuppressWarnings("unchecked")
    ConfigRequestCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body) {
        LogUtils.d(ABTestConfigLoader.TAG, "[load config success] " + body);
        try {
            // Parsed only as a check: the object is dropped, and the callback receives the
            // original string.
            new JSONObject(body);
        } catch (JSONException | NullPointerException e) {
            onFailed(-1, "config parse error: " + body);
            return;
        }
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(ABTestConfigLoader.TAG, "[load config failed] code=" + code + ",msg=" + msg);
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}

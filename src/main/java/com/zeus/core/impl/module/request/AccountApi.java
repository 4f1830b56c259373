/*
 * Posts a body built by the caller to the login or register URL from the settings' URL table and
 * hands the raw response text to the callback.
 */
package com.zeus.core.impl.module.request;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.proxy.RequestProxy;

/**
 * The account server's endpoints.
 */
public class AccountApi {

    public static void login(String body, Callback<String> callback) {
        RequestProxy.sendPostRequest(RequestProxy.getUrlByKey("zeus_account_login"), body, callback);
    }

    public static void register(String body, Callback<String> callback) {
        RequestProxy.sendPostRequest(RequestProxy.getUrlByKey("zeus_account_register"), body, callback);
    }
}

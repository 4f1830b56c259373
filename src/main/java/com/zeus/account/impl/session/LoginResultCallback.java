/*
 * Turns the server's login answer into an AccountInfo, makes it AccountManager's current account,
 * saves and syncs it, and only then tells the listener, so currentAccount is already set when
 * onLoginSuccess runs. An answer that fails to parse takes the failure path as onFailed(-1, ...),
 * which logs and calls onLoginFailed.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the server's login answer: keeps the account, then tells the listener.
 */
public class LoginResultCallback implements Callback<String> {

    private final OnAccountLoginListener listener;

    public LoginResultCallback(OnAccountLoginListener listener) {
        this.listener = listener;
    }

    /**
     * The account in the server's JSON answer (accountId, name, token).
     */
    static AccountInfo parseAccount(String json) throws JSONException {
        // accountId and name are required, so an answer without either throws JSONException, while
        // a missing token becomes an empty string. For example {"accountId":7,"name":"a"} gives id
        // 7, name "a" and token "". realName is never read and stays false.
        JSONObject object = new JSONObject(json);
        AccountInfo info = new AccountInfo();
        info.setAccountId(object.getLong("accountId"));
        info.setName(object.getString("name"));
        info.setToken(object.optString("token"));
        return info;
    }

    @Override
    public void onSuccess(String result) {
        AccountInfo info;
        try {
            info = parseAccount(result);
        } catch (JSONException e) {
            onFailed(-1, "bad account answer: " + result);
            return;
        }
        AccountManager.currentAccount = info;
        AccountManager.saveAccountInfo(info);
        AccountManager.syncRealName(info);
        LogUtils.d(AccountManager.TAG, "[login success] " + info.getAccountId());
        if (listener != null) {
            listener.onLoginSuccess(info);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(AccountManager.TAG, "[login failed] code=" + code + ",msg=" + msg);
        if (listener != null) {
            listener.onLoginFailed(code, msg);
        }
    }
}

/*
 * Parses the register answer with LoginResultCallback.parseAccount and passes the account to the
 * listener. Unlike login, it sets, saves and logs nothing in AccountManager on success. A parse
 * failure becomes onFailed(-1, ...), which logs and then calls onRegisterFailed.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.log.api.LogUtils;

import org.json.JSONException;

/**
 * Takes the server's register answer and tells the listener.
 */
public class RegisterResultCallback implements Callback<String> {

    private final OnAccountRegisterListener listener;

    public RegisterResultCallback(OnAccountRegisterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        AccountInfo info;
        try {
            info = LoginResultCallback.parseAccount(result);
        } catch (JSONException e) {
            onFailed(-1, "bad account answer: " + result);
            return;
        }
        if (listener != null) {
            listener.onRegisterSuccess(info);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(AccountManager.TAG, "[register failed] code=" + code + ",msg=" + msg);
        if (listener != null) {
            listener.onRegisterFailed(code, msg);
        }
    }
}

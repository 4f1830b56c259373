package com.zeus.user.impl.login;

import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.common.account.entity.AccountInfo;
import com.zeus.user.api.OnLoginListener;

/**
 * Answers LoginHelper's listener once the core login is done.
 */
public class LoginResultCallback implements Callback<AccountInfo> {

    private final OnLoginListener listener;

    public LoginResultCallback(OnLoginListener listener) {
        this.listener = listener;
    }

    /**
     * The result is ignored, because AccountManager stores the account before calling back.
     */
    @Override
    public void onSuccess(AccountInfo result) {
        // Logged in now, so LoginHelper takes its logged-in branch.
        LoginHelper.login(listener);
    }

    @Override
    public void onFailed(int code, String msg) {
        // With a null listener the failure is dropped.
        if (listener != null) {
            listener.onLoginFailed(code, msg);
        }
    }
}

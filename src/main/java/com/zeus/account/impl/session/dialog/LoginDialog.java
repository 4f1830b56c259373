/*
 * Login dialog: confirmed name and password go to AccountManager.loginRemote, and its answer
 * reaches the callback from setCallback.
 */
package com.zeus.account.impl.session.dialog;

import android.app.Activity;

import com.zeus.account.impl.session.AccountManager;
import com.zeus.core.impl.base.net.Callback;

public class LoginDialog extends AccountDialog {

    public LoginDialog(Activity activity) {
        super(activity, "账号登录");
    }

    @Override
    void send(String userName, String passWord, Callback<String> callback) {
        AccountManager.loginRemote(userName, passWord, callback);
    }
}

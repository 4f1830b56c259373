/*
 * Register dialog: confirmed name and password go to AccountManager.registerRemote, and its answer
 * reaches the callback from setCallback.
 */
package com.zeus.account.impl.session.dialog;

import android.app.Activity;

import com.zeus.account.impl.session.AccountManager;
import com.zeus.core.impl.base.net.Callback;

public class RegisterDialog extends AccountDialog {

    public RegisterDialog(Activity activity) {
        super(activity, "账号注册");
    }

    @Override
    void send(String userName, String passWord, Callback<String> callback) {
        AccountManager.registerRemote(userName, passWord, callback);
    }
}

/*
 * Receives the outcome of an account registration: the account, or a code and message.
 */
package com.zeus.account.api;

import com.zeus.account.api.entity.AccountInfo;

public interface OnAccountRegisterListener {

    void onRegisterSuccess(AccountInfo accountInfo);

    void onRegisterFailed(int code, String msg);
}

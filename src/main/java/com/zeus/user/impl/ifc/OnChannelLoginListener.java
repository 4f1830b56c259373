/*
 * Channel-side login result carrying the raw AccountInfo; AccountManager implements it to store
 * the account and forward the outcome.
 */
package com.zeus.user.impl.ifc;

import com.zeus.core.impl.common.account.entity.AccountInfo;

public interface OnChannelLoginListener {

    void onLoginSuccess(AccountInfo accountInfo);

    void onLoginFailed(int code, String msg);
}

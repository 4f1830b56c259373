/*
 * Singleton for the chaos channel that reuses the SDK's own account system. initChaosSDK sets up
 * AccountManager. login shows the account login on ZeusSDK's stored activity, so ZeusSDK.init must
 * run first. A successful account is copied into the core AccountInfo that channel login listeners
 * expect, and failures pass through unchanged.
 */
package com.zeus.chaos;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.impl.session.AccountManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.common.account.entity.AccountInfo;
import com.zeus.user.impl.ifc.OnChannelLoginListener;

/**
 * The chaos channel: players log in through the SDK's own account system.
 */
public class ChaosSDK {

    private static final ChaosSDK INSTANCE = new ChaosSDK();

    private ChaosSDK() {
    }

    public static ChaosSDK getInstance() {
        return INSTANCE;
    }

    public void initChaosSDK() {
        AccountManager.init();
    }

    /**
     * Opens the account login on the game activity and reports the account as the channel's.
     */
    public void login(final OnChannelLoginListener listener) {
        AccountManager.login(ZeusSDK.getInstance().getActivity(), new OnAccountLoginListener() {
            @Override
            public void onLoginSuccess(com.zeus.account.api.entity.AccountInfo account) {
                // The account's id becomes userId, its name fills both accountName and userName,
                // and its token is copied; realName is not carried over.
                AccountInfo info = new AccountInfo();
                info.setUserId(account.getAccountId());
                info.setAccountName(account.getName());
                info.setUserName(account.getName());
                info.setToken(account.getToken());
                if (listener != null) {
                    listener.onLoginSuccess(info);
                }
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                if (listener != null) {
                    listener.onLoginFailed(code, msg);
                }
            }
        });
    }
}

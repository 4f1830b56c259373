/*
 * Keeps the logged-in account in one static field, filled from the login result of ZeusUser's user
 * service. login passes an anonymous listener to that service. On success the listener stores the
 * AccountInfo and then forwards it; on failure it logs and forwards the code and message.
 * ZeusUser.init must run first, because getUserService returns the field that init sets.
 */
package com.zeus.core.impl.common.account;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.common.account.entity.AccountInfo;
import com.zeus.core.impl.utils.DeviceUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.impl.ifc.OnChannelLoginListener;

/**
 * The core's account session: logs in through the channel's user service.
 */
public class AccountManager {

    private static final String TAG = "com.zeus.core.impl.common.account.AccountManager";

    /**
     * Set on each successful login and never cleared here, so a later failed login leaves the
     * earlier account in place.
     */
    private static AccountInfo accountInfo;

    public static boolean isLoggedIn() {
        return accountInfo != null;
    }

    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * The device's Android id: it stays the same whoever logs in.
     */
    public static String getDependableUserId() {
        return DeviceUtils.getAndroidId(ZeusSDK.getInstance().getContext());
    }

    /**
     * The silent flag is only logged. If the service keeps UserServiceAdapter's empty login,
     * neither callback ever runs.
     */
    public static void login(boolean silent, final Callback<AccountInfo> callback) {
        LogUtils.d(TAG, "[login] silent=" + silent);
        ZeusUser.getInstance().getUserService().login(new OnChannelLoginListener() {
            @Override
            public void onLoginSuccess(AccountInfo info) {
                // Stored before the callback runs, so isLoggedIn and getAccountInfo already see
                // the new account inside onSuccess.
                accountInfo = info;
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                LogUtils.e(TAG, "[login failed] code=" + code + ",msg=" + msg);
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }
}

/*
 * Delivers the current user to a login listener: synchronously from the cached account when one is
 * logged in, otherwise by starting an account login whose outcome goes through
 * LoginResultCallback.
 */
package com.zeus.user.impl.login;

import android.text.TextUtils;

import com.zeus.core.impl.common.account.AccountManager;
import com.zeus.core.impl.common.account.entity.AccountInfo;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

/**
 * 登录助手。
 */
public class LoginHelper {

    static final String TAG = "com.zeus.user.impl.login.LoginHelper";

    /**
     * 触发登陆接口。
     *
     * @param listener 登陆回调
     */
    public static void login(OnLoginListener listener) {
        LogUtils.d(TAG, "[call login] " + listener);
        // Both checks are needed; a logged-in flag with no cached AccountInfo still takes the
        // login path below.
        if (AccountManager.isLoggedIn() && AccountManager.getAccountInfo() != null) {
            // 已登陆且获取到了用户数据
            AccountInfo userSession = AccountManager.getAccountInfo();
            UserInfo userInfo = new UserInfo();
            String userName = userSession.getUserName();
            // A null or empty user name falls back to the account name.
            userInfo.setUserName(TextUtils.isEmpty(userName) ? userSession.getAccountName() : userName);
            // A linked account's id takes priority over the session's own user id; either is
            // turned into a string.
            if (userSession.getLinkedAccount() != null) {
                userInfo.setUserId(String.valueOf(userSession.getLinkedAccount().getId()));
            } else {
                userInfo.setUserId(String.valueOf(userSession.getUserId()));
            }
            userInfo.setToken(userSession.getToken());
            userInfo.setDependableUserId(AccountManager.getDependableUserId());
            LogUtils.d(TAG, "[return login success] " + userInfo);
            // A null listener is allowed; the user info is then built and logged but not
            // delivered.
            if (listener != null) {
                listener.onLoginSuccess(userInfo);
            }
        } else {
            // The listener is wrapped as given, so a null listener is handed on unchanged.
            AccountManager.login(false, new LoginResultCallback(listener));
        }
    }

}

/*
 * Holds the logged-in account in a static field and drives login and registration. login and
 * register open a dialog whose result callback later receives the outcome. loginRemote and
 * registerRemote build a JSON body with the app package, user name and hashed password and send it
 * through AccountApi. saveAccountInfo and logout keep the cache entry "core_account_info_cache" in
 * line with the in-memory account, and syncRealName copies an account's local real-name record
 * into RealNameState.
 */
package com.zeus.account.impl.session;

import android.app.Activity;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.session.dialog.LoginDialog;
import com.zeus.account.impl.session.dialog.RegisterDialog;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.module.realname.RealNameStore;
import com.zeus.core.impl.module.realname.model.RealNameRecord;
import com.zeus.core.impl.module.request.AccountApi;
import com.zeus.core.impl.module.security.HashUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.common.IdCardUtils;
import com.zeus.realname.impl.common.RealNameState;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {

    static final String TAG = "com.zeus.account.impl.session.AccountManager";

    /**
     * Null until code in this package sets it; logout resets it and getAccountInfo returns it as
     * is.
     */
    static AccountInfo currentAccount;

    /**
     * 登录接口
     */
    public static void login(Activity activity, OnAccountLoginListener onAccountLoginListener) {
        // Only opens the dialog; the listener is reached later through LoginResultCallback.
        new LoginDialog(activity).setCallback(new LoginResultCallback(onAccountLoginListener)).show();
    }

    /**
     * 注册接口
     */
    public static void register(Activity activity, OnAccountRegisterListener onAccountRegisterListener) {
        new RegisterDialog(activity).setCallback(new RegisterResultCallback(onAccountRegisterListener)).show();
    }

    /**
     * 登录请求
     */
    public static void loginRemote(String userName, String password, final Callback<String> remoteLoginListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("appPackage", ZeusSDK.getInstance().getContext().getPackageName());
            body.put("name", userName);
            // Only the hash of the password goes into the body. On a JSONException the trace is
            // printed and the body is sent with whatever fields were already put.
            body.put("password", HashUtils.hash(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AccountApi.login(body.toString(), remoteLoginListener);
    }

    /**
     * 注销接口
     */
    public static void logout() {
        // Memory is cleared before the cache, and a failed cache delete is swallowed, so
        // getAccountInfo returns null either way.
        currentAccount = null;
        clearCachedAccount();
    }

    public static void registerRemote(String userName, String password, final Callback<String> registerRemoteListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("appPackage", ZeusSDK.getInstance().getContext().getPackageName());
            body.put("name", userName);
            // Hashed the same way as in loginRemote, so a registered password and a login attempt
            // produce matching values.
            body.put("password", HashUtils.hash(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AccountApi.register(body.toString(), registerRemoteListener);
    }

    public static AccountInfo getAccountInfo() {
        return currentAccount;
    }

    public static void init() {
        LogUtils.d(TAG, "[AccountManager int] ");
    }

    static void saveAccountInfo(AccountInfo accountInfo) {
        // Null is ignored, and any cache exception is swallowed, so the caller never learns
        // whether the save succeeded.
        if (accountInfo != null) {
            try {
                ZeusCache.getInstance().saveObject("core_account_info_cache", accountInfo);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private static void clearCachedAccount() {
        try {
            // Deletes the same key that saveAccountInfo writes.
            ZeusCache.getInstance().delete("core_account_info_cache");
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 根据本地实名记录同步账号的实名状态
     */
    static void syncRealName(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // Looked up by account id. A missing record is created as unverified and stored, so
            // later lookups for this account find it.
            RealNameRecord realNameRecord = RealNameStore.getInstance().findByAccountId(accountInfo.getAccountId());
            LogUtils.d(TAG,"[RealNameRecord] "+realNameRecord);
            if (realNameRecord == null) {
                realNameRecord = new RealNameRecord();
                realNameRecord.setAccountId(accountInfo.getAccountId());
                realNameRecord.setVerified(false);
                RealNameStore.getInstance().save(realNameRecord);
                // A new record and an unverified one both reset RealNameState to not real-named,
                // sex 0, and empty name and ID number.
                RealNameState.setRealName(false);
                RealNameState.setSex(0);
                RealNameState.setName("");
                RealNameState.setIdNumber("");
            } else {
                if (realNameRecord.isVerified()) {
                    // Only the verified path changes the account itself; the other paths leave its
                    // real-name flag as it was. Sex is derived from the stored ID number.
                    accountInfo.setRealName(true);
                    RealNameState.setRealName(true);
                    RealNameState.setSex(IdCardUtils.getSex(realNameRecord.getIdNumber()));
                    RealNameState.setName(realNameRecord.getName());
                    RealNameState.setIdNumber(realNameRecord.getIdNumber());
                } else {
                    RealNameState.setRealName(false);
                    RealNameState.setSex(0);
                    RealNameState.setName("");
                    RealNameState.setIdNumber("");
                }
            }
        }
    }
}

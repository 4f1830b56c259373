/*
 * Singleton that owns the channel's user service. init creates the service and hands it the
 * context. Each feature call first asks the service, by method name, whether it supports that
 * method. An unsupported call, or any call before init, only logs a warning. destroy is passed on
 * to the service.
 */
package com.zeus.user.api;

import android.app.Activity;
import android.content.Context;

import com.zeus.chaos.ChaosUserService;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.ifc.UserServiceAdapter;

/**
 * The user module: holds the channel's user service and passes the game's calls on to it.
 */
public class ZeusUser {

    private static final String TAG = "com.zeus.user.api.ZeusUser";
    private static final ZeusUser INSTANCE = new ZeusUser();

    private UserServiceAdapter userService;

    private ZeusUser() {
    }

    public static ZeusUser getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Each init call replaces the service with a new instance.
        userService = new ChaosUserService();
        userService.init(context);
    }

    public UserServiceAdapter getUserService() {
        return userService;
    }

    /**
     * The name is both the key the service checks and the text in the warning.
     */
    private boolean isSupported(String methodName) {
        if (userService != null && userService.isSupportMethod(methodName)) {
            return true;
        }
        LogUtils.w(TAG, "[" + methodName + "] not supported by this channel.");
        return false;
    }

    public void showUserCenter(Activity activity) {
        if (isSupported("showUserCenter")) {
            userService.showUserCenter(activity);
        }
    }

    public void gameRecommend() {
        if (isSupported("gameRecommend")) {
            userService.gameRecommend();
        }
    }

    public void leisureGameSubject() {
        if (isSupported("leisureGameSubject")) {
            userService.leisureGameSubject();
        }
    }

    public void gameForum() {
        if (isSupported("gameForum")) {
            userService.gameForum();
        }
    }

    /**
     * The service stays referenced after destroy.
     */
    public void destroy() {
        if (userService != null) {
            userService.destroy();
        }
    }
}

package com.zeus.user.impl.ifc;

import android.app.Activity;
import android.content.Context;

/**
 * A channel's user service; every call does nothing unless the channel overrides it.
 */
public abstract class UserServiceAdapter {

    public void init(Context context) {
    }

    public void destroy() {
    }

    /**
     * By default the listener is never called, so the login never finishes unless the channel
     * overrides this.
     */
    public void login(OnChannelLoginListener listener) {
    }

    /**
     * False by default, so ZeusUser skips and logs any method the channel doesn't declare here,
     * even an overridden one.
     */
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void showUserCenter(Activity activity) {
    }

    public void gameRecommend() {
    }

    public void leisureGameSubject() {
    }

    public void gameForum() {
    }
}

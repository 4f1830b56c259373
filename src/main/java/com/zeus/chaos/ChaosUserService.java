/*
 * Provides user services backed by MagicSDK and ChaosSDK. init starts MagicSDK with the SDK app
 * key and then ChaosSDK. Login is delegated to ChaosSDK, while destroy and auth success are
 * forwarded to MagicSDK.
 */
package com.zeus.chaos;

import android.content.Context;

import com.magic.pay.api.MagicSDK;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.AuthCallback;
import com.zeus.core.impl.utils.StringUtils;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.UserServiceAdapter;

public class ChaosUserService extends UserServiceAdapter implements AuthCallback {

    /**
     * These method names are the ones isSupportMethod reports as supported, checked through
     * StringUtils.contain.
     */
    private String[] supportedMethods = {
            "realNameCertification", "selfRealNameCertification", "userAuth"
    };

    @Override
    public void init(Context context) {
        // MagicSDK is initialized before ChaosSDK.
        MagicSDK.init(context, ZeusSDK.getInstance().getAppKey());
        ChaosSDK.getInstance().initChaosSDK();
    }

    @Override
    public void destroy() {
        MagicSDK.destroy();
    }

    @Override
    public void login(OnChannelLoginListener channelLoginListener) {
        ChaosSDK.getInstance().login(channelLoginListener);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return StringUtils.contain(supportedMethods, methodName);
    }

    @Override
    public void onAuthSuccess() {
        MagicSDK.onAuthSuccess();
    }
}

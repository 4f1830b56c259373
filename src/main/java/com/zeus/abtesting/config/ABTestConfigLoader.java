/*
 * Builds the A/B test config query from SDK identity and app state and sends it as a GET, wrapping
 * the caller's callback in ConfigRequestCallback. When no base URL is configured under its key, no
 * request is made and the callback gets code -1 instead.
 */
package com.zeus.abtesting.config;

import android.net.Uri;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DateUtils;

public final class ABTestConfigLoader {

    static final String TAG = "com.zeus.abtesting.config.ABTestConfigLoader";

    /**
     * 请求 AB 测试配置
     */
    public static void loadConfig(String presentGroup, final RequestCallback callback) {
        String baseUrl = RequestProxy.getUrlByKey("zeus_load_abtesting_config");
        if (!TextUtils.isEmpty(baseUrl)) {
            String appKey = ZeusSDK.getInstance().getAppKey();
            String channel = ZeusSDK.getInstance().getChannelName();
            String channelNameTag = ZeusSDK.getInstance().getChannelNameTag();
            int versionCode = AppUtils.getAppVersionCode(ZeusSDK.getInstance().getContext());
            // newuser is 1 only when the first-launch day equals today's day as DateUtils computes
            // them, so it compares calendar days rather than elapsed hours.
            boolean isNewUser = DateUtils.getDateOfYearMonthDay(ZeusSDK.getInstance().getFirstLaunchedTime()) == DateUtils.getCurrentDateOfYearMonthDay();
            StringBuffer sbUrl = new StringBuffer();
            // Query values are URL-encoded, so "&", "=", spaces and non-ASCII characters arrive intact.
            sbUrl.append(baseUrl)
                    .append("?appKey=").append(Uri.encode(appKey))
                    .append("&channel=").append(Uri.encode(channel))
                    .append("&channelTag=").append(Uri.encode(channelNameTag))
                    .append("&version=").append(versionCode)
                    .append("&newuser=").append(isNewUser?"1":"0")
                    .append("&presentGroup=").append(Uri.encode(presentGroup));
            RequestProxy.sendGetRequest(sbUrl.toString(), new ConfigRequestCallback(callback));
        } else {
            if (callback != null) {
                // A null callback is allowed, and the failure is then dropped silently.
                callback.onFailed(-1, "url is null or params error.");
            }
        }
    }

}

/*
 * Forwards the SDK's login, payment, custom and ad analytics events to the Reyun Tracking SDK.
 * init loads parameters through ReyunParamsManager. If they exist, Tracking is started at once
 * when READ_PHONE_STATE is already granted or the device is below API 23; otherwise it starts when
 * a permission result naming that permission arrives. mInit gates every event call: events
 * arriving before startup are logged and dropped, except a successful login, whose user id is kept
 * and replayed after startup. The Reyun device id is copied into ZeusCache at several points.
 */
package com.zeus.analytics.plugin.reyun;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.analytics.reyun.core.params.ReyunParamsManager;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

/**
 * 热云渠道数据统计service
 */
public class ReyunAnalytics extends AnalyticsServiceAdapter {

    private static final String TAG = ReyunAnalytics.class.getName();

    /**
     * ZeusCache keys under which the Reyun app key and device id are stored.
     */
    private static final String ZEUS_REYUN_APP_KEY = "zeus_reyun_appKey";
    private static final String ZEUS_REYUN_DEVICE_ID = "zeus_reyun_deviceId";
    /**
     * Key read from the loaded analytics parameters to get the app key passed to Tracking.
     */
    private static final String REYUN_APP_KEY = "ReyunAppKey";

    /**
     * User id from a login that arrived before initialization; initReyunAnalytics replays it.
     */
    private String mUserId;
    /**
     * Becomes true only at the end of Tracking initialization, and guards against initializing
     * twice.
     */
    private boolean mInit = false;

    @Override
    public AnalyticsChannel getAnalyticsChannel() {
        return AnalyticsChannel.REYUN;
    }

    @Override
    public void init() {
        DebugLogManager.log(LogType.ANALYTICS_PLAT, "热云统计", "正在初始化...");
        final Context context = ZeusSDK.getInstance().getContext();

        ReyunParamsManager.initAnalyticsParams(context);

        final AnalyticsParams analyticsParams = ReyunParamsManager.getAnalyticsParams();
        // When no parameters were loaded, Tracking is never initialized, so every later event only
        // logs "not init".
        if (analyticsParams != null) {
            // 保存
            saveDeviceId();

            // The device id was just saved ahead of Tracking initialization; initReyunAnalytics
            // saves it again afterwards.
            LogUtils.d(TAG, "[reyun analytics service init]");
            // 监听权限
            ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    LogUtils.d(TAG, "[reyun analytics service init] onRequestPermissionsResult requestCode = " + requestCode);
                    // Any request that includes READ_PHONE_STATE triggers initialization;
                    // grantResults is not read, so this also runs after a denial.
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                            if (!mInit) {
                                initReyunAnalytics(analyticsParams, context);
                            }
                        }
                    }
                }
            });
            // >=23
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 已经获取到权限
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // On API 23 and above, with the permission not yet granted, initialization
                    // waits for the listener above.
                    if (!mInit) {
                        initReyunAnalytics(analyticsParams, context);
                    }
                }
            } else {
                // Below API 23 permissions are granted at install time, so initialization proceeds
                // directly.
                if (!mInit) {
                    initReyunAnalytics(analyticsParams, context);
                }
            }
        } else {
            LogUtils.w(TAG, "[reyun analytics service init failed] params is null.");
        }
    }

    /**
     * Debug mode is set before initWithKeyAndChannelId. mInit is set before register and the
     * replayed login, so events arriving afterwards are forwarded.
     */
    private void initReyunAnalytics(AnalyticsParams analyticsParams, Context context) {
        final Application application = ZeusSDK.getInstance().getApplication();
        // An empty app key is not cached but is still passed to Tracking.
        String appKey = analyticsParams.getString(REYUN_APP_KEY);
        if (!TextUtils.isEmpty(appKey)) {
            ZeusCache.getInstance().saveString(ZEUS_REYUN_APP_KEY, appKey);
        }
        LogUtils.d(TAG, "[reyun analytics sdk init] appKey=" + appKey);

        Tracking.setDebugMode(ZeusSDK.getInstance().isDebugMode());
        Tracking.initWithKeyAndChannelId(application, appKey, ZeusSDK.getInstance().getChannelNameTag());

        saveDeviceId();

        mInit = true;

        DebugLogManager.log(LogType.ANALYTICS_PLAT, "热云统计", "初始化完成");

        // Registration runs before the deferred login is replayed, so the account is registered
        // before the login is reported.
        register();

        if (!TextUtils.isEmpty(mUserId)) {
            login(mUserId);
        }
    }

    /**
     * Skips empty ids and the "unknown" placeholder, so an id cached earlier is never overwritten
     * by them.
     */
    private void saveDeviceId() {
        // 保存
        String deviceId = Tracking.getDeviceId();
        LogUtils.d(TAG, "[reyun deviceId] " + deviceId);
        if (!TextUtils.isEmpty(deviceId) && !deviceId.equals("unknown")) {
            ZeusCache.getInstance().saveString(ZEUS_REYUN_DEVICE_ID, deviceId);
        }
    }

    /*
     * 注册
     */
    private void register() {
        // The account is registered with the Reyun device id rather than the SDK user id.
        LogUtils.d(TAG, "[reyun analytics setRegisterWithAccountID] ");
        // 当前系统用户采用deviceId标识
        Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
    }

    @Override
    public void loginEvent(LoginEvent loginEvent) {
        if (loginEvent != null) {
            // Only "login_success" events are handled; all other login events are ignored.
            if ("login_success".equals(loginEvent.getEvent())) {

                LogUtils.d(TAG, "[reyun loginEvent] " + loginEvent);

                String userId = loginEvent.getUserId();
                LogUtils.d(TAG, "[reyun analytics loginEvent] userId=" + userId);
                // Before initialization only the latest user id is kept, and it is reported once
                // Tracking starts.
                if (!mInit) {
                    mUserId = userId;
                    LogUtils.e(TAG, "[reyun analytics setLoginSuccessBusiness]  reyun not init");
                } else {
                    login(userId);
                }
            }
        }
    }

    private void login(String userId) {
        Tracking.setLoginSuccessBusiness(userId);
    }

    @Override
    public void payEvent(PayEvent payEvent) {
        if (payEvent != null) {
            // 订单发生
            if ("call_channel_pay".equals(payEvent.getPayEvent())) {

                LogUtils.d(TAG, "[reyun payEvent] " + payEvent);

                String orderId = payEvent.getZeusOrderId();
                String payPlat = payEvent.getPayPlatform();
                // The currency is fixed, and the price is treated as hundredths, so 600 becomes
                // 6.0.
                String currency = "CNY";
                float money = payEvent.getPrice() / 100f;

                LogUtils.d(TAG, "[zeus reyun analytics onPurchase] orderId=" + orderId
                        + ",payPlat=" + payPlat + ",currency=" + currency + ",money=" + money);
                if (!mInit) {
                    LogUtils.e(TAG, "[reyun analytics setPaymentStart]  reyun not init");
                } else {
                    // An order start is reported only for "call_channel_pay"; a payment is
                    // reported only for "channel_pay_success".
                    Tracking.setPaymentStart(orderId, payPlat, currency, money);
                }
            }
            // 支付成功
            else if ("channel_pay_success".equals(payEvent.getPayEvent())) {

                LogUtils.d(TAG, "[reyun payEvent] " + payEvent);

                String orderId = payEvent.getZeusOrderId();
                String payPlat = payEvent.getPayPlatform();
                String currency = "CNY";
                float money = payEvent.getPrice() / 100f;

                LogUtils.d(TAG, "[zeus reyun analytics onStartPay] orderId=" + orderId
                        + ",payPlat=" + payPlat + ",currency=" + currency + ",money=" + money);
                if (!mInit) {
                    LogUtils.e(TAG, "[reyun analytics setPayment]  reyun not init");
                } else {
                    // Only a successful payment reaches this line, and the device id is refreshed
                    // in the cache after it.
                    Tracking.setPayment(orderId, payPlat, currency, money);
                    // 保存
                    saveDeviceId();
                }
            }
        }
    }

    @Override
    public void customEvent(String eventId) {
        // eventId is passed to Tracking unchecked, whether it is null or empty.
        LogUtils.d(TAG, "[reyun customEventt] " + eventId);
        if (!mInit) {
            LogUtils.e(TAG, "[reyun analytics setEvent]  reyun not init");
        } else {
            Tracking.setEvent(eventId);
        }
    }

    @Override
    public void adEvent(AdEvent adEvent) {
        if (adEvent != null) {
            // 广告渠道
            String channel = adEvent.getAdSourcePlat();
            // Channel falls back from the source platform to the ad platform, then to "unknown".
            // For example, an empty source with platform "x" gives "x".
            if (TextUtils.isEmpty(channel)) {
                channel = adEvent.getAdPlat();
            }
            if (TextUtils.isEmpty(channel)) {
                channel = "unknown";
            }
            // 广告位置ID
            String adPosId = adEvent.getAdExtraPosId();
            // The position id prefers the extra position id, then the position id, then "unknown".
            if (TextUtils.isEmpty(adPosId)) {
                adPosId = adEvent.getAdPosId();
            }
            if (TextUtils.isEmpty(adPosId)) {
                adPosId = "unknown";
            }

            // 广告展示事件
            if ("show_ad".equals(adEvent.getAdEvent())) {
                LogUtils.d(TAG, "[reyun adEvent] " + adEvent);
                if (!mInit) {
                    LogUtils.e(TAG, "[reyun analytics setAdShow]  reyun not init");
                } else {
                    Tracking.setAdShow(channel, adPosId, "1");
                    // 保存
                    saveDeviceId();
                }
            }
            // 点击广告事件
            else if ("click_ad".equals(adEvent.getAdEvent())) {
                LogUtils.d(TAG, "[reyun adEvent] " + adEvent);
                if (!mInit) {
                    LogUtils.e(TAG, "[reyun analytics setAdClick]  reyun not init");
                } else {
                    Tracking.setAdClick(channel, adPosId);
                    // 保存
                    saveDeviceId();
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Calls exitSdk even when Tracking was never initialized.
        Tracking.exitSdk();
    }
}

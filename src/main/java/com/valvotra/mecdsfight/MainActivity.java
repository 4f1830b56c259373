/*
 * Hosts an Egret native game page in a full-screen activity and bridges it to the Zeus SDK for
 * ads, analytics, user-center and exit handling. onCreate builds the Egret runtime, registers the
 * JavaScript-facing interfaces, loads the game page, then initializes the platform and ad SDKs and
 * attaches one rewarded-video listener. Requests from the game arrive on the sendToNative
 * interface as name$argument strings, are dispatched to SDK calls, and are answered on sendToJS; a
 * granted video reward also reports back on sendToJS. Lifecycle callbacks forward Android events
 * to ZeusPlatform.Lifecycle, and the static instance field hands this activity to SDK calls made
 * from the bridge.
 */
package com.valvotra.mecdsfight;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.ZeusBannerAd;
import com.zeus.ads.api.fullscreenvideo.ZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.ZeusInterstitialAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.share.api.ZeusShare;
import com.zeus.user.api.ZeusUser;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    /**
     * Egret runtime for this activity; created first in onCreate and then used by the bridge
     * callbacks, the reward listener, onPause and onResume.
     */
    private EgretNativeAndroid nativeAndroid;

    /**
     * Assigned in onCreate only after the GL ES check passes; the bridge passes it as the Activity
     * argument to ad and user-center calls.
     */
    public static MainActivity mGameMainActivity;

    private final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nativeAndroid = new EgretNativeAndroid(this);

        // Without GL ES support the activity stops here: no content view is set, and neither the
        // game nor the SDKs are initialized.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        // 保存当前Activity
        mGameMainActivity = this;

        /**
         * 引擎配置
         */
        // 分别是否显示FPS调试信息，FPS打印间隔，是否关闭渲染，是否清除缓存，加载超时时间，是否沉浸模式
        nativeAndroid.config.showFPS = false;

        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;

        nativeAndroid.config.immersiveMode = true;
        // 是否使用刘海屏
        nativeAndroid.config.useCutout = true;


        /**
         * 设置与egret库的通信接口，可以设置多个接口。
         */
        setExternalInterfaces();

        /**
         * 当设置完所有需要的External Interface再开始初始化框架。
         */
        String gameUrl = "https://tool.egret-labs.org/Weiduan/game/index.html";
        // initialize loads the game page; on failure a toast is shown and the method returns
        // before setContentView, so SDK setup and the reward listener are skipped.
        if (!nativeAndroid.initialize(gameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The runtime's root layout fills the activity; SDK initialization comes after this, so it
        // never runs when the runtime failed to start.
        setContentView(nativeAndroid.getRootFrameLayout());

        // 初始化sdk
        ZeusPlatform.getInstance().init(this);


        // 初始化广告
        ZeusAds.getInstance().init(this);
        // One listener on the shared rewarded-video singleton serves every watchAD request; every
        // callback logs, and only onAdReward also tells the game anything.
        ZeusRewardVideoAd.getInstance().setAdListener(new IRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "[onAdLoaded] ");

            }

            @Override
            public void onAdShow(AdPlatform adPlatform, String scene) {
                Log.d(TAG, "[onAdShow] adPlatform=" + adPlatform + ",scene=" + scene);
            }

            @Override
            public void onAdClick(AdPlatform adPlatform, String scene) {
                Log.d(TAG, "[onAdClick] adPlatform=" + adPlatform + ",scene=" + scene);
            }

            @Override
            public void onAdClose(AdPlatform adPlatform, String scene) {
                Log.d(TAG, "[onAdClose] adPlatform=" + adPlatform + ",scene=" + scene);
            }

            @Override
            public void onAdError(int code, String msg) {
                Log.e(TAG, "[onAdError] code=" + code + ",msg=" + msg);
            }

            @Override
            public void onVideoPlayStart() {
                Log.d(TAG, "[onVideoPlayStart] ");
            }

            @Override
            public void onVideoPlayFinish() {
                Log.d(TAG, "[onVideoPlayFinish] ");
            }

            @Override
            public void onAdReward() {
                Log.d(TAG, "[onAdReward] ");
                // Reports the reward to the game as the fixed message videoSuccess on sendToJS;
                // failed rewards, errors and closes send nothing, so an unrewarded view produces
                // no message.
                nativeAndroid.callExternalInterface("sendToJS", "videoSuccess");


            }

            @Override
            public void onAdRewardFailed() {
                Log.d(TAG, "[onAdRewardFailed] ");
            }
        });

    }

    /**
     * 设置游戏通信接口
     */
    private void setExternalInterfaces() {
        // Entry point for game requests; every call, whatever its name, ends by sending reMessage
        // back on sendToJS.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                // Splitting on a literal dollar sign with limit -1 keeps empty fields:
                // watchAD$revive gives name watchAD and content revive, watchAD alone gives
                // content as an empty string, and for a$b$c only b is used while c is dropped.
                String[] parts = message.split("\\$", -1);
                String funName = parts[0];
                String content = parts.length > 1 ? parts[1] : "";
                String reMessage = "";

                switch (funName) {
                    // init is answered with init$android; it is the only request whose reply is
                    // not an empty string.
                    case "init":
                        //初始化指令
                        reMessage = funName + "$android";
                        break;
                    // Names such as this one, loadFullVideoAd, jumpGame and any unknown name do
                    // nothing here, yet the caller still receives the empty reply.
                    case "loadRewardVideoAd":
                        break;
                    // content goes through unchanged as the SDK's second argument; whether a
                    // reward was granted arrives later through the listener set in onCreate, not
                    // in this call's reply.
                    case "watchAD":
                        //显示激励式视频广告
                        ZeusRewardVideoAd.getInstance().loadAndShow(MainActivity.mGameMainActivity, content);
                        break;
                    case "showInterstitialAd":
                        //显示插屏广告
                        ZeusInterstitialAd.getInstance().loadAndShow(MainActivity.mGameMainActivity, content);
                        break;
                    // The banner is always placed at the bottom; the hide case below takes no
                    // argument and ignores content.
                    case "showBannerAdForVisibility":
                        //显示底部banner广告
                        ZeusBannerAd.getInstance().show(MainActivity.mGameMainActivity, BannerGravity.BOTTOM, content);// 显示在底部
                        break;
                    case "hideBannerAdForVisibility":
                        //隐藏底部banner广告
                        ZeusBannerAd.getInstance().hide();
                        break;
                    case "loadFullVideoAd":
                        break;
                    case "showFullVideoAd":
                        //显示全屏视频广告
                        ZeusFullScreenVideoAd.getInstance().loadAndShow(MainActivity.mGameMainActivity, content);// 显示全屏视频
                        break;
                    case "eventDot":
                        //打印事件点
                        String[] eventDot = content.split(";", -1);
                        String eventDotType = eventDot[0];
                        String eventDotData = eventDot.length > 1 ? eventDot[1] : "";
                        break;

                    case "onUnlockLevel":
                        //解锁等级
                        ZeusAnalytics.getInstance().onUnlockLevel(content);
                        break;

                    // content has the form type;data, so start;3 calls onLevelStart with 3 and the
                    // fixed second argument gamefight. Matching is exact and case-sensitive: start
                    // and giveup are lower-case, Failed and Finish capitalized, and any other type
                    // is ignored. Without a semicolon the data is an empty string.
                    case "onLevelEvent":
                        //等级事件
                        String[] event = content.split(";", -1);
                        String eventType = event[0];
                        String eventData = event.length > 1 ? event[1] : "";
                        if (eventType.equals("start")) {
                            ZeusAnalytics.getInstance().onLevelStart(eventData, "gamefight");

                        } else if (eventType.equals("giveup")) {
                            ZeusAnalytics.getInstance().onLevelGiveUp(eventData);

                        } else if (eventType.equals("Failed")) {
                            ZeusAnalytics.getInstance().onLevelFailed(eventData);

                        } else if (eventType.equals("Finish")) {
                            ZeusAnalytics.getInstance().onLevelFinish(eventData);

                        }
                        break;
                    // The whole content string becomes one custom analytics event, with no further
                    // parsing.
                    case "guidEvent":
                        //guid事件
                        ZeusAnalytics.getInstance().customEvent(content);
                        break;
                    // gameUiShow and gameUiClick both hand content unchanged to the ads SDK.
                    case "gameUiShow":
                        //gameUi显示
                        ZeusAds.getInstance().gameUiShow(content);
                        break;
                    case "gameUiClick":
                        //gameUi点击
                        ZeusAds.getInstance().gameUiClick(content);
                        break;
                    case "showUserCenter":
                        //显示个人中心
                        ZeusPlatform.getInstance().showUserCenter(MainActivity.mGameMainActivity);
                        break;
                    case "jumpGame":
                        break;
                    case "leisureGameSubject":
                        //休闲精品游戏
                        ZeusUser.getInstance().leisureGameSubject();
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "send reMessage: " + reMessage);
                // Sent after the dispatched SDK call returns; for ad requests this reply does not
                // carry the ad's outcome.
                nativeAndroid.callExternalInterface("sendToJS", reMessage);
            }
        });

        // The @onState and @onError interfaces only write runtime status and error messages to the
        // log.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        // Text the game sends on Log is shown as a long toast built with the application context
        // rather than written to the log.
        nativeAndroid.setExternalInterface("Log", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the platform exit flow instead of the default finish;
        // every other key falls through to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitGame();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        // Leaves the exit flow to ZeusPlatform; this activity does not call finish itself.
        ZeusPlatform.getInstance().exitGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The runtime is paused before the platform is notified; onResume keeps the same order.
        nativeAndroid.pause();
        ZeusPlatform.Lifecycle.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        ZeusPlatform.Lifecycle.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
        // After the platform is notified, each of the four ad singletons (banner, interstitial,
        // full-screen, rewarded) is destroyed.
        ZeusBannerAd.getInstance().destroy();
        ZeusInterstitialAd.getInstance().destroy();
        ZeusFullScreenVideoAd.getInstance().destroy();
        ZeusRewardVideoAd.getInstance().destroy();
    }

    /**
     * Takes a View so it matches the android:onClick handler signature; this method and the three
     * after it pass straight through to the SDK.
     */
    public void gameForum(View v) {
        ZeusUser.getInstance().gameForum();
    }

    public void gameRecommend(View v) {
        ZeusUser.getInstance().gameRecommend();
    }

    public void leisureGameSubject(View v) {
        ZeusUser.getInstance().leisureGameSubject();
    }

    public void share(View v) {
        // The share reward callback only logs; nothing is sent to the game.
        ZeusShare.getInstance().share("分享的内容", new OnRewardCallback() {
            @Override
            public void onReward(String content) {
                Log.d(TAG, "share reward.");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This and the lifecycle overrides after it call super first, then forward the same
        // arguments to ZeusPlatform.Lifecycle.
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Forwards the permission results to the platform without calling super.
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        ZeusPlatform.Lifecycle.onConfigurationChanged(config);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }
}

/*
 * Hosts an Egret native player and connects the game running in it to the Zeus SDKs for ads,
 * analytics, sharing and user features. onCreate builds the player and registers the JS-facing
 * interfaces through setExternalInterfaces before initialize loads the game. It then initializes
 * the platform and ads SDKs and attaches a reward-video listener. Game commands arrive on
 * sendToNative as "method$params", are dispatched to an SDK call, and a reply goes back on
 * sendToJS; a granted video reward also pushes "videoSuccess" on that channel. The static
 * mGameMainActivity is the Activity handed to ad and platform calls, and the lifecycle callbacks
 * are forwarded to ZeusPlatform.Lifecycle.
 */
package com.dordevo.mecha;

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
     * Created first thing in onCreate; the bridge callbacks, the reward listener and pause/resume
     * all go through this instance.
     */
    private EgretNativeAndroid nativeAndroid;
    private final String TAG = "MainActivity";
    /**
     * Assigned in onCreate only after the OpenGL ES check passes; the ad, banner and user-center
     * calls in the bridge pass it as their Activity.
     */
    public static MainActivity mGameMainActivity;

    private void setExternalInterfaces(){

        // Each sendToNative call ends with exactly one sendToJS reply. Only "init" fills it, with
        // "init$android"; every other method, including unknown ones, sends an empty string after
        // doing its work.
        nativeAndroid.setExternalInterface("sendToNative",new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                // The bridge message is "method$params"; a message with no "$" or nothing after
                // it has empty params.
                String[] parts = message.split("\\$", -1);
                // With limit -1 the split keeps empty fields. For "a$b$c", params is "b" and
                // everything after the second "$" is dropped.
                String methodName = parts[0];
                String params = parts.length > 1 ? parts[1] : "";

                String reMessage = "";

                switch (methodName){
                    case "init":
                        reMessage = methodName + "$android";
                        break;
                    case "watchAD":
                        // The reward outcome is not returned here; onAdReward in the listener
                        // registered in onCreate later sends "videoSuccess" to the game.
                        ZeusRewardVideoAd.getInstance().loadAndShow(mGameMainActivity ,params);
                        break;
                    case "showInterstitialAd":
                        ZeusInterstitialAd.getInstance().loadAndShow(mGameMainActivity , params);
                        break;
                    case "loadRewardVideoAd":
                        break;
                    case "loadFullVideoAd":
                        break;
                    case "showBannerAdForVisibility":
                        // The banner is anchored to the bottom of the screen, and params is
                        // forwarded unchanged.
                        ZeusBannerAd.getInstance().show(mGameMainActivity, BannerGravity.BOTTOM, params);
                        break;
                    case "hideBannerAdForVisibility":
                        ZeusBannerAd.getInstance().hide();
                        break;
                    case "showFullVideoAd":
                        ZeusFullScreenVideoAd.getInstance().loadAndShow(mGameMainActivity ,params);
                        break;
                    case "jumpGame":
                        break;
                    case "eventDot":
                        //enName;cnName
                        String[] names = params.split(";", -1);
                        String enName = names[0];
                        String cnName = names.length > 1 ? names[1] : "";
                        break;
                    case "onUnlockLevel":
                        //level Number
                        ZeusAnalytics.getInstance().onUnlockLevel(params);
                        break;
                    case "onLevelEvent":
                        //事件类型;关卡
                        String[] level = params.split(";", -1);
                        String leveltype = level[0];
                        // Without a ";", levelNum is empty. For example, "start" calls
                        // onLevelStart("", "gamefight").
                        String levelNum = level.length > 1 ? level[1] : "";
                        // Matching is exact and case-sensitive: "start" and "giveup" are lowercase
                        // while "Failed" and "Finish" are capitalized, and any other type, such as
                        // "failed", reports nothing. For example, "Finish;12" calls
                        // onLevelFinish("12").
                        if(leveltype.equals("start")){
                            //开始事件
                            ZeusAnalytics.getInstance().onLevelStart(levelNum,"gamefight");
                        }else if(leveltype.equals("giveup")){
                            //放弃事件
                            ZeusAnalytics.getInstance().onLevelGiveUp(levelNum);
                        }else if(leveltype.equals("Failed")){
                            //失败事件
                            ZeusAnalytics.getInstance().onLevelFailed(levelNum);
                        }else if(leveltype.equals("Finish")){
                            //完成事件
                            ZeusAnalytics.getInstance().onLevelFinish(levelNum);
                        }
                        break;
                    case "guidEvent":
                        //事件参数
                        ZeusAnalytics.getInstance().customEvent(params);
                        break;
                    case "gameUiShow":
                        //广告统计参数
                        ZeusAds.getInstance().gameUiShow(params);
                        break;
                    case "gameUiClick":
                        //广告统计
                        ZeusAds.getInstance().gameUiClick(params);
                        break;
                    case "showUserCenter":
                        //用户中心
                        ZeusPlatform.getInstance().showUserCenter(mGameMainActivity);
                        break;
                    case "leisureGameSubject":
                        //休闲推荐
                        ZeusUser.getInstance().leisureGameSubject();
                        break;


                }
                Log.d(TAG, "send reMessage: " + reMessage);
                // Sent even when reMessage is empty, so the game can treat any reply as the end of
                // its request.
                nativeAndroid.callExternalInterface("sendToJS" , reMessage);
            }
        });

        // State and error notices from the player are only logged, both at error level.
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

        nativeAndroid.setExternalInterface("Log", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Lets the game surface any text as a long toast, shown through the application
                // context.
                Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player exists before the GL check because the check is a method on it.
        nativeAndroid = new EgretNativeAndroid(this);

        // Without OpenGL ES 2.0, onCreate stops here: no content view, no bridge interfaces and no
        // SDK init.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 保存游戏主界面的引用
         */
        mGameMainActivity = this;

        /**
         * 设置关闭微端的FPS显示
         */
        nativeAndroid.config.showFPS = false;

        /**
         * 设置微端里面的FPS值显示时间间隔
         */
        nativeAndroid.config.fpsLogTime = 30;

        /**
         * 是否关闭微端自带的轮训渲染
         */
        nativeAndroid.config.disableNativeRender = false;

        /**
         * 是否让微端启动后直接清除缓存
         */
        nativeAndroid.config.clearCache = false;

        /**
         * 设置微端启动加载的超时时间
         */
        nativeAndroid.config.loadingTimeout = 0;

        /**
         * 设置是否让微端隐藏手机的navigation bar
         */
        nativeAndroid.config.immersiveMode = true;

        /**
         * 设置是手机挖孔屏可以全屏显示
         */
        nativeAndroid.config.useCutout = true;

        /**
         * 微端的所有接口都写在这里
         * 这个函数尽量写在initialize函数前面
         */
        setExternalInterfaces();

        /**
         * 微端初始化接口，里面的参数是是网络游戏地址
         */
        if (!nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html")) {
            // On failure it returns before setContentView, so neither the platform nor the ads SDK
            // is initialized.
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        // The player's root layout becomes the Activity's entire content.
        setContentView(nativeAndroid.getRootFrameLayout());
        // --------------------------- SDK 初始化     -----------------------------------------------
        ZeusPlatform.getInstance().init(this);
        ZeusAds.getInstance().init(this);
        // --------------------------- SDK 视频广告回调监听 ---------------------------------
        ZeusRewardVideoAd.getInstance().setAdListener(new IRewardVideoAdListener() {
            @Override
            public void onAdShow(AdPlatform adPlatform, String scene) {
                Log.d(TAG, "[onAdShow] adPlatform=" + adPlatform + ",scene=" + scene);
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "[onAdLoaded] ");
            }

            @Override
            public void onAdError(int code, String msg) {
                Log.e(TAG,"[onAdError] code=" + code + ",msg=" + msg);
            }

            @Override
            public void onAdClose(AdPlatform adPlatform, String scene) {
                Log.d(TAG,"[onAdClose] adPlatform=" + adPlatform + ",scene=" + scene);
            }

            @Override
            public void onAdClick(AdPlatform adPlatform, String scene) {
                Log.d(TAG,"[onAdClick] adPlatform=" + adPlatform + ",scene=" + scene);
            }

            @Override
            public void onAdReward() {
                Log.d(TAG, "[onAdReward] ");
                //视频播放成功通知web端
                nativeAndroid.callExternalInterface("sendToJS","videoSuccess");
            }

            @Override
            public void onAdRewardFailed() {
                Log.d(TAG, "[onAdRewardFailed] ");
            }

            @Override
            public void onVideoPlayStart() {
                Log.d(TAG, "[onVideoPlayStart] ");
            }

            @Override
            public void onVideoPlayFinish() {
                Log.d(TAG, "[onVideoPlayFinish] ");
            }
        });
    }

    public void exitGame() {
        // Exit is handed to the platform SDK; this method does not call finish itself.
        ZeusPlatform.getInstance().exitGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The game loop is paused before the SDK lifecycle is notified; onResume resumes it in the
        // same order.
        nativeAndroid.pause();
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onResume();
    }

    @Override
    protected void onDestroy() {
        // After super, the platform lifecycle is told first, then each of the four ad singletons
        // is destroyed.
        super.onDestroy();
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onDestroy();
        ZeusBannerAd.getInstance().destroy();
        ZeusInterstitialAd.getInstance().destroy();
        ZeusFullScreenVideoAd.getInstance().destroy();
        ZeusRewardVideoAd.getInstance().destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onStart(){
        super.onStart();
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onStop();
    }

    @Override
    public void onRestart(){
        super.onRestart();
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // --------------------------- SDK 生命周期函数 ---------------------------------
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed, to exit; volume and other keys go on to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
            // Returning true stops the default Back handling, which would otherwise finish the
            // Activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // --------------------------- SDK 平台方法调用 ---------------------------------
    // 分享
    public void share(View view){
        // The shared text is fixed here, and the reward callback only logs.
        ZeusShare.getInstance().share("分享的内容", new OnRewardCallback() {
            @Override
            public void onReward(String content) {
                // 分享成功回调
                Log.d(TAG, "share reward.");
            }
        });
    }

    // 合作推荐
    public void gameRecommend(View view){
        // The View parameter matches the android:onClick handler signature and is not read.
        ZeusUser.getInstance().gameRecommend();
    }

    // 休闲专题
    public void leisureGameSubject(View view){
        // Same call as the bridge's "leisureGameSubject" command, reachable from a view click.
        ZeusUser.getInstance().leisureGameSubject();
    }

    // 论坛
    public void gameForum(View view){
        ZeusUser.getInstance().gameForum();
    }
}

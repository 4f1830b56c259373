/*
 * Detects whether the game was started from the game-center app and whether that start carried the
 * privilege marker, then reports it to a registered listener. checkStartFromGameCenter records
 * flags from the launch intent, and scheduleLaunchCheck runs LaunchCheckTask on the main thread
 * 2000 ms later to read and clear them, so the intent check and setLaunchListener must happen
 * before that delay ends. launchGameCenter opens the game center for this package with the marker
 * URI as an extra.
 */
package com.zeus.user.impl.privilege;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;
import com.zeus.user.impl.internal.UserConfigManager;

public class PrivilegeLauncher {

    static final String TAG = "com.zeus.user.impl.privilege.PrivilegeLauncher";

    // == 游戏中心内的启动过程 == //
    static boolean fromGameCenter;
    /**
     * Package-private so LaunchCheckTask can read and reset these flags and the listener.
     */
    static boolean privilegeLaunch;
    static boolean startChecked;
    static OnGameCenterLaunchListener listener;

    /**
     * Its scheme and host are the ones checkStartFromGameCenter compares against, so an intent
     * carrying this URI as data sets privilegeLaunch.
     */
    private static final String GAME_FAKE_URI = "game://fakegame.game.com";
    private static final String GAME_CENTER_FAKE_HOST = "fakegame.game.com";

    /**
     * 通过游戏中心启动当前游戏。
     *
     * @param activity 需要启动的Activity
     */
    public static void launchGameCenter(Activity activity) {
        LogUtils.d(TAG, "[launchGameCenter] " + activity);
        if (activity != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + activity.getPackageName()
                    + "&t_from=Privilege_" + activity.getPackageName()));
            i.putExtra("privilege_start_uri", GAME_FAKE_URI);
            activity.startActivity(i);
        }
    }

    /**
     * 判断当前游戏拉起行为是否源于游戏中心，使用Intent判断。
     *
     * @param intent Activity收到的Intent
     */
    public static void checkStartFromGameCenter(Intent intent) {
        // A null intent changes nothing; flags are only ever set to true here, and LaunchCheckTask
        // resets them.
        if (null != intent) {
            startChecked = true;
            LogUtils.d(TAG, "[checkStartFromGameCenter] " + intent.getAction());
            String fromPackage = intent.getStringExtra("fromPackage");
            if ("com.vivo.game".equals(fromPackage)) {
                fromGameCenter = true;
                Uri uri = intent.getData();
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    LogUtils.d(TAG, "[checkStartFromGameCenter] scheme=" + scheme);
                    LogUtils.d(TAG, "[checkStartFromGameCenter] host=" + host);
                    // Both comparisons ignore case; fromGameCenter stays true even when the URI is
                    // missing or does not match.
                    if ("game".equalsIgnoreCase(scheme) && GAME_CENTER_FAKE_HOST.equalsIgnoreCase(host)) {
                        privilegeLaunch = true;
                    }
                }
            }
        }
    }

    public static void setLaunchListener(OnGameCenterLaunchListener launchListener) {
        listener = launchListener;
    }

    /**
     * 计划延迟进行检查。
     */
    public static void scheduleLaunchCheck() {
        ZeusSDK.getInstance().runOnMainThread(new LaunchCheckTask(), 2000L);
    }

    /**
     * @return 游戏启动特权是否开启
     */
    public static boolean isPrivilegeEnabled() {
        // Reads the gameLaunchPrivilege switch from the user config; the other methods here do not
        // consult it.
        return UserConfigManager.getInstance().isEnabled("gameLaunchPrivilege");
    }

}

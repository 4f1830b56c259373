/*
 * Stand-in for the Egret native runtime (a game engine and renderer, not rebuilt here): nothing is
 * loaded or drawn. It keeps the settings, the registered interfaces and the messages sent to the
 * game's scripts, so that a run can act as the scripts and read what they would receive.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";

    /**
     * The engine's settings.
     */
    public static class Config {
        public boolean showFPS = true;
        public int fpsLogTime = 0;
        public boolean disableNativeRender = false;
        public boolean clearCache = false;
        public long loadingTimeout = 0;
        public boolean immersiveMode = false;
        public boolean useCutout = false;
    }

    public final Config config = new Config();

    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String> sentToScripts = new ArrayList<>();
    private FrameLayout rootLayout;
    private String url;
    private boolean running;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether the device reports OpenGL ES 2.0 or later.
     */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x20000;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
        interfaces.put(name, iface);
    }

    public Map<String, INativePlayer.INativeInterface> getExternalInterfaces() {
        return interfaces;
    }

    /**
     * Acts as the game's scripts: calls the interface kept under that name with the message.
     */
    public void callFromScript(String name, String message) {
        INativePlayer.INativeInterface iface = interfaces.get(name);
        if (iface == null) {
            throw new IllegalArgumentException("no external interface " + name);
        }
        iface.callback(message);
    }

    /**
     * A message to the game's scripts: logged and kept in order.
     */
    public void callExternalInterface(String name, String message) {
        Log.d(TAG, "[to scripts] " + name + ": " + message);
        sentToScripts.add(name + ":" + message);
    }

    public List<String> getSentToScripts() {
        return sentToScripts;
    }

    /**
     * Keeps the game's URL; nothing is fetched.
     */
    public boolean initialize(String url) {
        this.url = url;
        running = !TextUtils.isEmpty(url);
        return running;
    }

    public String getUrl() {
        return url;
    }

    public FrameLayout getRootFrameLayout() {
        if (rootLayout == null) {
            rootLayout = new FrameLayout(activity);
        }
        return rootLayout;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = url != null;
    }

    public boolean isRunning() {
        return running;
    }
}

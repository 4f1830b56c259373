/*
 * Game-facing singleton. init keeps the activity and starts the core, analytics and user modules.
 * The nested Lifecycle class lets the game forward each Activity callback to the listeners
 * registered with ActivityLifecycleManager. The game must call init before the other methods and
 * call each Lifecycle method from the matching override in its own Activity, because this class
 * does not hook into the Activity itself.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.user.api.ZeusUser;

/**
 * The SDK's entry for the game: sets the modules up and passes the activity's lifecycle on.
 */
public class ZeusPlatform {

    private static final ZeusPlatform INSTANCE = new ZeusPlatform();

    /**
     * The activity given to init, which exitGame finishes; it stays null until init runs.
     */
    private Activity activity;

    private ZeusPlatform() {
    }

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the core, then the analytics module, then the user module.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // ZeusSDK goes first because it sets the context, activity and settings that later calls
        // read, and ZeusCache needs that context before any value can be stored or read.
        ZeusSDK.getInstance().init(activity);
        ZeusAnalytics.getInstance().init();
        ZeusUser.getInstance().init(activity.getApplicationContext());
    }

    /**
     * Uses the activity passed here, which may differ from the one stored at init.
     */
    public void showUserCenter(Activity activity) {
        ZeusUser.getInstance().showUserCenter(activity);
    }

    public void exitGame() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The game activity's lifecycle, passed on to the SDK's listeners.
     */
    public static class Lifecycle {

        /**
         * ActivityLifecycleManager hands out a copy, so a listener that registers another during a
         * call does not disturb the loop. Each call reaches the listeners in the order they were
         * added.
         */
        private static Iterable<ActivityLifecycleAdapter> listeners() {
            return ActivityLifecycleManager.getInstance().getActivityLifecycleListeners();
        }

        public static void onStart() {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onStart();
            }
        }

        public static void onRestart() {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onRestart();
            }
        }

        public static void onResume() {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onResume();
            }
        }

        public static void onPause() {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onPause();
            }
        }

        public static void onStop() {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onStop();
            }
        }

        /**
         * Also destroys the SDK's services.
         */
        public static void onDestroy() {
            // Listeners run first, then the analytics and user services are destroyed. The stored
            // activity and the listener list are left as they are.
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onDestroy();
            }
            ZeusAnalytics.getInstance().destroy();
            ZeusUser.getInstance().destroy();
        }

        public static void onNewIntent(Intent intent) {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onNewIntent(intent);
            }
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onConfigurationChanged(newConfig);
            }
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (ActivityLifecycleAdapter listener : listeners()) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}

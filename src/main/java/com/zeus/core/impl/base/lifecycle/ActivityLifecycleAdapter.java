/*
 * Base listener that ZeusPlatform.Lifecycle calls for each forwarded Activity callback once it is
 * added to ActivityLifecycleManager. Every method is empty, so a subclass overrides just the
 * callbacks it needs.
 */
package com.zeus.core.impl.base.lifecycle;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Listener of the game activity's lifecycle; every call does nothing unless overridden.
 */
public class ActivityLifecycleAdapter {

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

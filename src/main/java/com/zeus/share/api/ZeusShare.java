/*
 * Builds a plain-text ACTION_SEND intent, wraps it in a chooser and starts it from the SDK's
 * current activity.
 */
package com.zeus.share.api;

import android.app.Activity;
import android.content.Intent;

import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.impl.ZeusSDK;

/**
 * Shares text through the system share sheet.
 */
public class ZeusShare {

    private static final ZeusShare INSTANCE = new ZeusShare();

    private ZeusShare() {
    }

    public static ZeusShare getInstance() {
        return INSTANCE;
    }

    public void share(String content, OnRewardCallback callback) {
        Activity activity = ZeusSDK.getInstance().getActivity();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(send, null));
        // Runs right after the chooser starts and receives the shared text; it does not wait for
        // the user to pick a target.
        if (callback != null) {
            callback.onReward(content);
        }
    }
}

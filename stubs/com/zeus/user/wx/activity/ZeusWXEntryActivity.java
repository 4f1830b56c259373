/*
 * Stand-in for the WeChat sign-in and share entry (not rebuilt here): it logs the intent it was
 * started with and finishes.
 */
package com.zeus.user.wx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class ZeusWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ZeusWXEntryActivity", "[onCreate] " + getIntent());
        finish();
    }
}

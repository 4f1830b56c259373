package com.dordevo.mecha.chaos.wxapi;

import com.zeus.user.wx.activity.ZeusWXEntryActivity;

/**
 *  微信回调入口，位于 wxapi 包中，继承 ZeusWXEntryActivity
 */
public class WXEntryActivity extends ZeusWXEntryActivity {
}

package com.zeus.core.impl;

import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.common.debug.DebugSwitch;
import com.zeus.log.api.LogUtils;

/**
 * Writes the SDK's debug log lines, only in debug mode.
 */
public class DebugLogManager {

    public static void log(LogType type, String title, String msg) {
        if (DebugSwitch.isEnabled()) {
            // The tag is fixed, so all SDK debug lines share the ZeusDebug tag.
            LogUtils.d("ZeusDebug", "[" + type + "][" + title + "] " + msg);
        }
    }
}

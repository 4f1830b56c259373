/*
 * Reads the debug flag from the SDK instance on every call and caches nothing.
 */
package com.zeus.core.impl.common.debug;

import com.zeus.core.impl.ZeusSDK;

public class DebugSwitch {

    /**
     * The settings' debug flag.
     */
    public static boolean isEnabled() {
        return ZeusSDK.getInstance().isDebugMode();
    }
}

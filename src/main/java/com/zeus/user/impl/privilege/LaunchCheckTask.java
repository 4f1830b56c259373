/*
 * Reports, once, how the game was started, using the flags PrivilegeLauncher collected from the
 * launch intent, and clears them so a later check starts fresh.
 */
package com.zeus.user.impl.privilege;

import com.zeus.log.api.LogUtils;

final class LaunchCheckTask implements Runnable {

    @Override
    public void run() {
        LogUtils.d(PrivilegeLauncher.TAG, "[checkPrivilegeLaunch] ");
        // A game-center launch takes priority: with fromGameCenter and privilegeLaunch both true
        // the listener gets onGameCenterLaunch(true), then both flags are reset.
        if (PrivilegeLauncher.fromGameCenter) {
            PrivilegeLauncher.fromGameCenter = false;
            LogUtils.d(PrivilegeLauncher.TAG, "[onGameCenterLaunch] ");
            if (PrivilegeLauncher.listener != null) {
                PrivilegeLauncher.listener.onGameCenterLaunch(PrivilegeLauncher.privilegeLaunch);
            }
            PrivilegeLauncher.privilegeLaunch = false;
        } else if (PrivilegeLauncher.startChecked) {
            LogUtils.d(PrivilegeLauncher.TAG, "[onNormalLaunch] ");
            if (PrivilegeLauncher.listener != null) {
                PrivilegeLauncher.listener.onNormalLaunch();
            }
        }
        PrivilegeLauncher.startChecked = false;
    }
}

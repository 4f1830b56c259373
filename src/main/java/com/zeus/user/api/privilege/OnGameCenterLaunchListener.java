/*
 * Reports how the game was launched: from the game center with a privilege flag, or normally.
 */
package com.zeus.user.api.privilege;

public interface OnGameCenterLaunchListener {

    void onGameCenterLaunch(boolean privilegeLaunch);

    void onNormalLaunch();
}

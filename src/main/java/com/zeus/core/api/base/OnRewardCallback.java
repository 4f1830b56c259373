/*
 * Receives the content of a granted reward as a string.
 */
package com.zeus.core.api.base;

public interface OnRewardCallback {

    void onReward(String content);
}

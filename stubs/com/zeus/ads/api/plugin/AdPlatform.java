/*
 * Stand-in for the ad service's platforms (not rebuilt here): the one the stand-in reports.
 */
package com.zeus.ads.api.plugin;

public enum AdPlatform {
    STAND_IN
}

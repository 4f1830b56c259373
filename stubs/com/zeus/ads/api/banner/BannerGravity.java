/*
 * Stand-in for the ad service's banner positions (not rebuilt here).
 */
package com.zeus.ads.api.banner;

public enum BannerGravity {
    TOP, BOTTOM
}

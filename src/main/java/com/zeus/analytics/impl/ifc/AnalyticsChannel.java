/*
 * The channel tag each analytics service returns from getAnalyticsChannel.
 */
package com.zeus.analytics.impl.ifc;

public enum AnalyticsChannel {
    REYUN
}

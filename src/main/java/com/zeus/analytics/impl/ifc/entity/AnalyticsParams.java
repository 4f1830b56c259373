package com.zeus.analytics.impl.ifc.entity;

import java.util.Map;

/**
 * Read-only view of an analytics service's settings.
 */
public class AnalyticsParams {

    /**
     * May be null, as from AnalyticsParamsUtils; every key then reads as null.
     */
    private final Map<String, String> params;

    public AnalyticsParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * The value under key, or null when absent.
     */
    public String getString(String key) {
        return params != null ? params.get(key) : null;
    }
}

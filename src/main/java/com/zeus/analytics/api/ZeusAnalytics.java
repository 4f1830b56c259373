/*
 * Singleton that builds its list of analytics services in init and forwards each event call to
 * every service in list order. Before init the list is empty, so events are dropped. destroy tells
 * each service to shut down but leaves it in the list.
 */
package com.zeus.analytics.api;

import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.plugin.reyun.ReyunAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics module: creates the project's analytics services and passes each event on to
 * all of them.
 */
public class ZeusAnalytics {

    private static final ZeusAnalytics INSTANCE = new ZeusAnalytics();

    private final List<AnalyticsServiceAdapter> services = new ArrayList<>();

    private ZeusAnalytics() {
    }

    public static ZeusAnalytics getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Clearing first keeps a second init from adding a second Reyun service, which would count
        // every event twice.
        services.clear();
        services.add(new ReyunAnalytics());
        for (AnalyticsServiceAdapter service : services) {
            service.init();
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes which services
     * receive events.
     */
    public List<AnalyticsServiceAdapter> getServices() {
        return services;
    }

    public void customEvent(String eventId) {
        for (AnalyticsServiceAdapter service : services) {
            service.customEvent(eventId);
        }
    }

    public void onUnlockLevel(String level) {
        for (AnalyticsServiceAdapter service : services) {
            service.onUnlockLevel(level);
        }
    }

    public void onLevelStart(String level, String levelName) {
        for (AnalyticsServiceAdapter service : services) {
            service.onLevelStart(level, levelName);
        }
    }

    public void onLevelGiveUp(String level) {
        for (AnalyticsServiceAdapter service : services) {
            service.onLevelGiveUp(level);
        }
    }

    public void onLevelFailed(String level) {
        for (AnalyticsServiceAdapter service : services) {
            service.onLevelFailed(level);
        }
    }

    public void onLevelFinish(String level) {
        for (AnalyticsServiceAdapter service : services) {
            service.onLevelFinish(level);
        }
    }

    public void destroy() {
        for (AnalyticsServiceAdapter service : services) {
            service.destroy();
        }
    }
}

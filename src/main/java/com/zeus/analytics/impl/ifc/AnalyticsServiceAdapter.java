/*
 * Base class of one analytics channel: a subclass names its channel and overrides only the events
 * it reports, and the rest stay empty. ZeusAnalytics calls init, destroy, customEvent and the
 * level calls on every service; the login, pay and ad calls take the entity objects.
 */
package com.zeus.analytics.impl.ifc;

import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;

/**
 * An analytics service of one channel; every event does nothing unless the service overrides it.
 */
public abstract class AnalyticsServiceAdapter {

    public abstract AnalyticsChannel getAnalyticsChannel();

    public void init() {
    }

    public void loginEvent(LoginEvent loginEvent) {
    }

    public void payEvent(PayEvent payEvent) {
    }

    public void customEvent(String eventId) {
    }

    public void adEvent(AdEvent adEvent) {
    }

    public void onUnlockLevel(String level) {
    }

    public void onLevelStart(String level, String levelName) {
    }

    public void onLevelGiveUp(String level) {
    }

    public void onLevelFailed(String level) {
    }

    public void onLevelFinish(String level) {
    }

    public void destroy() {
    }
}

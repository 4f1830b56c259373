package com.zeus.core.impl;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SDK's activity lifecycle listeners.
 */
public class ActivityLifecycleManager {

    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    /**
     * Guarded by this object's lock, and read only through a copy.
     */
    private final List<ActivityLifecycleAdapter> listeners = new ArrayList<>();

    private ActivityLifecycleManager() {
    }

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null listener is ignored. Adding the same one twice means it is called twice.
     */
    public synchronized void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * A copy of the listeners, so that one may add another while being called.
     */
    public synchronized List<ActivityLifecycleAdapter> getActivityLifecycleListeners() {
        return new ArrayList<>(listeners);
    }
}

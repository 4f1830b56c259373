package com.zeus.analytics.impl.trace;

/**
 * Gives the trace id attached to uploaded events.
 */
public interface TraceIdProvider {

    /**
     * This is the interface's only method, so a lambda can serve as the provider.
     */
    String getTraceId();
}

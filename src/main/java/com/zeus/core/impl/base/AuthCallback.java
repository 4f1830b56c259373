/*
 * Receives a successful authorization; the interface has no failure call.
 */
package com.zeus.core.impl.base;

public interface AuthCallback {

    void onAuthSuccess();
}

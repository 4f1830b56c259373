/*
 * Log categories; DebugLogManager prints the constant's name in brackets.
 */
package com.zeus.core.impl.base;

public enum LogType {
    ANALYTICS_PLAT
}

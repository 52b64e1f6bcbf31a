package com.tencent.stat.a;

/**
 * Kinds of event.
 */
public enum f {
    ADDITION, ERROR, MONITOR_STAT, NETWORK_MONITOR, PAGE_VIEW, SESSION_ENV
}

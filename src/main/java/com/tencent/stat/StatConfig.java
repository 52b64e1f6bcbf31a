package com.tencent.stat;

/**
 * Settings of the analytics reports.
 */
public class StatConfig {

    // QQ number reported with ADDITION events
    private static String a = null;
    // longest error text an event keeps
    private static int b = 4096;

    public static String getQQ() {
        return a;
    }

    public static void setQQ(String qq) {
        a = qq;
    }

    public static int getMaxReportEventLength() {
        return b;
    }

    public static void setMaxReportEventLength(int maxLength) {
        b = maxLength;
    }
}

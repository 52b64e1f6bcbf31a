package com.tencent.stat;

/**
 * Settings of the analytics reports.
 */
public class StatConfig {

    // QQ number reported with ADDITION events
    private static String qq = null;
    // longest error text an event keeps
    private static int maxReportEventLength = 4096;

    public static String getQQ() {
        return qq;
    }

    public static void setQQ(String qq) {
        StatConfig.qq = qq;
    }

    public static int getMaxReportEventLength() {
        return maxReportEventLength;
    }

    public static void setMaxReportEventLength(int maxLength) {
        maxReportEventLength = maxLength;
    }
}

package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics service, which cannot be had here: each call prints what it got.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        System.out.println("MobclickAgent.onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        System.out.println("MobclickAgent.onEvent " + eventId + " " + map);
    }

    public static void onEventBegin(Context context, String eventId) {
        System.out.println("MobclickAgent.onEventBegin " + eventId);
    }

    public static void onEventEnd(Context context, String eventId) {
        System.out.println("MobclickAgent.onEventEnd " + eventId);
    }
}

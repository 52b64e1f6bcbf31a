package com.tencent.wxop.stat;

import android.content.Context;
import android.util.Log;

import java.util.Random;

/**
 * Session ids and the SDK's own error log.
 */
final class e {

    static final String TAG = "stat";

    // logs a throwable
    static final class c {
        final void b(Throwable t) {
            Log.e(TAG, "stat error", t);
        }
    }

    static final c aV = new c();

    // current session id, 0 before the first
    private static int sessionId = 0;

    // the session id, a new one when asked or when there is none yet
    static synchronized int a(Context context, boolean newSession, f options) {
        if (newSession || sessionId == 0) {
            sessionId = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        }
        return sessionId;
    }

    // logs an error of the SDK itself
    static void a(Context context, Throwable t) {
        Log.w(TAG, "sdk error in " + (context == null ? null : context.getPackageName()) + ": " + t);
    }
}

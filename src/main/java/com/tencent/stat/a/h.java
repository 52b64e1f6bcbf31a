package com.tencent.stat.a;

import android.content.Context;

import com.tencent.stat.StatAppMonitor;

import org.json.JSONObject;

public class h extends e {

    // cached value reported as "av"
    private static String appVersion = null;
    // cached value reported as "op"
    private static String operator = null;
    private StatAppMonitor monitor = null;

    /**
     * A null monitor throws NullPointerException here rather than in a().
     */
    public h(Context context, int eventId, StatAppMonitor monitor) {
        super(context, eventId);
        this.monitor = monitor.clone();
    }

    @Override
    public f a() {
        return f.MONITOR_STAT;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            // Returns false with nothing written. This only happens if clone() returned null.
            if (monitor == null) {
                return false;
            }
            json.put("na", monitor.getInterfaceName());
            json.put("rq", monitor.getReqSize());
            json.put("rp", monitor.getRespSize());
            json.put("rt", monitor.getResultType());
            json.put("tm", monitor.getMillisecondsConsume());
            json.put("rc", monitor.getReturnCode());
            json.put("sp", monitor.getSampling());

            // appVersion and operator are static and shared by every instance. A non-null lookup
            // is kept for the life of the process, while a null result is looked up again on the
            // next call.
            if (appVersion == null) {
                appVersion = com.tencent.stat.common.k.r(context);
            }
            com.tencent.stat.common.k.a(json, "av", appVersion);

            if (operator == null) {
                operator = com.tencent.stat.common.k.m(context);
            }
            com.tencent.stat.common.k.a(json, "op", operator);

            // "cn" is not cached and is looked up on every call.
            json.put("cn", com.tencent.stat.common.k.p(context));
            return true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

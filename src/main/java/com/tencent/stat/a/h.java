package com.tencent.stat.a;

import android.content.Context;

import com.tencent.stat.StatAppMonitor;

import org.json.JSONObject;

public class h extends e {

    // cached value reported as "av"
    private static String m = null;
    // cached value reported as "op"
    private static String l = null;
    private StatAppMonitor a = null;

    /**
     * A null monitor throws NullPointerException here rather than in a().
     */
    public h(Context context, int eventId, StatAppMonitor monitor) {
        super(context, eventId);
        this.a = monitor.clone();
    }

    @Override
    public f a() {
        return f.MONITOR_STAT;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            // Returns false with nothing written. This only happens if clone() returned null.
            if (a == null) {
                return false;
            }
            json.put("na", a.getInterfaceName());
            json.put("rq", a.getReqSize());
            json.put("rp", a.getRespSize());
            json.put("rt", a.getResultType());
            json.put("tm", a.getMillisecondsConsume());
            json.put("rc", a.getReturnCode());
            json.put("sp", a.getSampling());

            // m and l are static and shared by every instance. A non-null lookup is kept for the
            // life of the process, while a null result is looked up again on the next call.
            if (m == null) {
                m = com.tencent.stat.common.k.r(k_2);
            }
            com.tencent.stat.common.k.a(json, "av", m);

            if (l == null) {
                l = com.tencent.stat.common.k.m(k_2);
            }
            com.tencent.stat.common.k.a(json, "op", l);

            // "cn" is not cached and is looked up on every call.
            json.put("cn", com.tencent.stat.common.k.p(k_2));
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

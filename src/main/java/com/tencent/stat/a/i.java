package com.tencent.stat.a;

import android.content.Context;

import org.json.JSONObject;

public class i extends e {
    // cached value reported as "op"
    private static String operator = null;
    // value reported as "sp"
    private String sampling = null;
    // value reported as "cn"
    private String networkType = null;

    public i(Context context, int eventId) {
        super(context, eventId);
        // "cn" is taken once per event at construction. "op" is static and is filled only by the
        // first instance that finds it null.
        networkType = com.tencent.stat.common.k.p(context);
        if (operator == null) {
            operator = com.tencent.stat.common.k.m(context);
        }
    }

    @Override
    public f a() {
        return f.NETWORK_MONITOR;
    }

    public void a(String sampling) {
        this.sampling = sampling;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            com.tencent.stat.common.k.a(json, "op", operator);
            com.tencent.stat.common.k.a(json, "cn", networkType);
            // sampling stays null unless a(String) was called, and JSONObject.put with a null value
            // removes "sp" rather than writing it.
            json.put("sp", sampling);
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

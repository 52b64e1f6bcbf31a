package com.tencent.stat.a;

import android.content.Context;

import org.json.JSONObject;

public class i extends e {
    // cached value reported as "op"
    private static String a = null;
    // value reported as "sp"
    private String m = null;
    // value reported as "cn"
    private String l = null;

    public i(Context context, int eventId) {
        super(context, eventId);
        // "cn" is taken once per event at construction. "op" is static and is filled only by the
        // first instance that finds it null.
        l = com.tencent.stat.common.k.p(context);
        if (a == null) {
            a = com.tencent.stat.common.k.m(context);
        }
    }

    @Override
    public f a() {
        return f.NETWORK_MONITOR;
    }

    public void a(String sampling) {
        this.m = sampling;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            com.tencent.stat.common.k.a(json, "op", a);
            com.tencent.stat.common.k.a(json, "cn", l);
            // sp stays null unless a(String) was called, and JSONObject.put with a null value
            // removes "sp" rather than writing it.
            json.put("sp", m);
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

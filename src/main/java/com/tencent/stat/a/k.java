package com.tencent.stat.a;

import android.content.Context;

import org.json.JSONObject;

public class k extends e {

    // config reported as "cfg"
    private JSONObject l = null;
    private com.tencent.stat.common.a a = null;

    public k(Context context, int eventId, JSONObject config) {
        super(context, eventId);
        // A new helper is built for every event from its context.
        a = new com.tencent.stat.common.a(context);
        this.l = config;

    }

    @Override
    public f a() {
        return f.SESSION_ENV;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            // "ut" is written only when e is set.
            if (e != null) {
                json.put("ut", e.getUserType());
            }
            if (l != null) {
                json.put("cfg", (Object)l);
            }
            // Runs last, after "ut" and "cfg". Any exception it throws is rethrown unchanged.
            a.a(json);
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

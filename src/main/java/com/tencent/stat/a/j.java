package com.tencent.stat.a;

import android.content.Context;

import org.json.JSONObject;

public class j extends e {

    // duration reported as "du"
    Long a = null;
    // page id reported as "pi"
    String l;
    // referrer reported as "rf"
    String m;

    /**
     * The referrer comes before the page id here, while the json writes "pi" before "rf". Swapped
     * arguments still compile.
     */
    public j(Context context, String referrer, String pageId, int eventId, Long duration) {
        super(context, eventId);
        this.m = referrer;
        this.l = pageId;
        this.a = duration;
    }

    @Override
    public f a() {
        return f.PAGE_VIEW;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            com.tencent.stat.common.k.a(json, "pi", l);
            com.tencent.stat.common.k.a(json, "rf", m);
            // "du" is left out when no duration was given.
            if (a != null) {
                json.put("du", a);
            }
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

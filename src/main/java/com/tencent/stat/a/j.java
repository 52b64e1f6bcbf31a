/*
 * Builds an event of kind f.PAGE_VIEW that writes a page id as pi, a referrer as rf and, when one
 * is given, a duration as du into the event JSON.
 */
package com.tencent.stat.a;

import android.content.Context;

import org.json.JSONObject;

public class j extends e {

    // duration reported as "du"
    Long duration = null;
    // page id reported as "pi"
    String pageId;
    // referrer reported as "rf"
    String referrer;

    /**
     * Note the order: referrer comes before pageId.
     */
    public j(Context context, String referrer, String pageId, int eventId, Long duration) {
        super(context, eventId);
        this.referrer = referrer;
        this.pageId = pageId;
        this.duration = duration;
    }

    @Override
    public f a() {
        return f.PAGE_VIEW;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            com.tencent.stat.common.k.a(json, "pi", pageId);
            com.tencent.stat.common.k.a(json, "rf", referrer);
            // du is left out when no duration was given, so a null duration and a zero duration
            // give different output.
            if (duration != null) {
                json.put("du", duration);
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

/*
 * Builds an event of kind f.SESSION_ENV that writes the user type as ut and an optional config
 * object as cfg, then passes the same JSON to the device helper for its fields.
 */
package com.tencent.stat.a;

import android.content.Context;

import org.json.JSONObject;

public class k extends e {

    // config reported as "cfg"
    private JSONObject config = null;
    private com.tencent.stat.common.a device = null;

    public k(Context context, int eventId, JSONObject config) {
        super(context, eventId);
        // The helper is built once per event from the constructor's context and is reused by each
        // call to a(JSONObject).
        device = new com.tencent.stat.common.a(context);
        this.config = config;

    }

    @Override
    public f a() {
        return f.SESSION_ENV;
    }

    @Override
    public boolean a(JSONObject json) {
        try {
            // "ut" is written only when user is set.
            if (user != null) {
                json.put("ut", user.getUserType());
            }
            if (config != null) {
                json.put("cfg", config);
            }
            device.a(json);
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

package com.tencent.wxop.stat.a;

import android.content.Context;

import com.tencent.wxop.stat.f;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A packet sent to the report address: a record with its session and time.
 */
public class a {

    private Context a;
    // session id, reported as "si"
    private int b;
    // creation time, seconds, reported as "ts"
    private long c;
    // the packet's record; its event id is reported as "ei", its values as "kv"
    private b d = new b();

    public a(Context context, int sessionId, String eventId, f options) {
        this.a = context;
        this.b = sessionId;
        this.c = System.currentTimeMillis() / 1000;
        this.d.a = eventId;
    }

    public b ab() {
        return d;
    }

    public Context ac() {
        return a;
    }

    // the JSON the packet is sent as
    public JSONObject ad() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("si", b);
        json.put("ts", c);
        json.put("ei", d.a);
        if (d.bm != null) {
            JSONObject kv = new JSONObject();
            for (Map.Entry<Object, Object> entry : d.bm.entrySet()) {
                kv.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.put("kv", kv);
        }
        return json;
    }
}

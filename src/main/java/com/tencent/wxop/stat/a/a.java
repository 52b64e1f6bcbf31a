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

    private Context context;
    // session id, reported as "si"
    private int sessionId;
    // creation time, seconds, reported as "ts"
    private long timestamp;
    // the packet's record; its event id is reported as "ei", its values as "kv"
    private b record = new b();

    public a(Context context, int sessionId, String eventId, f options) {
        this.context = context;
        this.sessionId = sessionId;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.record.a = eventId;
    }

    public b ab() {
        return record;
    }

    public Context ac() {
        return context;
    }

    // the JSON the packet is sent as
    public JSONObject ad() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("si", sessionId);
        json.put("ts", timestamp);
        json.put("ei", record.a);
        if (record.bm != null) {
            JSONObject kv = new JSONObject();
            for (Map.Entry<Object, Object> entry : record.bm.entrySet()) {
                kv.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.put("kv", kv);
        }
        return json;
    }
}

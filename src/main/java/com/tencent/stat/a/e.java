package com.tencent.stat.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.stat.common.User;

import org.json.JSONObject;

/**
 * Base of every event: its context, id, creation time and the user it is reported for.
 */
public abstract class e {

    // context the event was created with
    protected Context context;
    // event id
    protected int eventId;
    // creation time, seconds
    protected long timestamp;
    // user: type 0 on the first event ever on this device, 1 after
    protected User user;

    public e(Context context, int eventId) {
        this.context = context;
        this.eventId = eventId;
        this.timestamp = System.currentTimeMillis() / 1000;
        SharedPreferences sp = context.getSharedPreferences("stat_user", Context.MODE_PRIVATE);
        if (sp.getBoolean("seen", false)) {
            this.user = new User(1);
        } else {
            sp.edit().putBoolean("seen", true).commit();
            this.user = new User(0);
        }
    }

    public abstract f a();

    public abstract boolean a(JSONObject json);
}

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
    protected Context k_2;
    // event id
    protected int b;
    // creation time, seconds
    protected long c;
    // user: type 0 on the first event ever on this device, 1 after
    protected User e;

    public e(Context context, int eventId) {
        this.k_2 = context;
        this.b = eventId;
        this.c = System.currentTimeMillis() / 1000;
        SharedPreferences sp = context.getSharedPreferences("stat_user", Context.MODE_PRIVATE);
        if (sp.getBoolean("seen", false)) {
            this.e = new User(1);
        } else {
            sp.edit().putBoolean("seen", true).commit();
            this.e = new User(0);
        }
    }

    public abstract f a();

    public abstract boolean a(JSONObject json);
}

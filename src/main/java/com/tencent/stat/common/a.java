package com.tencent.stat.common;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's fields of a session event.
 */
public class a {

    private Context context;

    public a(Context context) {
        this.context = context;
    }

    // writes model ("md"), OS version ("ov"), language ("lg") and app version ("av")
    public void a(JSONObject json) throws JSONException {
        k.a(json, "md", Build.MODEL);
        k.a(json, "ov", Build.VERSION.RELEASE);
        k.a(json, "lg", Locale.getDefault().getLanguage());
        k.a(json, "av", k.r(context));
    }
}

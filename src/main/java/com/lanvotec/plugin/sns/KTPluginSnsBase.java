/*
 * Sets out what every sign-in and share plugin must provide. The metadata calls, such as name,
 * category, priority and version, take only a Context. The actions take a raw params map and a
 * KTPluginExecutor Callback, and some of them also return a value directly. integrationError takes
 * no callback and returns its problems as a list of KTPluginError.
 */
package com.lanvotec.plugin.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor.Callback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A sign-in and share plugin as the community SDK loads it: onCreate first, then any call.
 */
public abstract class KTPluginSnsBase {

    public abstract void onCreate(Context context);

    public abstract String getName(Context context);

    public abstract String getCategory(Context context);

    public abstract int getPriority(Context context);

    public abstract String getVersion(Context context);

    public abstract Object property(Context context, String key);

    public abstract boolean authorize(Context context, HashMap params, Callback callback);

    public abstract boolean postStatus(Context context, HashMap params, Callback callback);

    public abstract void requestUserInfo(Context context, HashMap params, Callback callback);

    public abstract void clearAuthorization(Context context, HashMap params, Callback callback);

    /**
     * account returns a KTSNSAccount, the type that KTSNSUtils saves and loads per plugin name.
     */
    public abstract KTSNSAccount account(Context context, HashMap params, Callback callback);

    /**
     * localizedName is overloaded: this form takes params and a callback, and the one further down
     * takes only a Context.
     */
    public abstract String localizedName(Context context, HashMap params, Callback callback);

    public abstract String region(Context context, HashMap params, Callback callback);

    public abstract Drawable localizedIcon(Context context, HashMap params, Callback callback);

    public abstract String[] shareableTargets(Context context, HashMap params, Callback callback);

    public abstract boolean checkAvailability(Context context, HashMap params, Callback callback);

    public abstract ArrayList<KTPluginError> integrationError(Context context, HashMap<String, Object> params);

    public abstract String localizedName(Context context);

    /**
     * Disabled actions come back as a single String, while enabled actions come as a list.
     */
    public abstract String getDisabledActions(Context context);

    public abstract ArrayList<String> getAbledActions(Context context);
}

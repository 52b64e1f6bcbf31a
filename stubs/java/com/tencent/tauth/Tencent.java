package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.AssistActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's entry point (the QQ sign-in service cannot be had here).
 * login and shareToQQ start AuthActivity / AssistActivity for a result and keep the listener
 * under the request code; the host hands the activity result to onActivityResultData. A result
 * is read from its extras: "response" (JSON text, with RESULT_OK) completes, "error_code",
 * "error_message" and "error_detail" report an error, anything else is a cancel.
 */
public class Tencent {
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_SHARE = 2;

    private static final HashMap<Integer, IUiListener> listeners = new HashMap<Integer, IUiListener>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        System.out.println("Tencent createInstance " + appId);
        return new Tencent(appId);
    }

    /** True when the QQ app is installed. */
    public boolean isSupportSSOLogin(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        System.out.println("Tencent login " + token.getAppId() + " scope=" + scope);
        listeners.put(REQUEST_LOGIN, listener);
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra("client_id", token.getAppId());
        intent.putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        System.out.println("Tencent shareToQQ " + params);
        listeners.put(REQUEST_SHARE, listener);
        Intent intent = new Intent(activity, AssistActivity.class);
        intent.putExtras(params);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /**
     * Delivers the result to the listener kept for requestCode, else to the one given.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener kept = listeners.remove(requestCode);
        if (kept != null) {
            listener = kept;
        }
        System.out.println("Tencent onActivityResultData " + requestCode + " " + resultCode);
        String response = data == null ? null : data.getStringExtra("response");
        if (resultCode == Activity.RESULT_OK && response != null) {
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.toString(), response));
                return;
            }
            listener.onComplete(json);
        } else if (data != null && data.hasExtra("error_code")) {
            listener.onError(new UiError(data.getIntExtra("error_code", 0), data.getStringExtra("error_message"),
                                         data.getStringExtra("error_detail")));
        } else {
            listener.onCancel();
        }
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /** expiresIn: seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token.getAccessToken()) && System.currentTimeMillis() < token.getExpiresAtMillis();
    }

    public boolean isReady() {
        return isSessionValid() && !TextUtils.isEmpty(token.getOpenId());
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        System.out.println("Tencent logout");
        token.setOpenId(null);
        token.setAccessToken(null, 0);
    }
}

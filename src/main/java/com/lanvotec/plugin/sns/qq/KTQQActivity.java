/*
 * Hosts the QQ login and share flows that KTPluginQQ starts. onCreate reads the action extra and
 * takes the callback, and for sharing the parameters, from KTPluginQQ's static fields. Login
 * stores the callback and hands authListener to the SDK; a successful result becomes a
 * KTSNSAccount, which is saved and dispatched. Sharing builds a bundle from the parameters and
 * reports through shareListener. Every listener method finishes the activity, and strings come
 * from KTPluginQQ.appContext, so the plugin's onCreate must have run first.
 */
package com.lanvotec.plugin.sns.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.qq.setup.QQSdkSetup;
import com.lanvotec.util.KTLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class KTQQActivity extends Activity {

    /**
     * Value of the action extra, set by KTPluginQQ.startAuthorize before it starts this activity.
     */
    public static final int ACTION_AUTHORIZE = 1;

    public static final String KEY_SIZE = "size";// 尺寸
    public static final String SIZE_SMALL = "small";
    public static final String SIZE_LARGE = "large";
    public static final String SIZE_MEDIUM = "medium";
    public static final String SIZE_LOGIN = "size_login";// 登录

    /**
     * Value of the action extra, set by KTPluginQQ.postStatus.
     */
    public static final int ACTION_POSTSTATUS = 2;
    /**
     * Keys that shareToQQ reads from the map postStatus passed in.
     */
    public static final String KEY_STATUSCONTENT = "content";
    public static final String KEY_STATUSURL = "url";
    public static final String KEY_STATUSTITILE = "title";
    public static final String KEY_STATUSIMAGE = "image";
    public static final String KEY_TARGET = "target";

    private int action;
    /**
     * Set by login or shareToQQ and used by whichever listener fires.
     */
    KTPluginExecutor.Callback callback;
    IUiListener authListener = new IUiListener() {
        @Override
        public void onCancel() {
            // A cancelled login is reported as 11005 with empty texts.
            KTPluginExecutor.dispatchExecutionFailure(callback,
                                                      new KTPluginError(11005, "", "", "",
                                                                        KTPluginQQ.appContext));
            KTQQActivity.this.finish();
        }

        @Override
        public void onComplete(Object response) {
            JSONObject params = (JSONObject) response;
            // A null response finishes without dispatching anything.
            if (response != null) {
                KTLog.d("KTQQActivity", "onComplete");
                String token = params.optString("access_token");
                String openid = params.optString("openid");
                String exTime = params.optString("expires_in");

                KTLog.v("KTQQActivity", "openid: " + openid + " exTime: " + exTime);
                // All three fields must be present; otherwise the required-params error is sent
                // and no account is saved.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openid) || TextUtils.isEmpty(exTime)) {
                    KTPluginExecutor.dispatchExecutionFailure(callback,
                                                              KTPluginError.requiredPramsMissedError(KTPluginQQ.appContext));
                    KTLog.e("KTQQActivity", "account params null");
                    KTQQActivity.this.finish();
                    return;
                }

                // expires_in is in seconds and becomes an absolute time in milliseconds. For
                // example, now = 1,000,000 ms and "7200" give 1,000,000 + 7,200,000 = 8,200,000.
                // KTPluginQQ.requestUserInfo turns it back into seconds left.
                long invalidTime = System.currentTimeMillis() + (Long.parseLong(exTime) * 1000);
                KTSNSAccount account = new KTSNSAccount();
                account.setAccessToken(token);
                account.setSnsId(KTPluginQQ.appContext.getString(QQSdkSetup.strings.pluginName));
                account.setUserId(openid);
                account.setAccessTokenSecret("");
                account.setRefreshToken("");
                account.setTokenExitTime("" + invalidTime);
                KTLog.d("KTQQActivity", "invalidTime: " + invalidTime);
                // Saved under the plugin name string, the same key KTPluginQQ loads accounts with.
                KTSNSUtils.saveAccount(KTPluginQQ.appContext, account, KTPluginQQ.appContext.getString(QQSdkSetup.strings.pluginName));
                KTPluginExecutor.dispatchExecutionSuccess(callback, account);
            }

            KTQQActivity.this.finish();
        }

        @Override
        public void onError(UiError error) {
            reportAuthError(KTPluginQQ.appContext, error, callback);
            KTQQActivity.this.finish();
        }
    };

    // 分享回调
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            KTPluginExecutor.dispatchExecutionFailure(callback,
                                                      new KTPluginError(11005, "", "", "",
                                                                        KTPluginQQ.appContext));
            KTQQActivity.this.finish();
        }

        @Override
        public void onComplete(Object response) {
            // The SDK's response object is passed to the caller as it is.
            KTPluginExecutor.dispatchExecutionSuccess(callback, response);
            KTLog.v("KTQQActivity", "onExecutionSuccess : " + response.toString());
            KTQQActivity.this.finish();
        }

        @Override
        public void onError(UiError error) {
            String desc = "";
            // desc prefers errorDetail over errorMessage; a null error dispatches nothing and only
            // finishes.
            if (error != null) {
                if (error.errorDetail != null) {
                    desc = error.errorDetail;

                } else if (error.errorMessage != null) {
                    desc = error.errorMessage;
                }
                String errorHead = error.errorCode + " " + KTPluginQQ.appContext.getResources().getString(QQSdkSetup.strings.requestFailed);
                KTLog.e("KTQQActivity", errorHead + " " + desc);
                String sdcard = KTPluginQQ.appContext.getString(QQSdkSetup.strings.sdcardUnavailable);
                // A message that contains the localized storage-unavailable text becomes 11008
                // with its own suggestion; any other error is 11006, with the error code at the
                // start of the head.
                if (error.errorMessage != null && error.errorMessage.indexOf(sdcard) != -1) {
                    KTPluginExecutor.dispatchExecutionFailure(callback,
                                                              new KTPluginError(11008,
                                                                                errorHead,
                                                                                desc,
                                                                                KTPluginQQ.appContext.getString(QQSdkSetup.strings.sdcardSuggestion),
                                                                                KTPluginQQ.appContext));
                } else {
                    KTPluginExecutor.dispatchExecutionFailure(callback,
                                                              new KTPluginError(11006,
                                                                                errorHead, desc, null,
                                                                                KTPluginQQ.appContext));
                }
            }

            KTQQActivity.this.finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results returned to this activity are forwarded to the SDK together with authListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives 0, which matches neither case, so nothing is started.
        action = intent.getIntExtra("action", 0);

        switch (action) {

            case ACTION_AUTHORIZE:
                login(KTQQActivity.this, KTPluginQQ.authorizeCallback);
                break;
            case ACTION_POSTSTATUS:
                shareToQQ(KTQQActivity.this, KTPluginQQ.pendingShareParams, KTPluginQQ.shareCallback);
                // The share parameters are cleared once handed over; the static callbacks are left
                // in place.
                KTPluginQQ.pendingShareParams = null;
                break;
        }
    }

    /** 登录错误提示 */
    private void reportAuthError(Context context, UiError error, KTPluginExecutor.Callback callback) {
        String desc = "";
        if (error != null) {
            if (!TextUtils.isEmpty(error.errorDetail)) {
                desc = error.errorDetail;

            } else if (!TextUtils.isEmpty(error.errorMessage)) {
                desc = error.errorMessage;
            }
            String errorHead = context.getResources().getString(QQSdkSetup.strings.requestFailed);
            KTLog.e("KTQQActivity", errorHead + " " + desc);
            String sdcard = context.getString(QQSdkSetup.strings.sdcardUnavailable);
            if (error.errorMessage != null && error.errorMessage.indexOf(sdcard) != -1) {
                KTPluginExecutor.dispatchExecutionFailure(callback,
                                                          new KTPluginError(11008, errorHead,
                                                                            desc,
                                                                            context.getString(QQSdkSetup.strings.sdcardSuggestion),
                                                                            context));
            } else {
                KTPluginExecutor.dispatchExecutionFailure(callback,
                                                          new KTPluginError(11007,
                                                                            errorHead, desc, null, context));
            }
        }
    }

    /**
     * 登录授权
     */
    private void login(Context context, KTPluginExecutor.Callback callback) {
        this.callback = callback;
        // "all" is the permission scope passed to the SDK login.
        KTPluginQQ.tencent.login(this, "all", authListener);
    }


    private void shareToQQ(Context context, HashMap params, KTPluginExecutor.Callback callback) {
        this.callback = callback;
        String title = (String) params.get(KEY_STATUSTITILE);
        String summary = (String) params.get(KEY_STATUSCONTENT);
        String targetUrl = (String) params.get(KEY_STATUSURL);
        ArrayList<String> image = new ArrayList<String>();
        Object obj = params.get(KEY_STATUSIMAGE);
        if (obj != null) {
            image.add((String) obj);
        }

        // A missing summary becomes empty, and a missing title becomes the summary's first 20
        // characters or fewer plus "...". A 30-character summary gives its first 20 characters and
        // "...", and an empty one gives just "...".
        if (summary == null) {
            summary = "";
        }

        // 没有标题时取正文前20个字符
        if (title == null && summary != null) {
            int len = Math.min(summary.length(), 20);
            title = summary.substring(0, len) + "...";
        }

        // A missing URL falls back to a fixed default web address.
        if (targetUrl == null) {
            targetUrl = "http://www.baidu.com";
        }

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        // The raw image entry is passed as is, so it is null when no image was given.
        bundle.putString("imageUrl", (String) obj);
        KTPluginQQ.tencent.shareToQQ(this, bundle, shareListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}

/*
 * Implements the QQ social plugin. It reads the app id from manifest metadata, builds the SDK
 * instance, checks the manifest and permission setup, and exposes login, sharing, profile lookup
 * and sign-out through the plugin base class. Login and sharing do not run here: authorize and
 * postStatus put their callback (and, for sharing, the parameters) in static fields and start
 * KTQQActivity, which reads them back and reports the outcome. Each action passes through
 * checkAvailability first, which sends any failure to the callback itself, so work only continues
 * on true. Stored accounts are loaded with KTSNSUtils under the plugin name, which is the same key
 * KTQQActivity saves them under.
 */
package com.lanvotec.plugin.sns.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.KTPluginExecutor.Callback;
import com.lanvotec.plugin.sns.KTPluginSnsBase;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.qq.setup.QQSdkSetup;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SysUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KTPluginQQ extends KTPluginSnsBase {
    /**
     * postStatus sets this, and KTQQActivity.onCreate reads it and then sets it to null; the keys
     * it carries are KTQQActivity's KEY_STATUS* constants.
     */
    static HashMap pendingShareParams;// 等待分享的内容参数
    /**
     * Static so that KTQQActivity can pick it up; a new share call overwrites it even if the
     * earlier activity has not started yet.
     */
    static Callback shareCallback;// 分享结果的回调
    /**
     * Filled by startAuthorize and read by KTQQActivity.onCreate; a second authorize before the
     * activity runs replaces the first callback.
     */
    static Callback authorizeCallback;// 授权结果的回调
    /**
     * Created by onCreate and rebuilt on every authorize and postStatus call. requestUserInfo,
     * clearAuthorization and checkAvailability use the existing instance.
     */
    static Tencent tencent;
    /**
     * Set in onCreate and used by KTQQActivity to load strings and save the account, so onCreate
     * must run before any login or share result comes back.
     */
    static Context appContext;


    /**
     * validateIntegration checks these; each one that is missing is listed in the failure reason.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.INTERNET",
        "android.permission.ACCESS_NETWORK_STATE"};
    private String appId;
    private HashMap<String, Object> properties;// 插件属性

    /**
     * Collected once in onCreate with no callback, so it holds every problem found then;
     * integrationError appends to this same list and returns it.
     */
    private ArrayList<KTPluginError> integrationErrors;// 配置错误信息

    /**
     * 初始化
     */
    @Override
    public void onCreate(Context context) {
        // SDK setup runs first.
        QQSdkSetup.initSdk(context);
        appContext = context;
        // loadAppId must run before initTencent, which passes appId to createInstance, and before
        // validateIntegration, which reports an empty appId.
        loadAppId(context);
        initTencent(context);

        // A null callback makes validateIntegration run every check and gather all errors instead
        // of stopping at the first one.
        integrationErrors = validateIntegration(context, null);
    }

    /**
     * Replaces the shared static instance each time it is called; an Activity is reduced to its
     * application context before it is handed to the SDK.
     */
    private void initTencent(Context context) {
        Context appContext = context;
        if (context instanceof Activity) {
            appContext = ((Activity) context).getApplicationContext();
        }
        tencent = Tencent.createInstance(appId, appContext);

        KTLog.v("Lanvotec Integration Issue", "Tencent Instance = " + tencent);
    }

    private final void loadAppId(Context context) {
        // The metadata is read only while appId is still null, so later calls keep the first value
        // found.
        if (appId == null) {
            appId = SysUtils.getMetaData(context, "QQ_APPID");
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(QQSdkSetup.strings.pluginName);
    }

    @Override
    public String getCategory(Context context) {
        return context.getString(QQSdkSetup.strings.category);
    }

    @Override
    public int getPriority(Context context) {
        return context.getResources().getInteger(QQSdkSetup.integers.priority);
    }

    @Override
    public String getVersion(Context context) {
        return context.getString(QQSdkSetup.strings.version);
    }

    @Override
    public Object property(Context context, String key) {
        // The map is built on the first call with strings from that call's context and reused
        // afterwards; an unknown key returns null.
        if (properties == null) {
            properties = new HashMap<String, Object>();
            properties.put("region", "China");
            properties.put("image.type", context.getString(QQSdkSetup.strings.imageType));
            properties.put("image.path.type", context.getString(QQSdkSetup.strings.imagePathType));

            properties.put("sns_sdk_type", "Standard");
        }
        return properties.get(key);
    }

    @Override
    public boolean authorize(Context context, HashMap params, Callback callback) {

        // Rebuilds the SDK instance, then starts the login activity only if checkAvailability
        // passes; the outcome reaches the caller only through callback, and false is returned in
        // both branches.
        initTencent(context);
        KTLog.v("Lanvotec Integration Issue", "KTPluginQQ.authorize");

        if (checkAvailability(context, params, callback)) {
            startAuthorize(context, callback);
        }

        return false;
    }

    @Override
    public boolean postStatus(Context context, HashMap params, Callback callback) {
        KTLog.v("Lanvotec Integration Issue", "KTPluginQQ.postStatus，context=context," + "params=" + params);

        // The instance is rebuilt before checkAvailability because its SSO check uses tencent; on
        // success the params and callback are parked for KTQQActivity, which starts the share.
        initTencent(context);
        if (checkAvailability(context, params, callback)) {
            pendingShareParams = params;
            shareCallback = callback;
            Intent intent = new Intent(context, KTQQActivity.class);
            intent.putExtra("action", KTQQActivity.ACTION_POSTSTATUS);
            context.startActivity(intent);
        }

        return false;
    }

    @Override
    public void requestUserInfo(final Context context, HashMap params, final Callback callback) {
        // Restores the saved session into the SDK instance and asks for the profile; every result,
        // failures included, goes through callback.
        if (checkAvailability(context, params, callback)) {
            final KTSNSAccount account = KTSNSUtils.loadAccount(context, getName(context));
            if (account != null) {
                tencent.setOpenId(account.getUserId());
                String extime = account.getTokenExitTime();
                // The stored expiry is an absolute time in milliseconds written by KTQQActivity;
                // subtracting now and dividing by 1000 gives the seconds left. For example, an
                // expiry 3,600,000 ms ahead becomes "3600", and an expiry in the past gives a
                // negative number.
                long invalidTime = (Long.parseLong(extime) - System.currentTimeMillis()) / 1000;
                tencent.setAccessToken(account.getAccessToken(), "" + invalidTime);
                KTLog.v("Lanvotec Integration Issue", "account: " + account.getUserId());

                // isReady is checked after the openid and token are set; if the SDK does not
                // accept them, the same access-denied error as for a missing account is sent.
                if (tencent.isReady()) {
                    UserInfo info = new UserInfo(context, tencent.getQQToken());
                    info.getUserInfo(new IUiListener() {
                        @Override
                        public void onCancel() {
                            String str = "Error: Cancelled";
                            KTLog.e("Lanvotec Integration Issue", str);
                            KTPluginExecutor.dispatchExecutionFailure(callback,
                                                                      new KTPluginError(11006, str,
                                                                                        "", "", context));
                        }

                        @Override
                        public void onComplete(Object response) {
                            JSONObject json = (JSONObject) response;
                            try {
                                int ret = json.getInt("ret");
                                // A non-negative ret is a server status handled by the switch; a
                                // negative one is reported as 11007 with the server's msg text as
                                // the reason.
                                if (ret >= 0) {
                                    switch (ret) {
                                        case 0:// 成功
                                            KTSNSUser user = new KTSNSUser();
                                            user.setSnsType(getName(context));
                                            user.setAvatarUrl(json.optString("figureurl_qq_1"));
                                            user.setLargeAvatarUrl(json.optString("figureurl_qq_2"));
                                            String name = json.optString("nickname");
                                            user.setNickname(name);
                                            user.setScreenName(name);
                                            user.setCity("");
                                            user.setUserId(account.getUserId());
                                            String sGender = json.optString("gender");
                                            String strDef = context.getString(QQSdkSetup.strings.genderMale);
                                            // Gender is 1 only when the text equals the localized
                                            // male string; anything else, an empty field included,
                                            // becomes 2.
                                            int gender = 2;
                                            if (strDef.equals(sGender)) {
                                                gender = 1;
                                            } else {
                                                gender = 2;
                                            }
                                            user.setGender(gender);
                                            KTPluginExecutor.dispatchExecutionSuccess(callback, user);
                                            break;
                                        case 100030:// 要重新登陆
                                            KTLog.e("Lanvotec Integration Issue", "需要重新登录");
                                            // Starts a fresh login with the same callback, so on
                                            // success this caller receives a KTSNSAccount from
                                            // KTQQActivity rather than a KTSNSUser.
                                            startAuthorize(context, callback);
                                            break;
                                        case 100031:
                                            // 100031 is reported with the same access-denied texts
                                            // that accessDeniedError uses.
                                            String str31 = context.getString(QQSdkSetup.strings.accessDeniedDescription);
                                            String strReason = context.getString(QQSdkSetup.strings.accessDeniedSuggestion);
                                            KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(
                                                                                                                  11007,
                                                                                                                  str31,
                                                                                                                  str31,
                                                                                                                  strReason,
                                                                                                                  context));
                                            break;
                                        default:
                                            // Any other non-negative code is sent as a generic
                                            // request failure, with no suggestion.
                                            String desc = appContext.getResources().getString(QQSdkSetup.strings.requestFailed);
                                            KTLog.e("Lanvotec Integration Issue", desc);
                                            KTPluginExecutor.dispatchExecutionFailure(callback, new KTPluginError(
                                                                                                                  11007,
                                                                                                                  desc,
                                                                                                                  desc,
                                                                                                                  null,
                                                                                                                  context));
                                            break;
                                    }
                                } else {
                                    String errorReason = json.optString("msg");
                                    KTPluginExecutor.dispatchExecutionFailure(callback,
                                                                              new KTPluginError(
                                                                                                11007,
                                                                                                "", errorReason, "",
                                                                                                context));
                                }
                            } catch (JSONException e) {
                                // Reached when ret is absent or is not an int; the raw JSON is
                                // logged and sent as the description.
                                String failedStr = "JSONException: " + json.toString();
                                KTLog.e("Lanvotec Integration Issue", failedStr);

                                KTPluginExecutor.dispatchExecutionFailure(callback,
                                                                          new KTPluginError(
                                                                                            11006,
                                                                                            failedStr, "", "", context));
                            }
                        }

                        @Override
                        public void onError(UiError error) {
                            String desc = "Error: " + error;
                            KTLog.e("Lanvotec Integration Issue", desc);
                            KTPluginExecutor.dispatchExecutionFailure(callback,
                                                                      new KTPluginError(11006, desc,
                                                                                        "", "", context));
                        }

                    });
                } else {
                    KTPluginExecutor.dispatchExecutionFailure(callback, accessDeniedError(context));
                }
            } else {
                KTPluginExecutor.dispatchExecutionFailure(callback, accessDeniedError(context));
            }
        }
    }

    /**
     * 11007 with the access-denied texts: no stored account, or its session is not ready.
     */
    private KTPluginError accessDeniedError(Context context) {
        String description = context.getString(QQSdkSetup.strings.accessDeniedDescription);
        String recoverySuggestion = context.getString(QQSdkSetup.strings.accessDeniedSuggestion);
        return new KTPluginError(11007, description, description, recoverySuggestion, context);
    }

    @Override
    public void clearAuthorization(Context context, HashMap params, Callback callback) {
        // Uses the instance created in onCreate or by the last authorize or postStatus; any valid
        // SDK session is ended before the stored account is deleted.
        if (tencent.isSessionValid()) {
            tencent.logout(context);
        }
        KTSNSUtils.clearAuthorization(context, getName(context));
        // A null callback is allowed and only skips the success notice, which carries no result
        // object.
        if (callback != null) {
            KTPluginExecutor.dispatchExecutionSuccess(callback, null);
        }
    }

    @Override
    public KTSNSAccount account(Context context, HashMap params, Callback callback) {
        return KTSNSUtils.loadAccount(context, getName(context));
    }

    @Override
    public String localizedName(Context context, HashMap params, Callback callback) {
        return context.getString(QQSdkSetup.strings.localizedName);
    }

    @Override
    public String region(Context context, HashMap params, Callback callback) {
        return "China";
    }

    @Override
    public Drawable localizedIcon(Context context, HashMap params, Callback callback) {
        // Returns null for a null context. With no params the icon is always returned. With params
        // it is returned only when size is "medium" in any case and target is empty or equals the
        // plugin name, so {size: "small"} yields null.
        Drawable localizedIcon = null;
        // param为空时
        if (context != null) {
            if (params == null) {
                localizedIcon = context.getResources().getDrawable(QQSdkSetup.drawables.icon);
            } else {
                // params不为空时，判断是否目标平台和大小
                String size = (String) params.get("size");
                String target = (String) params.get("target");

                boolean isTagetQQ = true;
                // An absent or empty target is treated as naming this plugin.
                if (!TextUtils.isEmpty(target)) {
                    isTagetQQ = target.equals(getName(context)) ? true : false;
                }

                boolean isSizeMedium = "medium".equalsIgnoreCase(size);

                if (isTagetQQ && isSizeMedium) {
                    localizedIcon = context.getResources().getDrawable(QQSdkSetup.drawables.icon);
                }
            }
        }

        return localizedIcon;
    }

    @Override
    public String[] shareableTargets(Context context, HashMap params, Callback callback) {
        return context.getResources().getStringArray(QQSdkSetup.arrays.shareableTargets);
    }

    /**
     * 检查整合性
     * 
     * @param callback
     *            回调，若为空则不执行回调
     */
    private ArrayList<KTPluginError> validateIntegration(Context context, Callback callback) {
        // Checks run in this order: app id, AssistActivity, AuthActivity, permissions, app_name
        // string. With a callback, the first failure is dispatched and returned alone; without
        // one, every failure is collected and nothing is dispatched.
        ArrayList<KTPluginError> errors = new ArrayList<KTPluginError>();

        // appId为空
        if (TextUtils.isEmpty(appId)) {
            String description = context.getString(QQSdkSetup.strings.appIdMissingDescription);
            String failureReason = context.getString(QQSdkSetup.strings.appIdMissingReason);
            String recoverySuggestion = context.getString(QQSdkSetup.strings.appIdSuggestion);
            KTPluginError ktError = new KTPluginError(11002,
                                                      description,
                                                      failureReason,
                                                      recoverySuggestion,
                                                      context);
            errors.add(ktError);

            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }

        // Manifest中未注册AssistActivity
        String assistActivityName = "com.tencent.connect.common.AssistActivity";
        String authActivityName = "com.tencent.tauth.AuthActivity";
        // Both SDK activities must be declared in the host manifest, and each missing one is a
        // separate 11002 error.
        if (!SysUtils.checkActivity(context, assistActivityName)) {
            String description = context.getString(QQSdkSetup.strings.assistActivityMissingDescription);
            String failureReason = context.getString(QQSdkSetup.strings.assistActivityMissingReason);
            String recoverySuggestion = context.getString(QQSdkSetup.strings.assistActivitySuggestion);
            KTPluginError ktError = new KTPluginError(11002,
                                                      description,
                                                      failureReason,
                                                      recoverySuggestion,
                                                      context);
            errors.add(ktError);

            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }

        // Manifest中未注册AuthActivity
        if (!SysUtils.checkActivity(context, authActivityName)) {
            String description = context.getString(QQSdkSetup.strings.authActivityMissingDescription);
            String failureReason = context.getString(QQSdkSetup.strings.authActivityMissingReason);
            String recoverySuggestion = context.getString(QQSdkSetup.strings.authActivitySuggestion);
            KTPluginError ktError = new KTPluginError(11002,
                                                      description,
                                                      failureReason,
                                                      recoverySuggestion,
                                                      context);
            errors.add(ktError);

            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }

        // 权限检查
        List<String> notSetPermissions = SysUtils.checkPerssion(context, REQUIRED_PERMISSIONS);
        if (notSetPermissions != null && !notSetPermissions.isEmpty()) {
            String description = context.getString(QQSdkSetup.strings.permissionMissingDescription);
            String failureReason = context.getString(QQSdkSetup.strings.permissionMissingReason);
            String recoverySuggestion = context.getString(QQSdkSetup.strings.permissionSuggestion);

            for (String permission : notSetPermissions) {
                // Each missing permission is added to the reason on its own line, followed by a
                // newline.
                failureReason += permission + "\n";
            }

            KTPluginError ktError = new KTPluginError(11002,
                                                      description,
                                                      failureReason,
                                                      recoverySuggestion,
                                                      context);
            errors.add(ktError);

            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }

        // 应用名称无法获取
        int stringResourceId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        if (stringResourceId == 0) {
            String description = context.getString(QQSdkSetup.strings.appNameMissingDescription);
            String failureReason = context.getString(QQSdkSetup.strings.appNameMissingReason);
            String recoverySuggestion = context.getString(QQSdkSetup.strings.appNameSuggestion);
            for (String permission : notSetPermissions) {
                failureReason += permission + "\n";
            }

            KTPluginError ktError = new KTPluginError(11002,
                                                      description,
                                                      failureReason,
                                                      recoverySuggestion,
                                                      context);
            errors.add(ktError);

            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }

        return errors;
    }

    @Override
    public boolean checkAvailability(Context context, HashMap params, Callback callback) {
        // Every failure is dispatched to callback before false is returned: integration errors by
        // validateIntegration, the rest here. Checks stop at the first failure.
        boolean support = true;
        // 检查配置错误
        ArrayList<KTPluginError> errors = validateIntegration(context, callback);

        if (!errors.isEmpty()) {
            support = false;
        } else {

            // 检查是否支持SSO登录
            KTLog.v(getClass().getSimpleName(), "plugin.qq.checkAvailability,mTencent=" + tencent);

            // SSO support can only be tested with an Activity; any other context counts as
            // unsupported and fails with 11001.
            boolean supportSSOLogin = context instanceof Activity && tencent.isSupportSSOLogin((Activity) context);

            if (!supportSSOLogin) {
                // 不支持该平台
                String description = context.getString(QQSdkSetup.strings.ssoUnsupportedDescription);
                String failureReason = context.getString(QQSdkSetup.strings.ssoUnsupportedReason);
                String recoverySuggestion = context.getString(QQSdkSetup.strings.ssoUnsupportedSuggestion);

                KTPluginError ktError = new KTPluginError(11001,
                                                          description,
                                                          failureReason,
                                                          recoverySuggestion,
                                                          context);

                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                support = false;
            } else if (!SysUtils.isNetworkAvailable(context)) {
                String description = context.getString(QQSdkSetup.strings.networkUnavailableDescription);
                String failureReason = context.getString(QQSdkSetup.strings.networkUnavailableReason);
                String recoverySuggestion = context.getString(QQSdkSetup.strings.networkSuggestion);

                KTPluginError ktError = new KTPluginError(11009,
                                                          description,
                                                          failureReason,
                                                          recoverySuggestion,
                                                          context);

                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                support = false;
            }
        }

        return support;
    }

    private void startAuthorize(Context context, Callback callback) {
        // Ends any valid session so that login starts from scratch, then parks the callback in the
        // static field that KTQQActivity.onCreate reads.
        if (tencent.isSessionValid()) {
            tencent.logout(context);
        }

        authorizeCallback = callback;
        Intent intent = new Intent(context, KTQQActivity.class);
        intent.putExtra("action", KTQQActivity.ACTION_AUTHORIZE);
        context.startActivity(intent);

    }

    @Override
    public ArrayList<KTPluginError> integrationError(Context context, HashMap<String, Object> params) {

        // 此测试仅是通过测试key列表来辅助测试，可能不会发现所有的配置错误
        if (params != null) {
            // testKeysStart is an Integer index into testKeys. When the configured appId equals
            // that entry, an 11002 test-key error is appended to the list built in onCreate.
            // Without both keys, the list is returned unchanged.
            String testKeys[] = (String[]) params.get("testKeys");
            if (testKeys != null) {

                Object startIdxObj = params.get("testKeysStart");
                if (startIdxObj != null) {
                    int idx = (Integer) startIdxObj;
                    String testAppkey = testKeys[idx];

                    if (appId != null && appId.equals(testAppkey)) {
                        String description = context.getString(QQSdkSetup.strings.testAppIdDescription);
                        String failureReason = context.getString(QQSdkSetup.strings.testAppIdReason);
                        String recoverySuggestion = context.getString(QQSdkSetup.strings.appIdSuggestion);
                        KTPluginError ktError = new KTPluginError(11002,
                                                                  description,
                                                                  failureReason,
                                                                  recoverySuggestion,
                                                                  context);
                        integrationErrors.add(ktError);
                    }
                }
            }
        }

        return integrationErrors;
    }

    @Override
    public String localizedName(Context context) {
        return localizedName(context, null, null);
    }

    @Override
    public String getDisabledActions(Context context) {
        return context.getString(QQSdkSetup.strings.disabledActions);
    }

    @Override
    public ArrayList<String> getAbledActions(Context context) {
        // Starts with both actions and removes them according to the comma-separated disabled
        // list: "authorize" drops qq_login and "postStatus" drops qq_share, so
        // "authorize,postStatus" leaves an empty list.
        ArrayList<String> abledActions = new ArrayList<String>();
        abledActions.add("qq_login");
        abledActions.add("qq_share");

        String disabledActionsStr = getDisabledActions(context);
        if (!TextUtils.isEmpty(disabledActionsStr)) {
            String[] disabledActions = disabledActionsStr.split(",");

            for (int i = 0; i < disabledActions.length; i++) {

                // Entries are compared exactly, with no trimming, so " postStatus" with a leading
                // space removes nothing.
                boolean isAuthorize = "authorize".equals(disabledActions[i]);
                if (isAuthorize) {
                    abledActions.remove("qq_login");// 屏蔽登录
                }

                boolean isPostStatus = "postStatus".equals(disabledActions[i]);
                if (isPostStatus) {
                    abledActions.remove("qq_share");
                }
            }
        }
        return abledActions;
    }

}

/*
 * Stores, loads and clears a plugin's KTSNSAccount in private SharedPreferences. saveAccount
 * writes all six fields, and commit writes them synchronously before it returns. loadAccount
 * rebuilds an account only when accessToken is present, and clearAuthorization empties the
 * plugin's file.
 */
package com.lanvotec.plugin.sns;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each plugin's account in a SharedPreferences file of its own, named after the plugin.
 */
public class KTSNSUtils {

    private static final String PREFS_PREFIX = "kt_sns_account_";

    /**
     * The file is chosen by the name alone, so save, load and clear must get exactly the same
     * name; "qq" and "QQ" give two different files.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(PREFS_PREFIX + name, Context.MODE_PRIVATE);
    }

    public static void saveAccount(Context context, KTSNSAccount account, String name) {
        prefs(context, name).edit()
                            .putString("accessToken", account.getAccessToken())
                            .putString("snsId", account.getSnsId())
                            .putString("userId", account.getUserId())
                            .putString("accessTokenSecret", account.getAccessTokenSecret())
                            .putString("refreshToken", account.getRefreshToken())
                            .putString("tokenExitTime", account.getTokenExitTime())
                            .commit();
    }

    /**
     * null when no account is saved under the name.
     */
    public static KTSNSAccount loadAccount(Context context, String name) {
        SharedPreferences prefs = prefs(context, name);
        // Only this key decides, so an account saved with a null access token loads as null even
        // when its other fields were written.
        if (!prefs.contains("accessToken")) {
            return null;
        }
        KTSNSAccount account = new KTSNSAccount();
        account.setAccessToken(prefs.getString("accessToken", null));
        account.setSnsId(prefs.getString("snsId", null));
        account.setUserId(prefs.getString("userId", null));
        account.setAccessTokenSecret(prefs.getString("accessTokenSecret", null));
        account.setRefreshToken(prefs.getString("refreshToken", null));
        account.setTokenExitTime(prefs.getString("tokenExitTime", null));
        return account;
    }

    public static void clearAuthorization(Context context, String name) {
        // clear removes every key in this plugin's file, so a later loadAccount returns null.
        prefs(context, name).edit().clear().commit();
    }
}

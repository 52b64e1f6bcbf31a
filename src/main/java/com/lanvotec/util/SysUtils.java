/*
 * Asks the package manager and the connectivity service about this application: its meta-data
 * values, declared activities, requested permissions and whether a network is connected. Each
 * method asks the system afresh and keeps no state. When the package lookup fails, the methods
 * return null, false or the whole permission list instead of throwing.
 */
package com.lanvotec.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SysUtils {

    /**
     * The application meta-data value as text, or null when the key is absent. Numeric values
     * come back as numbers and are turned into their text.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                                                                                  PackageManager.GET_META_DATA);
            // metaData itself is null when the application declares no meta-data, so that case is
            // checked before get and also gives null.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            KTLog.d("SysUtils", "getMetaData " + key, e);
            return null;
        }
    }

    /**
     * Whether the activity is declared in this application's manifest.
     */
    public static boolean checkActivity(Context context, String className) {
        try {
            // Flags of 0 are enough here, because only whether the lookup throws matters, not the
            // ActivityInfo it returns.
            context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The permissions of the list that the manifest does not request.
     */
    public static List<String> checkPerssion(Context context, String[] permissions) {
        List<String> notSet = new ArrayList<String>();
        List<String> requested = new ArrayList<String>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                                                                          PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests no permissions, and then
            // requested stays empty.
            if (info.requestedPermissions != null) {
                requested = Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, requested stays empty, so every permission passed in is
            // reported as missing.
            KTLog.d("SysUtils", "checkPerssion", e);
        }
        for (String permission : permissions) {
            if (!requested.contains(permission)) {
                notSet.add(permission);
            }
        }
        return notSet;
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager, no active network, or a network that exists but is not connected all
        // give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Passes the connectivity check to SysUtils.isNetworkAvailable unchanged, so code in this package
 * can call it here.
 */
package com.td.utils;

import android.content.Context;

import com.lanvotec.util.SysUtils;

public class APNUtil {

    public static boolean isNetworkAvailable(Context context) {
        return SysUtils.isNetworkAvailable(context);
    }
}

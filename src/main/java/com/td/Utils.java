/*
 * Keeps a static reference to the game's activity and uses it to quit or restart the app.
 * setActivity must run before exitApplication or restartPackage, because both of them use the
 * stored activity directly.
 */
package com.td;

import android.app.Activity;
import android.content.Intent;

public class Utils {

    private static Activity activity = null;
    private static int sdkStatus = 1;

    public static void setActivity(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void SetSdkStatus(int status) {
        sdkStatus = status;
    }

    public static void exitApplication() {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 重启游戏：以新的任务启动本包的入口，然后退出当前进程
     */
    public static void restartPackage() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task and first
        // removes the activities of the old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        exitApplication();
    }
}

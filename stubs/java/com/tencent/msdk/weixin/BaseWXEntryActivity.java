package com.tencent.msdk.weixin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the MSDK WeChat entry activity (a sign-in service that cannot be had here):
 * it finishes as soon as it is created.
 */
public class BaseWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("BaseWXEntryActivity onCreate");
        finish();
    }
}

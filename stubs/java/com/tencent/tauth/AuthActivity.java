package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK's sign-in activity (the QQ sign-in service cannot be had here):
 * it signs nobody in and finishes at once with RESULT_CANCELED.
 */
public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println(getClass().getSimpleName() + " onCreate " + getIntent().getExtras());
        setResult(RESULT_CANCELED);
        finish();
    }
}

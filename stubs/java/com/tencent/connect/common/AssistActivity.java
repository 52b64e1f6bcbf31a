package com.tencent.connect.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK's share activity (the QQ sign-in service cannot be had here):
 * it shares nothing and finishes at once with RESULT_CANCELED.
 */
public class AssistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("AssistActivity onCreate " + getIntent().getExtras());
        setResult(RESULT_CANCELED);
        finish();
    }
}

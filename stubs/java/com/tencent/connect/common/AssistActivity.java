package com.tencent.connect.common;

import com.tencent.tauth.AuthActivity;

/**
 * Stand-in for the QQ open SDK's share activity (the QQ sign-in service cannot be had here):
 * like the sign-in stand-in, it shares nothing and finishes at once with RESULT_CANCELED.
 */
public class AssistActivity extends AuthActivity {
}

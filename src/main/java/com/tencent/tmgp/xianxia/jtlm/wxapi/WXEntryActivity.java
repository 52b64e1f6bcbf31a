/*
 * Declares an activity that inherits all behavior from BaseWXEntryActivity unchanged.
 */
package com.tencent.tmgp.xianxia.jtlm.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}

/*
 * Application startup that loads a native library, reads the SIM operator code and starts a
 * payment SDK only when the code is one of two listed values.
 */
package com.tencent.tmgp.xianxia.jtlm;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application {
	 
    @Override
	public void onCreate() {
        super.onCreate();

        // Loading comes first; if the library is missing, UnsatisfiedLinkError ends onCreate
        // before the operator check.
        System.loadLibrary("megjb");

        //##适配多卡##
        System.out.println("operator 01 CmgameApplication");
        TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getSimOperator();
        System.out.println("operator "+operator);

        //支付
        if (operator != null) {
            if (operator.equals("46001") || operator.equals("46006")) {
                // The result listener is empty, so payment results are not handled here.
                Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {

                    @Override
                    public void PayResult(String paycode, int flag, int leftday, String msg) {

                    }
                });
            }

        }
        //##适配多卡##

    }

}

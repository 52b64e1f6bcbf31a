package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for the Unicom billing SDK, which cannot be had here. It keeps the listener it is
 * given and never reports a payment.
 */
public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int leftday, String msg);
    }

    private static final Utils instance = new Utils();

    private UnipayPayResultListener listener;

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        this.listener = listener;
        System.out.println("unicom initSDK " + context.getPackageName());
    }
}

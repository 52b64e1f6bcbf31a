/*
 * Starts GameActivity and its application under Robolectric, with System.out redirected into a
 * buffer so printed lines can be checked. One test checks the engine view and the channel picked
 * at start. The other checks which SIM operators make the application set up billing.
 */
package com.tencent.tmgp.xianxia.jtlm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import com.td.PlatformAndroid;
import com.td.Utils;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream old = System.out;

    @Before public void capture() { System.setOut(new PrintStream(out, true)); }
    /**
     * Restores the real stream, then echoes the captured text so it still shows in the test
     * output.
     */
    @After public void restore() { System.setOut(old); System.out.print(out); }

    // The start shows the engine view and picks the manifest's channel (the native
    // library the application loaded takes nativeSetPlatform).
    @Test public void startChoosesChannel() {
        // Clearing the static platform and the current name makes the start choose the channel
        // afresh, rather than keep another test's choice.
        ReflectionHelpers.setStaticField(PlatformAndroid.class, "platform", null);
        PlatformAndroid.currPlatform = "";
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(a, Utils.getActivity());
        ViewGroup content = a.findViewById(android.R.id.content);
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
        assertEquals("zhinei", PlatformAndroid.currPlatform);
        assertTrue(out.toString().contains("error Platform is zhinei"));
    }

    @Test public void onlyUnicomOperatorsInitBilling() {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        for (String op : new String[] {"46001", "46006", "46000", ""}) {
            // Clearing the buffer for each operator ties each check to this pass of onCreate
            // alone.
            out.reset();
            shadowOf(tm).setSimOperator(op);
            RuntimeEnvironment.getApplication().onCreate();
            // Only 46001 and 46006 match 4600[16], so 46000 and the empty operator must not print
            // the billing line; op serves as the failure message.
            assertEquals(op, op.matches("4600[16]"), out.toString().contains("unicom initSDK"));
        }
    }
}

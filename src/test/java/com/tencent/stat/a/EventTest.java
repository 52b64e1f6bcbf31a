/*
 * Checks the JSON that each statistics event writes. Every test builds an event on the Robolectric
 * application context, fills a fresh JSONObject through written() and reads back its keys.
 * StatConfig settings, and the telephony and connectivity state that net() shadows, feed fields
 * such as qq, er, op and cn.
 */
package com.tencent.stat.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import org.robolectric.RuntimeEnvironment;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatConfig;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    Context c = RuntimeEnvironment.getApplication();

    /**
     * Fails the test unless the event's a(JSONObject) reports success, then returns the object it
     * filled.
     */
    JSONObject written(e ev) {
        JSONObject j = new JSONObject();
        assertTrue(ev.a(j));
        return j;
    }

    void net() {
        shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        NetworkInfo n = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection to supply the WIFI that the
        // cn field is expected to carry.
        ReflectionHelpers.setField(n, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(n);
    }

    @Test
    public void sessionEnvWritesUserConfigAndDevice() throws Exception {
        // A config object gives ut 0 and is copied under cfg; the null case below gives ut 1 and
        // no cfg.
        JSONObject j = written(new k(c, 1, new JSONObject("{\"x\":1}")));
        assertEquals(0, j.getInt("ut"));
        assertEquals(1, j.getJSONObject("cfg").getInt("x"));
        assertEquals("1.0", j.getString("av"));
        assertTrue(j.has("md") && j.has("ov") && j.has("lg"));
        j = written(new k(c, 1, null));
        assertEquals(1, j.getInt("ut"));
        assertFalse(j.has("cfg"));
    }

    @Test
    public void additionWritesQqThenProps() throws Exception {
        StatConfig.setQQ("10001");
        JSONObject j = written(new a(c, 1, Collections.singletonMap("lv", 3)));
        assertEquals("10001", j.getString("qq"));
        assertEquals(3, j.getInt("lv"));
        // Properties are written after qq, so a qq property replaces the value set through
        // StatConfig.setQQ.
        assertEquals("9", written(new a(c, 1, Collections.singletonMap("qq", "9"))).getString("qq"));
    }

    @Test
    public void errorWritesTextAndCode() throws Exception {
        JSONObject j = written(new d(c, 1, 7, new IllegalStateException("boom")));
        assertTrue(j.getString("er").contains("IllegalStateException: boom"));
        assertEquals(7, j.getInt("ea"));
        // The last argument bounds the text: 3 keeps abc of abcdef. With 0, the text is cut to the
        // StatConfig maximum set just before, 4 characters, giving abcd.
        assertEquals("abc", written(new d(c, 1, "abcdef", 2, 3)).getString("er"));
        StatConfig.setMaxReportEventLength(4);
        assertEquals("abcd", written(new d(c, 1, "abcdef", 2, 0)).getString("er"));
    }

    @Test
    public void monitorAndNetworkWriteTheirFields() throws Exception {
        net();
        StatAppMonitor m = new StatAppMonitor("login");
        m.setReqSize(10);
        m.setRespSize(20);
        m.setResultType(1);
        m.setMillisecondsConsume(30);
        m.setReturnCode(404);
        m.setSampling(2);
        JSONObject j = written(new h(c, 1, m));
        // One joined string checks all ten fields in order. av, op and cn come from the app and
        // from net(), not from the monitor.
        assertEquals("login|10|20|1|30|404|2|1.0|46001|WIFI", String.join("|", j.getString("na"), j.getString("rq"), j.getString("rp"),
                j.getString("rt"), j.getString("tm"), j.getString("rc"), j.getString("sp"), j.getString("av"), j.getString("op"), j.getString("cn")));
        i n = new i(c, 1);
        j = written(n);
        assertEquals("46001", j.getString("op"));
        assertEquals("WIFI", j.getString("cn"));
        // sp is absent until the call below, after which the next write carries 5.
        assertFalse(j.has("sp"));
        n.a("5");
        assertEquals("5", written(n).getString("sp"));
    }

    @Test
    public void pageViewWritesPageReferrerDuration() throws Exception {
        // The page argument lands in pi and the referrer in rf, the reverse of their order in the
        // constructor; a null duration leaves du out.
        JSONObject j = written(new j(c, "home", "shop", 1, 12L));
        assertEquals("shop", j.getString("pi"));
        assertEquals("home", j.getString("rf"));
        assertEquals(12, j.getLong("du"));
        assertFalse(written(new j(c, "home", "shop", 1, null)).has("du"));
    }
}

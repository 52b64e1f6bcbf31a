/*
 * Checks the report path of the wxop statistics code. One test stands up a local HTTP server that
 * records what is posted to /mstat/report, then inspects the JSON array that was sent. The other
 * runs a send that nothing answers, then checks the error log and the emptied list.
 */
package com.tencent.wxop.stat;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Log;
import org.robolectric.RuntimeEnvironment;
import com.sun.net.httpserver.HttpServer;
import com.tencent.wxop.stat.a.b;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    Context c = RuntimeEnvironment.getApplication();

    @Test
    public void recordIsPostedToReportAddress() throws Exception {
        ArrayBlockingQueue<String> got = new ArrayBlockingQueue<>(1);
        HttpServer s = HttpServer.create(new InetSocketAddress("localhost", 8099), 0);
        // The handler keeps the method and the body as one string. The queue holds one entry, so
        // only the first request is kept.
        s.createContext("/mstat/report", x -> {
            got.offer(x.getRequestMethod() + new String(x.getRequestBody().readAllBytes(), "UTF-8"));
            // -1 tells HttpServer that the response has no body.
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        s.start();
        try {
            b r = new b();
            r.a = "level_up";
            r.bm = new Properties();
            r.bm.setProperty("lv", "3");
            new ar(c, r).run();
            // Waits up to ten seconds, so a post made from another thread still arrives; on a
            // timeout req is null and the next line fails the test.
            String req = got.poll(10, TimeUnit.SECONDS);
            assertTrue(req, req.startsWith("POST["));
            // substring(4) drops POST and leaves the body, which is parsed as an array; its first
            // record is checked.
            JSONObject p = new JSONArray(req.substring(4)).getJSONObject(0);
            assertEquals(e.a(c, false, null), p.getInt("si"));
            assertEquals("level_up", p.getString("ei"));
            assertEquals("3", p.getJSONObject("kv").getString("lv"));
        } finally {
            // Stopping the server in finally frees port 8099 even when an assertion fails.
            s.stop(0);
        }
    }

    @Test
    public void unansweredSendIsLoggedAndListCleared() throws Exception {
        List l = new ArrayList();
        l.add(new JSONObject("{\"ei\":\"x\"}"));
        new u(t.b(c), l, false).run();
        // The list must be emptied even though the send got no answer.
        assertTrue(l.isEmpty());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(e.TAG).get(0).type);
    }
}

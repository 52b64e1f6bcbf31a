/*
 * Drives KTPluginQQ under Robolectric, with the test playing both the host app and the sign-in
 * SDK. setUp installs a package under the client's name and reports an online network. restart
 * clears the plug-in's static fields and builds a new one, so anything seen after it must come
 * from saved state. A flow calls authorize or postStatus and builds the KTQQActivity the plug-in
 * started. The test answers the SDK activity that one starts for result, then reads the single
 * value the callback collected. Error codes 11001 to 11009 are checked against the inputs that
 * yield them.
 */
package com.lanvotec.plugin.sns.qq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor.Callback;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.plugin.sns.qq.setup.QQSdkSetup;
import com.sun.net.httpserver.HttpServer;
import com.tencent.connect.common.AssistActivity;
import com.tencent.tauth.AuthActivity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class KTPluginQQTest {
    /**
     * Token T, openid O and expires_in 7200 seconds; a copy with 0 in place of 7200 serves as an
     * already expired account.
     */
    private static final String ACCOUNT = "{\"access_token\":\"T\",\"openid\":\"O\",\"expires_in\":\"7200\"}";
    /**
     * The callback appends successes and errors alike, in arrival order.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final Callback cb = new Callback() {
        public void onExecutionSuccess(Object result) { results.add(result); }
        public void onExecutionFailure(KTPluginError error) { results.add(error); }
    };
    private Activity activity;
    private KTPluginQQ plugin;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        // Online and with the client package present, authorize gets past its checks. Tests turn
        // these off one by one to reach 11009 and 11001.
        online(true);
        restart();
    }

    /** A new process: the plug-in's static fields unset, then the loader's onCreate. */
    private void restart() {
        KTPluginQQ.pendingShareParams = null;
        KTPluginQQ.shareCallback = KTPluginQQ.authorizeCallback = null;
        KTPluginQQ.tencent = null;
        KTPluginQQ.appContext = null;
        plugin = new KTPluginQQ();
        plugin.onCreate(activity);
    }

    private void online(boolean on) {
        // A null active network is how offline is modelled.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on
            ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                                            true, NetworkInfo.State.CONNECTED) : null);
    }

    private static Intent ok(String json) { return new Intent().putExtra("response", json); }

    /**
     * The message alone decides between two codes. Any text gives 11007 on authorize, while one
     * containing the storage-unavailable string gives 11008.
     */
    private static Intent error(String message) {
        return new Intent().putExtra("error_code", -6).putExtra("error_message", message);
    }

    /** Plays the host: authorize (share == null) or postStatus, then the SDK activity's result; returns what the SDK got. */
    private Intent run(HashMap<String, Object> share, Intent data) {
        results.clear();
        if (share == null) plugin.authorize(activity, null, cb); else plugin.postStatus(activity, share, cb);
        // The plug-in itself only starts KTQQActivity. That activity, built here from the same
        // intent, is the one that starts the SDK activity for result.
        KTQQActivity qq = Robolectric.buildActivity(KTQQActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent sdk = shadowOf(qq).getNextStartedActivityForResult().intent;
        // No data stands for the user backing out, and is sent as RESULT_CANCELED.
        shadowOf(qq).receiveResult(sdk, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        // KTQQActivity must close once it has passed on the result, and exactly one callback must
        // have fired.
        assertTrue(qq.isFinishing());
        assertEquals(1, results.size());
        return sdk;
    }

    private int code() { return ((KTPluginError) results.get(0)).getCode(); }

    /**
     * The prefix shows the message is matched by containment, not equality.
     */
    private String sdcard() { return "x " + activity.getString(QQSdkSetup.strings.sdcardUnavailable); }

    @Test
    public void integrationAndAvailability() {
        // No parameters means no integration errors. With testKeys, start 0 passes, while start 1
        // yields one 11002 error carrying testAppIdDescription.
        assertTrue(plugin.integrationError(activity, null).isEmpty());
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("testKeys", new String[]{"1", "100000001"});
        p.put("testKeysStart", 0);
        assertTrue(plugin.integrationError(activity, p).isEmpty());
        p.put("testKeysStart", 1);
        List<KTPluginError> errors = plugin.integrationError(activity, p);
        assertEquals(1, errors.size());
        assertEquals(11002, errors.get(0).getCode());
        assertEquals(activity.getString(QQSdkSetup.strings.testAppIdDescription), errors.get(0).getDescription());
        // Called with the application context, requestUserInfo fails at once with 11001.
        plugin.requestUserInfo(activity.getApplicationContext(), null, cb);
        assertEquals(11001, code());
        results.clear();

        // Offline gives 11009. With the client package removed the error is 11001 and no activity
        // is started.
        online(false);
        plugin.authorize(activity, null, cb);
        assertEquals(11009, code());
        shadowOf(activity.getPackageManager()).removePackage("com.tencent.mobileqq");
        results.clear();
        plugin.authorize(activity, null, cb);
        assertEquals(11001, code());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void authorizeSavesAccountOrReportsError() {
        assertEquals(AuthActivity.class.getName(), run(null, ok(ACCOUNT)).getComponent().getClassName());
        KTSNSAccount account = (KTSNSAccount) results.get(0);
        assertEquals("O", account.getUserId());
        KTSNSAccount saved = plugin.account(activity, null, null);
        assertEquals("T", saved.getAccessToken());
        assertEquals("QQ", saved.getSnsId());
        // getTokenExitTime is an epoch time in milliseconds: expires_in 7200 becomes 7,200,000 ms
        // ahead. The lower bound leaves 100 s for the test to run.
        long left = Long.parseLong(saved.getTokenExitTime()) - System.currentTimeMillis();
        assertTrue(left > 7100000 && left <= 7200000);

        // Authorize codes: no expires_in gives 11003, cancel gives 11005, an SDK error gives
        // 11007, and a storage-unavailable message gives 11008.
        run(null, ok("{\"access_token\":\"T\",\"openid\":\"O\"}"));
        assertEquals(11003, code());
        run(null, null);
        assertEquals(11005, code());
        run(null, error("x"));
        assertEquals(11007, code());
        run(null, error(sdcard()));
        assertEquals(11008, code());
    }

    @Test
    public void postStatusSharesAndReports() throws Exception {
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("content", "c");
        p.put("title", "t");
        p.put("url", "http://u");
        p.put("image", "/i.png");
        // content, title, url and image reach the SDK as summary, title, targetUrl and imageUrl.
        // The success callback receives the parsed response.
        Intent sdk = run(p, ok("{\"ret\":0}"));
        assertEquals(AssistActivity.class.getName(), sdk.getComponent().getClassName());
        Bundle b = sdk.getExtras();
        assertEquals(Arrays.asList("t", "c", "http://u", "/i.png"), Arrays.asList(b.getString("title"),
            b.getString("summary"), b.getString("targetUrl"), b.getString("imageUrl")));
        assertEquals(0, ((JSONObject) results.get(0)).getInt("ret"));

        p.clear();
        // A 30-character content without a title gives a title of its first 20 characters plus
        // "...". A missing url gets a default target.
        p.put("content", "123456789012345678901234567890");
        b = run(p, null).getExtras();
        assertEquals("12345678901234567890...", b.getString("title"));
        assertEquals("http://www.baidu.com", b.getString("targetUrl"));
        // Share codes: cancel gives 11005, and an SDK error gives 11006 rather than the 11007 that
        // authorize uses. Storage unavailable still gives 11008.
        assertEquals(11005, code());
        run(p, error("x"));
        assertEquals(11006, code());
        run(p, error(sdcard()));
        assertEquals(11008, code());
    }

    /**
     * Sets the server's answer, then returns the one callback value, or null when the plug-in
     * called back nothing.
     */
    private Object userInfo(String[] http, String json) {
        http[0] = json;
        results.clear();
        plugin.requestUserInfo(activity, null, cb);
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void requestUserInfoFetchesProfile() throws Exception {
        final String[] http = new String[2]; // [0] the answer to give, [1] the query seen
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/user/get_user_info", ex -> {
            http[1] = ex.getRequestURI().getQuery();
            byte[] body = http[0].getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The plug-in is pointed at the local server through this system property.
        System.setProperty("qq.graph.url", "http://localhost:" + server.getAddress().getPort());
        try {
            // Before authorizing, and again with an account whose lifetime is 0, the request fails
            // with 11007.
            assertEquals(11007, ((KTPluginError) userInfo(http, null)).getCode());
            run(null, ok(ACCOUNT.replace("7200", "0")));
            assertEquals(11007, ((KTPluginError) userInfo(http, null)).getCode());
            run(null, ok(ACCOUNT));
            // Authorized, then restarted, so the token in the query has to come from what was
            // saved.
            restart();
            KTSNSUser user = (KTSNSUser) userInfo(http, "{\"ret\":0,\"nickname\":\"N\",\"gender\":\"男\"}");
            // The query carries token, app key and openid, in that order.
            assertEquals("access_token=T&oauth_consumer_key=100000001&openid=O", http[1]);
            // The first gender string maps to 1, and the second, in the next check, to 2.
            assertEquals(Arrays.asList("N", "O", 1), Arrays.<Object>asList(user.getNickname(), user.getUserId(), user.getGender()));
            assertEquals(2, ((KTSNSUser) userInfo(http, "{\"ret\":0,\"gender\":\"女\"}")).getGender());
            // ret 100031 maps to the access-denied text and ret 5 to the generic failure text. ret
            // -1 gives 11007 with msg as the reason, and a reply without ret gives 11006.
            KTPluginError e = (KTPluginError) userInfo(http, "{\"ret\":100031}");
            assertEquals(activity.getString(QQSdkSetup.strings.accessDeniedDescription), e.getDescription());
            e = (KTPluginError) userInfo(http, "{\"ret\":5}");
            assertEquals(activity.getString(QQSdkSetup.strings.requestFailed), e.getDescription());
            e = (KTPluginError) userInfo(http, "{\"ret\":-1,\"msg\":\"bad\"}");
            assertEquals(11007, e.getCode());
            assertEquals("bad", e.getFailureReason());
            assertEquals(11006, ((KTPluginError) userInfo(http, "{}")).getCode());

            // ret 100030 calls back nothing and instead starts KTQQActivity again with
            // ACTION_AUTHORIZE.
            assertNull(userInfo(http, "{\"ret\":100030}"));
            Intent again = shadowOf(activity).getNextStartedActivity();
            assertEquals(KTQQActivity.class.getName(), again.getComponent().getClassName());
            assertEquals(KTQQActivity.ACTION_AUTHORIZE, again.getIntExtra("action", 0));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void clearAuthorizationRemovesAccount() {
        run(null, ok(ACCOUNT));
        restart();
        results.clear();
        // Clearing works after a restart: it removes the saved account and reports success with a
        // null value.
        plugin.clearAuthorization(activity, null, cb);
        assertNull(plugin.account(activity, null, null));
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    @Test
    public void pluginFacts() {
        // Expected order: name, category, priority and version, then the region and image.type
        // properties, with an unknown property as null. The last three are the localized name, the
        // region and the disabled actions as an empty string.
        assertEquals(Arrays.<Object>asList("QQ", "sns", 1, "1.0.0", "China", "path", null, "QQ", "China", ""),
            Arrays.<Object>asList(plugin.getName(activity), plugin.getCategory(activity), plugin.getPriority(activity),
                plugin.getVersion(activity), plugin.property(activity, "region"), plugin.property(activity, "image.type"),
                plugin.property(activity, "x"), plugin.localizedName(activity), plugin.region(activity, null, null),
                plugin.getDisabledActions(activity)));
        assertNotNull(plugin.localizedIcon(activity, null, null));
        // Size matches regardless of case. An empty or "QQ" target gets the icon, while another
        // target or size small gets null.
        assertNotNull(icon("medium", ""));
        assertNotNull(icon("MEDIUM", "QQ"));
        assertNull(icon("medium", "other"));
        assertNull(icon("small", null));
        assertArrayEquals(new String[]{"QQ"}, plugin.shareableTargets(activity, null, null));
        assertEquals(Arrays.asList("qq_login", "qq_share"), plugin.getAbledActions(activity));
    }

    private Object icon(String size, String target) {
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("size", size);
        p.put("target", target);
        return plugin.localizedIcon(activity, p, null);
    }
}

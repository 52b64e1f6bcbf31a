/*
 * Checks that PlatformUtils' static entry points reach the right place. Channel calls must land on
 * a RecordingPlatform swapped in as the shared platform. Analytics and engine calls are observed
 * through the lines they print, which start redirects from System.out into a buffer and restore
 * puts back. Dialogs, clipboard, browser and exits are read through Robolectric shadows.
 */
package com.td;

import static android.content.Intent.*;
import static com.td.PlatformUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import com.elmetia.open.ElmeTia;
import com.tencent.tmgp.xianxia.jtlm.GameActivity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilsTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream old = System.out;
    /**
     * Appended to by RecordingPlatform, one bracketed array per call.
     */
    final StringBuilder log = new StringBuilder();
    Activity act;
    RecordingPlatform rec = new RecordingPlatform();

    // The chosen channel, recording what reaches it.
    class RecordingPlatform extends PlatformBase {
        void record(Object... a) { log.append(Arrays.toString(a)); }
        public boolean accountLogin(String u, String p, String s) { record("login", u, p, s); return false; }
        public void ensureInit(String a, String k, String c) { record("init", a, k, c); }
        public void pay(int m, String c, String d, int l, int u) { record("pay", m, c, d, l, u); }
        public void userCenter() { record("userCenter"); }
        public void accountMgr() { record("accountMgr"); }
        public void setRoleInfo(int i, String n, int l, int s, String sn) { record("role", i, n, l, s, sn); }
        public void doScreenShotShare() { record("share"); }
        public void moreGameInfo() { record("more"); }
        public void aboutUsInfo() { record("about"); }
        public boolean isMusicEnabled() { return false; }
        public int GetSdkStatus() { return 7; }
        /**
         * Records whether the activity passed in is the one under test.
         */
        public void activityPause(Activity a) { record("pause", a == act); }
        public void activityResume(Activity a) { record("resume", a == act); }
    }

    @Before public void start() {
        // Statics are reset and the activity is built against a fresh platform. Only then is rec
        // put in place, so the lifecycle calls made during setup never reach the log.
        ReflectionHelpers.setStaticField(PlatformAndroid.class, "platform", null);
        PlatformAndroid.currPlatform = "";
        isSetElmeTiaInit = false;
        act = Robolectric.buildActivity(GameActivity.class).setup().get();
        ReflectionHelpers.setStaticField(PlatformAndroid.class, "platform", rec);
        System.setOut(new PrintStream(out, true));
    }

    @After public void restore() { System.setOut(old); }

    /**
     * Returns what was printed since the last call and empties the buffer.
     */
    String take() { String s = out.toString(); out.reset(); return s; }

    @Test public void channelCallsReachPlatform() {
        setPlatform("uc");
        init("id", "key", "ex");
        platformInit();
        login("n", "p", "s");
        pay(6, "o1", "gem", 2, 3);
        setRoleInfo(1, "r", 9, 4, "sv");
        setAccount("acc");
        setPassword("pw");
        setSession("ses");
        userCenter();
        accountMgr();
        doScreenShotShare();
        moreGameInfo();
        aboutUsInfo();
        SetSdkStatus(3);
        // init is recorded twice: first with the arguments given to init, then with empty strings
        // from platformInit. setAccount, setPassword and setSession only fill fields, which are
        // checked next.
        assertEquals("[init, id, key, ex][init, , , ][login, n, p, s][pay, 6, o1, gem, 2, 3][role, 1, r, 9, 4, sv]"
                + "[userCenter][accountMgr][share][more][about]", log.toString());
        assertEquals("acc pw ses", rec.account + " " + rec.password + " " + rec.session);
        assertEquals("uc", getPlatform());
        assertFalse(isMusicEnabled());
        assertEquals(7, GetSdkStatus());
        // SetSdkStatus(3) lands in Utils.sdkStatus while GetSdkStatus returns the platform's 7, so
        // the two values stay separate.
        assertEquals(3, (int) ReflectionHelpers.getStaticField(Utils.class, "sdkStatus"));
    }

    @Test public void checkNetworkDialogOfflineTrueOnline() {
        ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the check returns false and shows the dialog. Its positive button opens system
        // settings once the main looper runs.
        assertFalse(rec.checkNetwork());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络未连接,请设置网络", shadowOf(d).getMessage());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Online, the check returns true and no new dialog appears.
        assertTrue(rec.checkNetwork());
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test public void analyticsGetComputedValues() {
        sendEvent("E");
        startEvent("S");
        endEvent("S");
        sendComplexEvent("C", "a#1#b#2");
        UIonClick("ui", "btn");
        customEvent("M", "k", "v");
        testFunc("x");
        startCopy("c1");
        failCopy("c1");
        successCopy("c1");
        umengPayMoney(6, 60, 1);
        umengPayItem(6, "gem", 60, 10, 2);
        umengBuyItem("sword", 2, 5);
        umengUseItem("potion", 1, 3);
        umengBonus(5, 3);
        umengBonusItem("box", 1, 2, 4);
        umengProviderProfileSignIn("qq", "u1");
        umengProfileSignIn("u2");
        // Worked values: "a#1#b#2" splits into {a=1, b=2}, and UIonClick upper-cases the button
        // into ONCLICK_BTN. testFunc sends a fixed map whatever its argument. The pay, buy, use
        // and bonus calls print some numbers as doubles, e.g. 6 and 60 as 6.0 60.0.
        assertEquals("sendEvent E\nMobclickAgent.onEvent E\nMobclickAgent.onEventBegin S\nMobclickAgent.onEventEnd S\n"
                + "MobclickAgent.onEvent C {a=1, b=2}\nMobclickAgent.onEvent ONCLICK_BTN {ui=btn}\n"
                + "MobclickAgent.onEvent M {k=v}\nMobclickAgent.onEvent TEST {quantity=3, type=book}\n"
                + "UMGameAgent.startLevel c1\nUMGameAgent.failLevel c1\nUMGameAgent.finishLevel c1\n"
                + "UMGameAgent.pay 6.0 60.0 1\nUMGameAgent.pay 6.0 gem 60 10.0 2\nUMGameAgent.buy sword 2 5.0\n"
                + "UMGameAgent.use potion 1 3.0\nUMGameAgent.bonus 5.0 3\nUMGameAgent.bonus box 1 2.0 4\n"
                + "UMGameAgent.onProfileSignIn qq u1\nUMGameAgent.onProfileSignIn u2\n", take());
    }

    @Test public void complexEventWithoutPairSendsNothing() {
        // A text with no complete pair, or null, prints nothing at all.
        sendComplexEvent("C", "a");
        sendComplexEvent("C", null);
        assertEquals("", take());
    }

    @Test public void useHeroKeysByCopyType() {
        useHero("FIRST_HERO", "h1", "h2");
        useHero("NORMAL_COPY", "h1", "h2");
        useHero("ZODIAC_COPY", "h1", "h2");
        // FIRST_HERO sends only the first hero. The copy types send _CAPTAIN and _DEPUTY keys,
        // printed in the map's own iteration order.
        assertEquals("MobclickAgent.onEvent USE_HERO {FIRST_HERO=h1}\n"
                + "MobclickAgent.onEvent USE_HERO {NORMAL_COPY_DEPUTY=h2, NORMAL_COPY_CAPTAIN=h1}\n"
                + "MobclickAgent.onEvent USE_HERO {ZODIAC_COPY_CAPTAIN=h1, ZODIAC_COPY_DEPUTY=h2}\n", take());
    }

    @Test public void copyTrimmedAndExitFinishes() {
        // Leading and trailing spaces are dropped before copying.
        copyGameStr("  code 1 ");
        assertEquals("code 1", act.getSystemService(ClipboardManager.class).getText().toString());
        exitGameApplication();
        // Exit both finishes the activity and kills the process.
        assertTrue(act.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test public void openUrlOnlyWithBrowser() {
        // With no browsable handler for http, nothing starts. Once one resolves, a VIEW intent
        // with the exact URL is sent.
        openUrl("http://localhost/a");
        assertNull(shadowOf(act).getNextStartedActivity());
        Intent http = new Intent(ACTION_VIEW, Uri.parse("http://")).addCategory(CATEGORY_BROWSABLE);
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(http, new ResolveInfo());
        openUrl("http://localhost/a");
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(ACTION_VIEW, i.getAction());
        assertEquals("http://localhost/a", i.getDataString());
    }

    @Test public void exitByReasonShowsMessageAndOkRestarts() {
        // Reason 2 shows the given message; reason 1 shows a fixed message instead.
        exitGameByReason(2, "bad");
        assertEquals("bad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        exitGameByReason(1, "bad");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有被修改的游戏，才是真的游戏", shadowOf(d).getMessage());
        // Clears earlier output so only what the click prints is checked.
        take();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK signs the profile off, restarts GameActivity in a new, cleared task and finishes this
        // one.
        assertEquals("UMGameAgent.onProfileSignOff\n", take());
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK,
                i.getFlags() & (FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(act.isFinishing());
    }

    @Test public void engineNotificationsGoThroughGlQueue() {
        int[] queued = {0};
        // A view whose queueEvent counts calls; building it is enough for the notifications below
        // to be queued through it.
        new Cocos2dxGLSurfaceView(act) {
            @Override public void queueEvent(Runnable r) { queued[0]++; super.queueEvent(r); }
        };
        // Drops whatever building the view printed.
        take();
        notifyChargeFailed("no", 6, "c1");
        notifyChargeResult("o1", 6, "g1", "wx");
        notifyNewChargeIncoming();
        loginInOpenGl("n", "p", "s");
        // All four are queued, yet loginInOpenGl prints nothing. The other three each print a
        // global function name and its JSON, whose key order is shown.
        assertEquals(4, queued[0]);
        assertEquals("callLuaGlobalFunctionWithString charge_notify_failed {\"chargeNum\":6,\"chargeId\":\"c1\",\"failedMsg\":\"no\"}\n"
                + "callLuaGlobalFunctionWithString charge_notify_by_pay"
                + " {\"chargeNum\":6,\"orderId\":\"o1\",\"chargeId\":\"g1\",\"payChannel\":\"wx\"}\n"
                + "callLuaGlobalFunctionWithString notify_newcharge_incoming {}\n", take());
    }

    @Test public void elmeTiaRegistersOnceAndPausesResumes() {
        showElmeTia();
        // The first show pauses and then resumes the channel with this activity.
        assertEquals("[pause, true][resume, true]", log.toString());
        // With the appear listener cleared, a second show only resumes.
        ElmeTia.setOnAppearListener(null);
        showElmeTia();
        assertEquals("[pause, true][resume, true][resume, true]", log.toString());
        // Cleared here, then installed again by setElmeTiaStatusChangedListener.
        ReflectionHelpers.setStaticField(ElmeTia.class, "activityStatusChangedListener", null);
        setElmeTiaStatusChangedListener();
        assertNotNull(ReflectionHelpers.getStaticField(ElmeTia.class, "activityStatusChangedListener"));
    }
}

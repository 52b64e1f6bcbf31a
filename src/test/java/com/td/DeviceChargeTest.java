/*
 * Checks what PlatformUtils reports about the device, how it keeps the device UUID, its network
 * status and the charge-record file, all against a GameActivity under Robolectric. start clears
 * the shared platform and its name, then builds the activity, which hands itself to Utils. It also
 * grants READ_PHONE_STATE and sets device id 860001, which then shows in the device info and the
 * UUID.
 */
package com.td;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import com.tencent.tmgp.xianxia.jtlm.GameActivity;
import java.io.File;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceChargeTest {
  /**
   * The UUID is the MAC text, a dash, the device id and a fixed suffix. The Wi-Fi case shows the
   * same layout with a readable MAC.
   */
  static final String PKG = "com.tencent.tmgp.xianxia.jtlm", UUID = "02:00:00:00:00:00-860001zhinei";
  GameActivity a;
  SharedPreferences prefs;

  @Before
  public void start() {
    // Reset so building the activity starts from no platform rather than one left by an earlier
    // test.
    ReflectionHelpers.setStaticField(PlatformAndroid.class, "platform", null);
    PlatformAndroid.currPlatform = "";
    a = Robolectric.buildActivity(GameActivity.class).setup().get();
    shadowOf(a.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
    prefs = a.getSharedPreferences("device_id.xml", 0);
  }

  @Test
  public void deviceFacts() {
    // Gives the package one signature; the expected getSingInfo value belongs to this signature.
    shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(PKG).signatures = new Signature[] {new Signature("abcd")};
    RunningAppProcessInfo p = new RunningAppProcessInfo(PKG, 1, null);
    p.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    // One process with this package at foreground importance makes isAppOnForeground true.
    shadowOf((ActivityManager) a.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(p));
    assertEquals("robolectric", PlatformUtils.getDeviceModel());
    assertEquals("15", PlatformUtils.getDeviceOsVersion());
    assertEquals(1, PlatformUtils.getVersionCode());
    // Layout: devices, sdk, model and release joined as query parameters, filled from the test
    // device.
    assertEquals("devices=860001&sdk=35&model=robolectric&release=15", PlatformUtils.getDeviceInfo());
    assertEquals(UUID, PlatformUtils.getDeviceUUID());
    // Computing the UUID also stores a device_token beside it.
    assertEquals("938B57274A28C31CF9144369DA89E89E", prefs.getString("device_token", null));
    assertEquals(PKG, PlatformUtils.getPackageName());
    assertEquals("7838496FD0586421BBB500BB6F472F13", PlatformUtils.getSingInfo());
    assertTrue(PlatformUtils.isAppOnForeground());
    // getRomRoot both names the files_root directory and creates it.
    assertEquals(a.getApplicationInfo().dataDir + "/files_root/", PlatformUtils.getRomRoot());
    assertTrue(new File(a.getApplicationInfo().dataDir, "files_root").isDirectory());
  }

  @Test
  public void uuidKeptWithItsTokenElseReplaced() {
    // A stored id is kept while its stored token matches. A token that does not match makes the
    // UUID be worked out again.
    prefs.edit().putString("device_id", "kept").putString("device_token", "6ECE03AE3D1F076E812FB8E7BBDD59E4").commit();
    assertEquals("kept", PlatformUtils.getDeviceUUID());
    prefs.edit().putString("device_token", "6ECE").commit();
    assertEquals(UUID, PlatformUtils.getDeviceUUID());

    WifiManager wifi = (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
    wifi.setWifiEnabled(false);
    shadowOf(wifi).setConnectionInfo(new WifiInfo() { // the MAC reads only while Wi-Fi is on
      @Override public String getMacAddress() { return wifi.isWifiEnabled() ? "0a:00:00:00:00:01" : null; }
    });
    prefs.edit().clear().commit();
    // The expected UUID uses the MAC, and Wi-Fi is off again afterwards. getDeviceUUID must
    // therefore switch Wi-Fi on to read the MAC and switch it off again.
    assertEquals("0a:00:00:00:00:01-860001zhinei", PlatformUtils.getDeviceUUID());
    assertFalse(wifi.isWifiEnabled());
  }

  @Test
  public void netStatusWifiElseMobileElseNone() {
    // Wi-Fi connected gives 1, only mobile gives 2, and neither gives -1; network types 1 and 0
    // are Wi-Fi and mobile.
    assertEquals(1, net(true, true));
    assertEquals(2, net(false, true));
    assertEquals(-1, net(false, false));
  }

  int net(boolean wifi, boolean mobile) {
    ShadowConnectivityManager cm = shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE));
    cm.setNetworkInfo(1, ShadowNetworkInfo.newInstance(DetailedState.IDLE, 1, 0, true, wifi));
    cm.setNetworkInfo(0, ShadowNetworkInfo.newInstance(DetailedState.IDLE, 0, 0, true, mobile));
    return PlatformUtils.getNetStatus();
  }

  @Test
  public void chargeRecords() throws Exception {
    PlatformUtils.setChargeString("{\"k\":\"v\"}");
    byte[] stored = com.td.utils.FileUtils.getBytes(new File(PlatformUtils.getChargeFile()));
    // The file is not plain text: the 9-character JSON is stored as 16 bytes whose first byte is
    // not '{', yet it reads back unchanged.
    assertEquals(16, stored.length);
    assertNotEquals('{', stored[0]);
    assertEquals("{\"k\":\"v\"}", PlatformUtils.getChargeString());
    for (String o : new String[] {"a", "b", "c"}) PlatformUtils.insertNewOrder(o, 6, "g", "p");
    JSONObject j = new JSONObject(PlatformUtils.getChargeString());
    // Orders are added under their ids beside the existing key k, giving 4 keys, each with orderId
    // and chargeNum.
    assertEquals(4, j.length());
    assertEquals("a", j.getJSONObject("a").getString("orderId"));
    assertEquals(6.0, j.getJSONObject("c").getDouble("chargeNum"), 0);
  }
}

/*
 * Picks the distribution channel the app runs under and builds a matching PlatformBase once per
 * process. The channel comes from currPlatform when that is set, otherwise from the TD_CHANNEL
 * entry in the application's manifest meta-data. sharePlatform maps the channel case-insensitively
 * to a class name, creates that class by reflection, caches it in a static field and passes the
 * channel name to native code. Unknown channels get a do-nothing PlatformBase. Manifest lookups
 * use the activity from Utils.getActivity().
 */
package com.td;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Constructor;

public class PlatformAndroid {

	public static final String PlatformZhinei = "zhinei";
	public static final String PlatformMigu = "migu_new";
	public static final String PlatformDL = "dl_a";
	public static final String PlatformBR = "br";
	public static final String PlatformLiangtong = "liantong";
	public static final String PlatformEgame = "egame";
	public static final String PlatformThree = "three";
	public static final String PlatformOPPO = "oppo";
	public static final String PlatformFL = "fl";
	public static final String PlatformYijie = "yijie";
	public static final String PlatformNd = "91";
	public static final String PlatformKG = "kg";
	public static final String PlatformUC = "uc";
	public static final String PlatformDK = "dk";
	public static final String Platform360 = "360";
	public static final String Platform4399 = "4399";
	public static final String PlatformXM = "mi";
	public static final String PlatformWDJ = "wdj";
	public static final String PlatformYYJIA = "yyjia";
	public static final String PlatformYYBAO = "yybao";
	public static final String PlatformYYB = "yyb";
	/**
	 * PlatformHW and PlatformHuawei share the value "huawei", so either name selects the same
	 * branch.
	 */
	public static final String PlatformHW = "huawei";
	public static final String PlatformHuawei = "huawei";
	public static final String PlatformAZ = "anzhi";
	public static final String PlatformGFAN = "gfan";
	public static final String PlatformMZW = "mzw";
	public static final String Platform91wan = "91wan";
	public static final String Platform915 = "915";
	/**
	 * Set through setPlatform, or overwritten by sharePlatform with the resolved channel. A value
	 * of one character or less makes getCurrentPlatform read the manifest.
	 */
	public static String currPlatform = "";
	
	public static void setPlatform(String platform) {
		currPlatform = platform;
	}
	
	/**
	 * Values longer than one character are returned unchanged. Otherwise, currPlatform "" with
	 * TD_CHANNEL "uc" gives "uc". A single-character value, or an empty value with no TD_CHANNEL
	 * (String.valueOf turns null into "null"), gives "zhinei". With currPlatform null the
	 * meta-data text is returned as it is. A lookup failure is printed and the starting value is
	 * returned. The result is not stored here.
	 */
	public static String getCurrentPlatform() {
		String curr = currPlatform;
		if (curr == null || curr.length() <= 1) {
			ApplicationInfo appInfo;
			try {
				appInfo = Utils.getActivity().getPackageManager().getApplicationInfo(
						Utils.getActivity().getPackageName(), PackageManager.GET_META_DATA);
				Object channel = appInfo.metaData.get("TD_CHANNEL");
				String msg = String.valueOf(channel);

				if (curr != null && (curr.length() != 0 || msg == null || "null".equals(msg))) {
					curr = PlatformZhinei;
				} else {
					curr = msg;
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return curr;
	}
	
	/**
	 * Defaults to true. When the NEED_DOWNLOAD meta-data entry is present, it is parsed with
	 * Boolean.parseBoolean, so any text other than "true" in any letter case gives false.
	 */
	public static boolean isNeedDownload() {
		boolean value = true;
		try {
			ApplicationInfo appInfo = Utils.getActivity().getPackageManager().getApplicationInfo(
					Utils.getActivity().getPackageName(), PackageManager.GET_META_DATA);
			Object channel = appInfo.metaData.get("NEED_DOWNLOAD");
			String msg = String.valueOf(channel);

			if (channel != null) {
				value = Boolean.parseBoolean(msg);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Returns true whatever the channel.
	 */
	public static boolean isNeedShowBg() {
		if (PlatformNd.equals(getCurrentPlatform())) {
			
		}
		return true;
	}
	
	/**
	 * Cached instance shared by all sharePlatform callers and only assigned inside that
	 * synchronized method.
	 */
	private static PlatformBase platform   =  null ;

	/**
	 * Loads the named class and calls its public no-argument constructor. Any failure, including a
	 * class that is not a PlatformBase, is printed and null is returned.
	 */
	public static PlatformBase getPlatformByName(String n) {

		PlatformBase pb = null;
		try {
			Class<?> cl = Class.forName(n);
			Constructor<?> c = cl.getConstructor(null);
			pb = (PlatformBase) c.newInstance(null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return pb;
	}

	/**
	 * Later calls return the cached instance. If reflection returns null the field stays null, so
	 * the next call repeats the lookup and the native call. Both "yyb" and "yybao" load
	 * PlatformYYBAO.
	 */
	public synchronized static PlatformBase sharePlatform() {

		if (platform != null) {
			return platform;
		}

		if (PlatformAndroid.platform == null) {
			// Stores the resolved channel in currPlatform, so later getCurrentPlatform calls
			// return it directly when it is longer than one character.
			currPlatform = getCurrentPlatform();

			System.out.println("currPlatform is " + currPlatform);

			if (PlatformNd.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.Platform91");
			} else if (PlatformKG.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformKG");
			} else if (PlatformUC.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformUC");
			} else if (PlatformBR.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformBR");
			} else if (PlatformDK.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformDK");
			} else if (Platform360.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.Platform360");
			} else if (Platform4399.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.Platform4399");
			} 
			else if (PlatformXM.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformXM");
			} 			
			else if (PlatformWDJ.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformWdj");
			}
			else if (PlatformFL.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformFL");
			}
			else if (PlatformYYJIA.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformYYJIA");
			}
			else if (PlatformOPPO.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformOppo");
			} else if (PlatformYYBAO.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformYYBAO");
			} else if (PlatformYYB.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformYYBAO");
			} else if (PlatformHW.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformHuawei");
			} else if (PlatformDL.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformDL");
			} else if (PlatformYijie.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformYijie");
			}else if (PlatformMigu.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformMigu");
			} else if (PlatformLiangtong.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformLiangtong");
			} else if (PlatformEgame.equalsIgnoreCase(currPlatform)) {
				System.out.println("getPlatformByName 01");
				platform = getPlatformByName("com.td.PlatformEgame");
			}else if (PlatformThree.equalsIgnoreCase(currPlatform)) {
				platform = getPlatformByName("com.td.PlatformThree");
			} 		
			else {
				System.out
						.println("error=====PlatformBase::sharePlatform()==========> error Platform is "
								+ currPlatform);
				// Fallback for unknown or empty channels: every hook does nothing, and
				// accountLogin always reports failure.
				platform = new PlatformBase() {
					
					@Override
					public void userCenter() {
					}
					
					@Override
					public void pay(int Money, String PayCode,
							String PayDesc, int userLevel, int usePointMoney) {
					}
					
					@Override
					public boolean accountLogin(String username, String passwd, String session) {
						System.err.println("use base accountLogin is must be error , currPlatform is " + currPlatform);
						return false;
					}
					
					@Override
					public void ensureInit(String appid, String appkey, String cpid) {
					}
				};
			}
			// Runs only while the field was null on entry, after the channel name is final. The
			// native side receives the same string used to choose the class.
			PlatformUtils.nativeSetPlatform(currPlatform);
		}
		return PlatformAndroid.platform;
	}
}

/*
 * Bridges game-side calls to Android services, Umeng analytics, a Cocos2d-x Lua layer and a
 * platform object reached through PlatformAndroid.sharePlatform(). Most methods are thin wrappers:
 * they forward to that platform object, log an analytics event against Utils.getActivity(), or
 * read device and package details. Work that touches Android UI is posted with runOnUiThread.
 * Calls back into native or Lua code are queued on the Cocos2dxGLSurfaceView GL thread and dropped
 * when no view exists. Pending charge orders live as one JSON map, encrypted with CustomAes in a
 * file under the ROM root, and insertNewOrder reads and rewrites that map whole. A per-device id
 * is cached in private shared preferences next to an MD5 token that validates it.
 */
package com.td;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.elmetia.open.ElmeTia;
import com.elmetia.open.ElmeTia.OnActivityStatusChangedListener;
import com.elmetia.open.ElmeTia.OnAppearListener;
import com.elmetia.open.ElmeTia.OnDisappearListener;
import com.td.utils.CustomAes;
import com.td.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

import td.json.JsonMap;
import td.json.JsonUtils;

public class PlatformUtils {
	
	/**
	 * Prints the event id to stdout and records a Umeng event that has no attributes.
	 */
	public static void sendEvent(String eventType){
		System.out.println("sendEvent "+eventType);
		MobclickAgent.onEvent(Utils.getActivity(),eventType);
	}
	
	/**
	 * Opens a timed Umeng event. endEvent with the same id closes it, so Umeng measures the span
	 * between the two calls.
	 */
	public static void startEvent(String eventType){
		MobclickAgent.onEventBegin(Utils.getActivity(),eventType);
	}
	
	public static void endEvent(String eventType){
		MobclickAgent.onEventEnd(Utils.getActivity(),eventType);
	}
	
	//# 标识信息间隔符
	public static void sendComplexEvent(String eventType, String extraInfo){
		// extraInfo is a flat key#value#key#value list. A null input sends nothing.
		if(extraInfo == null) return;
		String[] allInfo = extraInfo.split("#");
		if(allInfo == null) return;
		
		// Pairs are read two at a time and an odd trailing element is ignored: "level#3#hero#7"
		// gives {level=3, hero=7}, while "a#1#b" gives {a=1}. With fewer than two parts, such as
		// "a" or "a#" (split drops trailing empty strings), no event is sent. A repeated key keeps
		// its last value.
		if(allInfo.length >= 2){
			HashMap<String, String> value = new HashMap<String, String>();
			for(int i= 0; i<= allInfo.length - 2; i = i + 2){
				value.put(allInfo[i], allInfo[i + 1]);
			}
			MobclickAgent.onEvent(Utils.getActivity(), eventType, value);
		}
	}
	
	/**
	 * Preferences file and keys that getDeviceUUID uses to cache the device id and its MD5 check
	 * token.
	 */
	protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected static final String PREFS_TOKEN = "device_token";
    
	public static void setPlatform(String platform) {
		System.out.println("setPlatform "+platform);
		PlatformAndroid.setPlatform(platform);
	}
	
	/**
	 * Forwards the credentials to the platform's ensureInit. The returned false is fixed and says
	 * nothing about how init went.
	 */
	public static boolean init(String id,String key,String extra) {
		System.out.println("init id =  "+id+" key ="+key+"  extra = "+extra);
		PlatformAndroid.sharePlatform().ensureInit(id, key, extra);
        return false;
	}
	
	/**
	 * Same as init, but every argument is empty.
	 */
	public static boolean platformInit() {
		PlatformAndroid.sharePlatform().ensureInit("", "", "");
        return false;
	}
	
	/**
	 * Only the name is logged. The password and session go straight to the platform.
	 */
	public static boolean login(String name,String password,String session){
		System.out.println("login  name = "+name);
		PlatformAndroid.sharePlatform().accountLogin(name, password, session);
		return false;
	}
	
	public static void setRoleInfo(int roleid,String roleName,int roleLv,int servId,String servName){
		System.out.println("setRoleInfo "+roleid+" "+roleName+" "+roleLv+" "+servId+" "+servName);
		PlatformAndroid.sharePlatform().setRoleInfo(roleid, roleName, roleLv, servId, servName);
	}
	
	/**
	 * Hands the order to the platform and returns true whatever happens afterwards.
	 */
	public static boolean pay(int chargeNum,String orderId,String description,int chargeId,int chargeType) {
		System.out.println("pay "+chargeNum+" Id "+chargeNum);
		PlatformAndroid.sharePlatform().pay(chargeNum, orderId, description,chargeId,chargeType);
		return true;
	}
	
	/**
	 * Holds the last code pushed through SetSdkStatus and starts at 1. GetSdkStatus reads nothing
	 * from here and asks the platform instead.
	 */
	protected static int sdkStatic = 1;
	
	/**
	 * Keeps the code locally and also mirrors it into Utils.
	 */
	public static void SetSdkStatus(int code){
		sdkStatic = code;
		Utils.SetSdkStatus(sdkStatic);
	}
	public static int GetSdkStatus(){
		return PlatformAndroid.sharePlatform().GetSdkStatus();
	}
	public static boolean isMusicEnabled() {
		return PlatformAndroid.sharePlatform().isMusicEnabled();
	}
	
	public static void doScreenShotShare(){
		PlatformAndroid.sharePlatform().doScreenShotShare();
	}
	
	public static void moreGameInfo(){
		PlatformAndroid.sharePlatform().moreGameInfo();
	}
	
	public static void aboutUsInfo(){
		PlatformAndroid.sharePlatform().aboutUsInfo();
	}
	
	public static void setAccount(String account){
		System.out.println("account "+account);
		PlatformAndroid.sharePlatform().setAccount(account);
	}	
	
	public static void setPassword(String password){
		System.out.println("password ***");
		PlatformAndroid.sharePlatform().setPassword(password);
	}	
	
	public static void setSession(String session){
		System.out.println("session ***");
		PlatformAndroid.sharePlatform().setSession(session);
	}	
	
	
	public static void userCenter(){
		PlatformAndroid.sharePlatform().userCenter();
	}
	
	public static void accountMgr(){
		PlatformAndroid.sharePlatform().accountMgr();
	}
	
	public static String getDeviceModel(){
		return android.os.Build.MODEL;
	}
	
	public static String getDeviceOsVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	public static String getNetCarrier(){
		return "";
	}
	
	/**
	 * Returns 1 when wifi is connected, otherwise 2 when mobile data is connected, otherwise -1,
	 * so wifi wins when both are up. getNetworkInfo can return null for a network type the device
	 * lacks, which is why each one is null-checked.
	 */
	public static int getNetStatus(){
		ConnectivityManager connManager	= (ConnectivityManager)Utils.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				
		if(wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED){
			return 1;
		}else if(mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED){
			return 2;
		}
		return -1;
	}
	
	/**
	 * Returns 0 when the package lookup fails for any reason.
	 */
	public static int getVersionCode(){
		int code = 0;
		try {
			PackageInfo pi = Utils.getActivity().getPackageManager().getPackageInfo(Utils.getActivity().getPackageName(), 0);  
            code = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}catch(Exception eo){
		}
		
		return code;
	} 
	
	/**
	 * Scene ids are reported as Umeng game levels: startCopy begins a level, and failCopy or
	 * successCopy ends it with that result.
	 */
	public static void startCopy(String scenceId)
	{
		UMGameAgent.startLevel(scenceId);
	}
	
	public static void failCopy(String scenceId)
	{
		UMGameAgent.failLevel(scenceId);
	}
	
	public static void successCopy(String scenceId)
	{
		UMGameAgent.finishLevel(scenceId);
	}
	
	//UI界面点击事件
	public static void UIonClick(String uiEvtName, String btnName){
		// Sends one ONCLICK_BTN event with a single attribute: the screen name is the key and the
		// button name is the value.
		HashMap<String, String> value = new HashMap<String, String>();
		value.put(uiEvtName, btnName);
		MobclickAgent.onEvent(Utils.getActivity(), "ONCLICK_BTN", value);
	}
	
	//参数
	//copyType:  FIRST_HERO-使用第一个武将,	 NORMAL_COPY-普通副本  ZODIAC_COPY-十二生肖副本
	
	//leaderId 主将     partnerId：副将id
	public static void useHero(String copyType,String leaderId,String partnerId)
	{
		// The attribute keys depend on copyType, and FIRST_HERO records only leaderId. An
		// unrecognized type still sends USE_HERO, just with no attributes. A null copyType throws
		// NullPointerException from equals.
		HashMap<String, String> value = new HashMap<String, String>();
		if(copyType.equals("FIRST_HERO"))
			value.put("FIRST_HERO", leaderId);
		else if (copyType.equals("NORMAL_COPY")){
			value.put("NORMAL_COPY_CAPTAIN", leaderId);
			value.put("NORMAL_COPY_DEPUTY", partnerId);
		}
		else if (copyType.equals("ZODIAC_COPY")){
			value.put("ZODIAC_COPY_CAPTAIN", leaderId);
			value.put("ZODIAC_COPY_DEPUTY", partnerId);
		}
		MobclickAgent.onEvent(Utils.getActivity(), "USE_HERO", value);
	}
	
	/**
	 * Sends mainEvtName with exactly one key/value attribute.
	 */
	public static void customEvent(String mainEvtName, String key, String value){
		HashMap<String, String> hmap = new HashMap<String, String>();
		hmap.put(key, value);
		MobclickAgent.onEvent(Utils.getActivity(), mainEvtName, hmap);
	}
	
	/**
	 * Sends TEST with fixed attributes; the leader argument is not read.
	 */
	public static void testFunc(String leader) {
		HashMap<String, String> hmap = new HashMap<String, String>();
		hmap.put("type", "book");
		hmap.put("quantity", "3");
		
		MobclickAgent.onEvent(Utils.getActivity(), "TEST", hmap);
	}
	
	/**
	 * Builds query-string style text such as devices=<id>&sdk=<api
	 * level>&model=<model>&release=<os version>. A null device id appears as the text null.
	 */
	public static String getDeviceInfo(){
		TelephonyManager tm = (TelephonyManager)Utils.getActivity().getSystemService(Context.TELEPHONY_SERVICE);  
        String device_id = tm.getDeviceId(); 
        String sdk="&sdk="+android.os.Build.VERSION.SDK;  
        String model="&model="+android.os.Build.MODEL;         
        String release="&release="+android.os.Build.VERSION.RELEASE;         
        String fm="devices="+device_id+sdk+model+release;  
        return fm;	
	}
	
	public static void loginOutInOpenGL(){
	}
	
	/**
	 * nativeLogin is queued so it runs on the GL thread rather than the caller's. If no surface
	 * view exists yet, the login is dropped.
	 */
	public static void loginInOpenGl(final String name,final String password,final String session){
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if(view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					nativeLogin(name, password, session);
				}
			});
		}
	}
		
	
	/**
	 * Returns true only when a running process whose name equals this package reports
	 * IMPORTANCE_FOREGROUND. A null process list counts as not in the foreground.
	 */
	public static boolean isAppOnForeground()  {  
	    ActivityManager activityManager = (ActivityManager) Utils.getActivity().getApplicationContext()  
	            .getSystemService(Context.ACTIVITY_SERVICE);  
	    String packageName = Utils.getActivity().getApplicationContext().getPackageName();  
	          
	    List<RunningAppProcessInfo> appProcesses  = activityManager.getRunningAppProcesses();  
	    if (appProcesses == null){  
	        return false;  
	    }  
	    for (RunningAppProcessInfo appProcess : appProcesses)  {  
	        if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)  {  
	            return true;  
	        }  
	    }  
	    return false;  
	}
	
    /**
     * Joins each byte's signed decimal value with no separator, so {1, -2} gives "1-2" and the
     * text cannot be split back into bytes.
     */
    private static String getString(byte[] bytes){
        final StringBuffer sb = new StringBuffer();
        for(int i =0;i<bytes.length;i++){
            sb.append(bytes[i]);
        }
        return sb.toString();
    }
    
    /**
     * Writes two uppercase hex digits per byte. Formatter treats a negative byte as unsigned, so
     * -1 becomes FF and a 16-byte MD5 digest always yields 32 characters.
     */
    public static String convertToHexString(byte[] data) {
        final StringBuffer strBuffer = new StringBuffer();  
        for (int i = 0; i < data.length; i++) {  
            strBuffer.append(String.format("%02X", data[i]));
        }  
        return strBuffer.toString();
    }
    
    /**
     * Returns null only when the runtime offers no MD5 algorithm.
     */
    public static String getMD5(byte[] val) {
    	MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}  
    	md5.update(val);  
    	byte[] m = md5.digest();
    	return convertToHexString(m);  
    }
    
    /**
     * getBytes uses the platform default charset, so non-ASCII text hashes according to that
     * charset.
     */
    public static String getMD5(String val) {
    	return getMD5(val.getBytes());
    }
    
    /**
     * Returns a per-device id. On the mi platform the id comes from the platform uid. Otherwise
     * the id comes from preferences, or is built from the wifi MAC and telephony device id and
     * then cached.
     */
    public static String getDeviceUUID(){
    	Activity actvity = Utils.getActivity();
    	String uuid = null;
    	String md5Suffix = "_td_game";
    	// The class lock serializes callers, so two threads cannot interleave the read, check and
    	// write of the preferences.
    	synchronized(PlatformUtils.class) {
    		if(getPlatform().equals("mi")) {
    			// This id is returned as is and is not written to the preferences file.
    			uuid = PlatformAndroid.sharePlatform().getUid();
    			System.out.println("platformXM getDeviceUUID = " + uuid);
    		}else {
	    		SharedPreferences prefs = actvity.getSharedPreferences(
	    				PREFS_FILE, Context.MODE_PRIVATE);
	    		String id = prefs.getString(PREFS_DEVICE_ID, null);
	    		String token = prefs.getString(PREFS_TOKEN, null);
	    		// A stored id is reused only when its token equals MD5(id + suffix). A missing or
	    		// mismatched token forces a new id to be built, and both entries are overwritten.
	    		if (id != null && token != null && token.equals(getMD5(id + md5Suffix))) {
	    			// stored id matches its token, reuse it
	    			uuid = id;
	    		}else{
		    		TelephonyManager tm = (TelephonyManager) actvity.getSystemService(Context.TELEPHONY_SERVICE);    
		    		String DEVICE_ID = tm.getDeviceId(); 
		    		WifiManager wifi = (WifiManager) actvity.getSystemService(Context.WIFI_SERVICE); 
		    		WifiInfo info = wifi.getConnectionInfo();
		    		String wlan = null;
		    		if(info != null) {
		    			wlan = info.getMacAddress();	
		    		}
		    		boolean isEnable = wifi.isWifiEnabled();
		    		// briefly switch wifi on to read the MAC address
		    		if ((wlan == null || wlan.isEmpty()) && !isEnable) {
		    			wifi.setWifiEnabled(true); 
		    			for(int i=0; i<10; i++) {
			    			if(wifi.isWifiEnabled()) {
			    				break;
			    			}
			    			try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
			    			// Fetches the system service again before the next poll.
			    			wifi = (WifiManager) actvity.getSystemService(Context.WIFI_SERVICE);
		    			}
		    			info = wifi.getConnectionInfo();
			    		if(info != null) {
			    			wlan = info.getMacAddress();	
			    		}
		    			wifi.setWifiEnabled(false); 
		    		}
		    		// A null MAC or device id becomes the text null here. Example: MAC aa:bb and
		    		// device id 123 give "aa:bb-123", which is cut to 64 characters if longer. The
		    		// platform name is then appended, so the stored id can exceed 64 characters.
		    		uuid = wlan + "-" + DEVICE_ID;
		    		int leng = uuid.length();
		    		if(leng > 64) {
		    			uuid = uuid.substring(0, 64);
		    		}
		    		uuid = uuid + PlatformAndroid.getCurrentPlatform();
		    		// Id and token are committed separately. If only the id lands, the next call
		    		// sees a mismatched token and builds a new id.
		    		prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
		            prefs.edit().putString(PREFS_TOKEN, getMD5(uuid + md5Suffix)).commit();
	    		}
    		}
	    	return uuid;
    	}
    }
    
    /**
     * Before launching, checks that at least one activity handles a browsable http VIEW intent;
     * with none, the url is ignored without notice. The url itself is launched without the
     * BROWSABLE category, so any VIEW handler for its scheme can open it.
     */
    public static void openUrl(final String url){  //打开网页
    	Utils.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				PackageManager pm = Utils.getActivity().getPackageManager();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://"));
				List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);

				int size = resolveInfo == null ? 0:resolveInfo.size();
				if(size>0){
					Uri uri = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW,uri);
					Utils.getActivity().startActivity(it);
				}
			}
		});
    }
    
    /**
     * The text is trimmed and set on the UI thread. A null content throws there, not in the
     * caller.
     */
    public static void copyGameStr(final String content){
    	Utils.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) Utils.getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
				clipboard.setText(content.trim());
			}
		});
    }
    
    /**
     * Forwards a cash amount and the coins it bought to Umeng game statistics. source is a channel
     * code passed through unchanged.
     */
    public static void umengPayMoney(float money,float coin,int source){
		UMGameAgent.pay(money, coin, source);
	}
	
	/**充值接口2
	 * 
	 * @param money 充值的人民币金额
	 * @param item 充值的虚拟币名称
	 * @param amount 充值的虚拟币数量
	 * @param price 虚拟币和人民币的兑换比例，如果500游戏币 = 1人民币，则为500
	 * @param source 充值来源
	 * */
	public static void umengPayItem(float money,String item,int amount,float price,int source){
		UMGameAgent.pay(money, item, amount, price, source);
	}
	
	/**购买Item
	 * 
	 * @param item Item名称
	 * @param amount item数量
	 * @param price 每个item价格
	 * */
	public static void umengBuyItem(String item,int amount,float price){
		UMGameAgent.buy(item, amount, price);
	}
	
	/**使用Item
	 * 
	 * @param item Item名称
	 * @param amount item数量
	 * @param price 每个item价格
	 * */
	public static void umengUseItem(String item,int amount,float price){
		UMGameAgent.use(item, amount, price);
	}
	
	/**游戏系统赠送用户游戏币
	 * @param coin 虚拟币的赠送数量
	 * @param source  赠送渠道
	 * */
	public static void umengBonus(float coin,int source){
		UMGameAgent.bonus(coin,source);
	}
	
	/**游戏系统赠送用户Item
	 * 
	 * @param item 需要赠送的Item
	 * @param amount 当前Item的赠送数量
	 * @param price  当前Item的单价
	 * @param source 赠送渠道
	 *
	 * */
	public static void umengBonusItem(String item,int amount,float price,int source){
		UMGameAgent.bonus(item,amount,price,source);
	}
	
	/**统计的玩家信息收集的接口
	 * @param Provider  账号来源
	 * @param ID  用户id
	 * */
	public static void umengProviderProfileSignIn(String Provider,String ID){
		UMGameAgent.onProfileSignIn(Provider, ID);
	}
	
	/**userid 用户的标识，帐号变更时可多次调用以记录最新的用户
	 * */
	public static void umengProfileSignIn(String userid){
		UMGameAgent.onProfileSignIn(userid);
	}
	
	/**
	 * Root folder under which getChargeFile places the encrypted order file.
	 */
	public static String getRomRoot() {
		return FileUtils.getRomRoot();
	}
	
	public static String getPlatform(){
		return PlatformAndroid.getCurrentPlatform();
	}
	
	public static void exitGameApplication() {
		Utils.exitApplication();
	}
	
	/**
	 * Code 1 shows a fixed built-in message and ignores reason; any other code shows reason.
	 * Confirming and cancelling (for example with the back key) both sign the Umeng profile off
	 * and then call Utils.restartPackage, so the dialog offers no path back into the game.
	 */
	public static void exitGameByReason(final int code, final String reason) {
		Utils.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
			    final AlertDialog isExit = new AlertDialog.Builder(Utils.getActivity()).create();
				isExit.setTitle("警告提示");
				if(code ==1){
					isExit.setMessage("没有被修改的游戏，才是真的游戏");
				}else{
					isExit.setMessage(reason);
				}
				
				isExit.setButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UMGameAgent.onProfileSignOff();
						Utils.restartPackage();
					}
				});
				isExit.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						UMGameAgent.onProfileSignOff();
						Utils.restartPackage();
					}
				});
				isExit.show();
			}
		});
	}
	
	public static native void nativeLogin(String name,String password,String session);
    private static native void nativeLoginout();
    
    /**
     * The payload has the keys failedMsg, chargeNum and chargeId. The JSON is built on the
     * caller's thread, while the Lua global charge_notify_failed is called on the GL thread.
     * Returns 0 whether or not a view existed to deliver it.
     */
    public static int notifyChargeFailed(final String msg, final float chargeNum, final String chargeId){
    	Map<String,Object> map = new HashMap<String,Object>();
    	map.put("failedMsg", msg);
    	map.put("chargeNum", chargeNum);
    	map.put("chargeId", chargeId);

    	final JSONObject jObject = new JSONObject(map);
    	
    	Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if(view != null){
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("charge_notify_failed",jObject.toString());
				}
			});
		}
    	return 0;
    }
    
    /**
     * 充值结果通知
     * @param orderId 订单id
     * @param chargeNum 充值金额
     * @param goods 商品ID
     * @param payChannel 充值渠道id
     */
    public static int notifyChargeResult(final String orderId,final float chargeNum, final String goods, final String payChannel){
    	// The goods argument goes under the key chargeId, the same key the failure payload uses.
    	// Lua receives the payload in charge_notify_by_pay on the GL thread, and the method
    	// returns 0 either way.
    	Map<String,Object> map = new HashMap<String,Object>();
    	map.put("orderId", orderId);
    	map.put("chargeNum", chargeNum);
    	map.put("chargeId", goods);
    	map.put("payChannel", payChannel);

    	final JSONObject jObject = new JSONObject(map);
    	
    	Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if(view != null){
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("charge_notify_by_pay",jObject.toString());
				}
			});
		}

		return 0;
    }
    
    
    /**
     * Falls back to the initial empty value only if the app's own package cannot be found.
     */
    public static String getPackageName(){
    	String packageName = "";
        PackageInfo pi;
        try {
            pi = Utils.getActivity().getPackageManager().getPackageInfo(Utils.getActivity().getPackageName(), 0);

            packageName = pi.packageName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }
    
    /**
     * Returns the MD5 hex of the first signing certificate's bytes. Any failure, including a null
     * signatures array, leaves the result empty.
     */
    public static String getSingInfo() {
        PackageInfo packageInfo = null;
        String md5 = "";
        try {
            packageInfo = Utils.getActivity().getPackageManager().getPackageInfo(getPackageName(),PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            
            md5 = getMD5(sign.toByteArray());
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }
    
    /**
     * Parses the bytes as an X.509 certificate and prints its algorithm, public key, serial number
     * and subject to stdout. None of the parsed data is returned, and parse errors are only
     * printed.
     */
    public static String parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();

            System.out.println("md5:" + new String(cert.getSignature(), "UTF-8"));
            System.out.println("md5:" + new String(cert.getEncoded(), "UTF-8"));

            System.out.println("signName:" + cert.getSigAlgName());
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
            System.out.println("subjectDN:" + cert.getSubjectDN().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
		return "";
    }
    
    /**
     * On the UI thread, and only when ElmeTia is enabled: registers the appear and disappear
     * listeners once, then shows it. runOnUiThread runs at once when already on the UI thread, so
     * the listeners are in place before show().
     */
    public static void showElmeTia() {
		Utils.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(ElmeTia.isEnabled()){
					if(!isSetElmeTiaInit){
						System.out.println("yjw>>--showElmeTia:init");
						setElmeTiaAppearListener();
						setElmeTiaDisappearListener();
						isSetElmeTiaInit = true;
					}
					ElmeTia.show();
				}
			}
		});
	}
    
    /**
     * Marks that showElmeTia has registered its listeners. In this code it is read and written
     * only on the UI thread.
     */
    protected static boolean isSetElmeTiaInit = false;
    
    public static void setElmeTiaStatusChangedListener(){
    	Utils.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(ElmeTia.isEnabled()){
					// listener is registered without any action
					ElmeTia.setOnActivityStatusChangedListener(new OnActivityStatusChangedListener(){
						@Override
						public void onActivityChanged(boolean hasNewActivity) {
						}
						});
				}
			}
		});
    }
    
    /**
     * When ElmeTia appears, the platform is told the activity is paused. The disappear listener
     * resumes it.
     */
    public static void setElmeTiaAppearListener(){
    	Utils.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(ElmeTia.isEnabled()){
					ElmeTia.setOnAppearListener(new OnAppearListener() {
						
						@Override
						public void onAppear() {
							PlatformAndroid.sharePlatform().activityPause(Utils.getActivity());
						}
					});
				}
			}
		});
    }
    
    public static native void nativeSetPlatform(String platformId);
    public static void nativeShowCharge(String result){
    }

    
    public static native void nativeSaveScreen(String fileName);
    /**
     * Key bytes for CustomAes in both getChargeString and setChargeString. The file only
     * round-trips while both use the same key.
     */
    private static String aesKey = "paykeyforandroid";

	/**
	 * Full path of the encrypted order file under the ROM root.
	 */
	public static String getChargeFile() {
		return getRomRoot() + "/charge.txt";
	}
	public static String getChargeString() {
		CustomAes ed = new CustomAes(aesKey.getBytes());
		byte[] content = FileUtils.getBytes(new File(getChargeFile()));
		// When no bytes come back (null), the result is an empty string.
		if (content != null) {
			byte[] input = ed.InvCipher(content, content.length);
			//去掉后面的0 以防 解码错误
			int firstZero = input.length;
			// Cuts the text at the first zero byte: decrypted bytes 61 62 00 00 yield "ab". A zero
			// inside real data would also cut the text there. Decoding uses the platform default
			// charset.
			for(int i=0; i<input.length; ++i) {
				if(input[i]==0) {
					firstZero = i;
					break;
				}
			}
			String ori = new String(input, 0, firstZero);
			System.out.println("解密后:" + ori);
			return ori;
		} else {
			return "";
		}
	}

	/**
	 * 加密 将充值列表存成一个字符串
	 * 
	 * @param content
	 */
	public static void setChargeString(String content) {
		// A null input is stored as empty text, so the file always holds ciphertext.
		if (null == content) {
			content = "";
		}
		System.out.println("加密前:" + content);
		CustomAes ed = new CustomAes(aesKey.getBytes());
		byte[] output = ed.Cipher(content.getBytes(), content.getBytes().length);
		try {
			// The stream opens without append, so the new ciphertext replaces the whole file.
			DataOutputStream out = new DataOutputStream(new FileOutputStream( new File(getChargeFile())));
			out.write(output);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads, changes and rewrites the whole charge file. Content that does not parse to a JSON
	 * object is replaced by a fresh map. Each order is stored under its orderId, so a repeated id
	 * overwrites the earlier entry: {A1:{...}} plus B2 becomes {A1:{...}, B2:{orderId:B2,...}}.
	 * Returns true in every case.
	 */
	public static boolean insertNewOrder(String orderId, float chargeNum, final String goods, final String payChannel) {
		String charge = getChargeString();
		Object o = JsonUtils.parse(charge);
		JsonMap map = null;
		if(o == null || !(o instanceof JsonMap)) {
			map = new JsonMap();
		}else {
			map = (JsonMap)o;
		}
		JsonMap object = new JsonMap();
		object.setValue("orderId", orderId);
		object.setValue("chargeNum", chargeNum);
		object.setValue("goods", goods);
		object.setValue("payChannel", payChannel);
		map.setValue(orderId, object);
		setChargeString(JsonUtils.generateString(map));
		return true;
	}
	
	/**
	 * Sends an empty JSON object "{}" to the Lua global notify_newcharge_incoming, purely as a
	 * signal. Returns 0 whether or not a view existed.
	 */
	public static int notifyNewChargeIncoming() {
    	Map<String,Object> map = new HashMap<String,Object>();
    	final JSONObject jObject = new JSONObject(map);
    	
    	Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if(view != null){
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("notify_newcharge_incoming",jObject.toString());
				}
			});
		}

		return 0;
	}
	
	/**
	 * When ElmeTia disappears, the platform is told the activity has resumed. The listener is set
	 * on the UI thread, and only while ElmeTia is enabled.
	 */
	public static void setElmeTiaDisappearListener() {
    	Utils.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(ElmeTia.isEnabled()){
					ElmeTia.setOnDisappearListener(new OnDisappearListener() {
						
						@Override
						public void onDisappear() {
							PlatformAndroid.sharePlatform().activityResume(Utils.getActivity());
						}
					});
				}
			}
		});		
	}
}

/*
 * Base class for channel SDK adapters. Subclasses implement login, init, payment and user center,
 * and may override the other hooks, which default to no-ops or fixed values. It stores the
 * account, password, session, level and server strings that callers set. checkNetwork prompts the
 * user when no network is available.
 */
package com.td;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.td.utils.APNUtil;

/**
 * 渠道基类
 */
public abstract class PlatformBase {
    /**
     * Caller-supplied login and role state, null until the matching setter runs.
     */
    public String account = null ;
    public String password= null ;
    public String session = null ;
    public String lv = null ;
    public String server = null ;

    public  abstract boolean accountLogin(String username,String passwd, String session);
    public  abstract void ensureInit(String appid, String appkey,String cpid);
    public abstract void pay( int Money, String PayCode,String PayDesc,int userLevel, int usePointMoney);
    public abstract void userCenter();

    public  boolean isMusicEnabled(){

        return true;
    }

    public void setRoleInfo(int roleid, String roleName, int roleLv, int servId, String servName) {
        
    }

    public void doScreenShotShare(){

    }

    public void moreGameInfo() {
    	
    }
    
    public void aboutUsInfo() {
    	
    }

    /**
     * Default status is 1; subclasses may override it.
     */
    public int GetSdkStatus() {
    	return 1;
    }
    public void accountMgr() {
    	
    }
    /**
     * Empty string when no subclass supplies a user id.
     */
    public String getUid() {
    	return "";
    }

    //Activity 生命周期回调，子类按需重写
    public void activityCreate(Activity activity){
    }
    public void activityPause(Activity activity){
    }
    public void activityStop(Activity activity){
    }
    public void activityResume(Activity activity){
    }
    public void activityRestart(Activity activity){
    }
    public void activityDestory(Activity activity){
    }
    /**
     * This name differs in case from activityonNewIntent below. They are separate methods, so
     * overriding one does not affect the other.
     */
    public void activityOnNewIntent(Intent intent) {
    }

    public void platformExit() {
    }

    public void activityStart(Activity gameActivity) {
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    public void activityonNewIntent(Intent intent) {
    }

    /**
     * Prints the old and new account before replacing it.
     */
    public void setAccount(String account) {
        System.out.println("-------PlatformBase::setAccount account0="+this.account+"account1="+account);
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setServer(String serverId) {
        this.server = serverId;
    }

    public boolean activityExist() {
        return false;
    }

    /**
     * 检查网络连接
     * @return true 已联网  false 未联网
     */
    public boolean checkNetwork() {
        // The dialog uses the activity from Utils.getActivity(), and the method returns false at
        // once without waiting for the user. Its positive button opens the system settings screen,
        // and the negative button ends the process with System.exit(0).
        if (!APNUtil.isNetworkAvailable(Utils.getActivity())) {
            AlertDialog.Builder ab = new AlertDialog.Builder(Utils.getActivity());
            ab.setMessage("网络未连接,请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    Utils.getActivity().startActivityForResult(intent, 0);
                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    System.exit(0);
                }
            });
            ab.show();
            return false;
        }
        return true;
    }

}

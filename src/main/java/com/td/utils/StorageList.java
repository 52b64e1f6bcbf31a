/*
 * Finds a writable storage volume for app files. getVolumePaths calls StorageManager's
 * getVolumePaths method through reflection, getCanWritePaths keeps volumes that pass a write probe
 * and report more than 1 GiB of total size, and getWritePath chooses among them, falling back to
 * primary external storage. The activity given to the constructor must be non-null for any volume
 * to be listed.
 */
package com.td.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class StorageList {
	private Activity mActivity;

	private StorageManager mStorageManager;

	/**
	 * Resolved by reflection in the constructor; stays null when the activity is null or the
	 * method is not found.
	 */
	private Method mMethodGetPaths;
	
	public StorageList(Activity activity) {
		mActivity = activity;
		if(mActivity != null){
			mStorageManager = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);
			try { 
				mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths"); 
			} catch (NoSuchMethodException e) {
				e.printStackTrace(); 
			} 
		}
	}

	/**
	 * Any failure, including a null method handle, is caught and leaves the empty array as the
	 * result.
	 */
	public String[] getVolumePaths() {
		String[] paths = new String[0];// 获得存储路径
		try { 
			paths = (String[]) mMethodGetPaths.invoke(mStorageManager);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return paths; 

	}

	public ArrayList<String> getCanWritePaths(){
		String[] allPath = getVolumePaths();
		ArrayList<String> alls = new ArrayList<String>();
		for(String path : allPath){
			if(isCanWrite(path) 
					&& isEnough1024M(path)){
				alls.add(path);
			}
		}
		return alls;
	}
	
	/**
	 * Checks total capacity, not free space: 4096-byte blocks times 262144 blocks is exactly 1
	 * GiB, which fails because the test is <=. If StatFs throws, the volume counts as large
	 * enough.
	 */
	public boolean isEnough1024M(String testFolder){
		boolean enough = true;
		try{
			StatFs stat = new StatFs(testFolder);
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			if (blockSize * totalBlocks <= 1024l * 1024 * 1024) {
				enough = false;
			}
		}catch(Exception e){
		}
		return enough;
	}
	
	/**
	 * Probes by creating or overwriting a small file in the folder, which stays on disk; only an
	 * IOException marks the folder unwritable.
	 */
	public boolean isCanWrite(String testFolder){
		boolean isCan = true;
		File file = new File(testFolder, "zmsg.onlyForTestCanWrite");
		OutputStream out = null;
		try { 
			out = new FileOutputStream(file); 
			out.write("this is a test".getBytes());
			out.close();
		} catch (IOException e) {
			isCan = false;
		}finally{
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		System.out.println("Check the path is = "+testFolder+" is can write = "+isCan);
		return isCan;
	}

	/**
	 * Prefers the first qualifying volume that already holds mayPath, so data stays on the volume
	 * used before; otherwise takes the first qualifying volume, then primary external storage if
	 * writable, else null.
	 */
	public String getWritePath(String mayPath){
		String result = null;
		ArrayList<String> alls = getCanWritePaths();
		boolean isFindNow = false;
		for(String path : alls){
			File file = new File(path + File.separator + mayPath);
			if(file.exists()){
				result =  path;
				isFindNow = true;
				break;
			}
		}
		if(!isFindNow){
			if(alls.size() > 0){
				result = alls.get(0);
			}
		}
		if(result == null){
			result =  getWriteSdPath();
		}
		return result;
	}

	public String getWriteSdPath(){
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		if(!isCanWrite(sdPath)){
			sdPath = null;
		}
		return sdPath;
	}
}

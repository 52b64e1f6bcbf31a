/*
 * Provides static helpers for reading files and streams into bytes or text, writing and appending
 * strings, copying files and assets, and deleting directory trees. Most helpers catch their own
 * exceptions, print the stack trace and report failure as null, false or an empty result instead
 * of throwing. Names passed to getFile, getFileString, getFileInputStream and getInputStream are
 * resolved under a root directory that getRootDir picks once through StorageList and caches in
 * ROOT_DIR. openPngResource builds on getInputStream, and the copy loops share the BLOCK_SIZE
 * buffer length.
 */
package com.td.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.td.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

public class FileUtils {
	private static final String tag = "jtlm";
	/**
	 * Chunk size for the read loops; a read may return fewer bytes, so each write uses the count
	 * that read returned.
	 */
	private static final int BLOCK_SIZE = 4096;
	
	/**
	 * One mebibyte, 1048576 bytes; public and not final.
	 */
	public static int _1M = 1024 * 1024;
	
	/**
	 * Null until getRootDir first runs; while it is set, getRootDir returns it unchanged, and
	 * setting it back to null makes the next call resolve the root again.
	 */
	public static String ROOT_DIR = null;
	
	public FileUtils() {
	
	}
	
	/**
	 * Reads the stream to its end and returns every byte, closing the given stream on success; any
	 * exception yields null.
	 */
	public static byte[] getBytes(InputStream is)
	{
		try{
			DataInputStream dis = new DataInputStream(is);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] data = new byte[BLOCK_SIZE];
			int len;
			
			while ((len = dis.read(data)) != -1)
			{
				bos.write(data, 0, len);
			}
			
			is.close();
			dis.close();
			is = null;
			dis = null;
			
			return bos.toByteArray();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Same loop as the stream version but opens the file itself; dis is nulled after the explicit
	 * close so closeQuietly in the finally only acts when an exception cut the read short.
	 */
	public static byte[] getBytes(File finfo){
		DataInputStream dis = null;
		try{
			dis = new DataInputStream(new FileInputStream(finfo));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] data = new byte[BLOCK_SIZE];
			int len;
			
			while ((len = dis.read(data)) != -1)
			{
				bos.write(data, 0, len);
			}
			
			dis.close();
			dis = null;
			
			return bos.toByteArray();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			closeQuietly(dis);
		}
		
		return null;
	}
	
	/**
	 * Ensures destPath is a directory: a plain file at that path is deleted first so mkdirs can
	 * create the directory there, and an existing directory is left as it is.
	 */
	public static void createDestFolder(String destPath){
		File dest = new File(destPath);
		if( dest.isFile() ) dest.delete();
		dest.mkdirs();
	}
	
	/**
	 * Replaces the file's content with str in charset enc, or the platform default when enc is
	 * null or empty; an unknown charset name or an I/O error yields false.
	 */
	public static boolean writeStringToFile(File file, String str, String enc){
		OutputStreamWriter os = null;
		try{
			if(enc != null && enc.length() != 0){
				os = new OutputStreamWriter(new FileOutputStream(file), enc);
			}
			else{
				os = new OutputStreamWriter(new FileOutputStream(file));
			}
			
			os.write(str);
			os.close();
			// Nulling os after the close means the finally block only closes it when write or
			// close threw.
			os = null;
			
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			closeQuietly(os);
		}
		
		return false;
	}

	/**
	 * Deletes any existing file at the path, then creates an empty one; a creation failure is only
	 * printed, so the returned File may not exist on disk.
	 */
	public static File createNewFile(String destPatch){
		File fInfo = new File(destPatch);
		if( fInfo.exists() ) fInfo.delete();
		if( !fInfo.exists() ){
			try {
				fInfo.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fInfo;
	}
	
	/**
	 * Appends at the end of the file, creating it if absent; writeBytes writes only the low eight
	 * bits of each char, so characters above that range are not stored as the same text.
	 */
	public static void appendMethodA(File fileName, String content) {  
	    RandomAccessFile randomFile = null;  
	    try {  
	        // 打开一个随机访问文件流，按读写方式  
	    	randomFile = new RandomAccessFile(fileName, "rw");  
	        // 文件长度，字节数  
	        long fileLength = randomFile.length();  
	        // 将写文件指针移到文件尾。  
	        randomFile.seek(fileLength);  
	        randomFile.writeBytes(content);  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {  
	    	if( randomFile != null ){
		    	try {  
		    		randomFile.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }
	    	}
	    }  
	}

	/**
	 * Appends through FileWriter in the platform default charset, so characters are encoded rather
	 * than cut to one byte as in appendMethodA.
	 */
	public static void appendMethodB(File fileName, String content) {  
	    FileWriter writer = null;
	    try {  
	        // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件  
	    	writer = new FileWriter(fileName, true);
	        writer.write(content);  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {  
	    	if( writer != null ){
		    	try {  
		    		writer.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }
	    	}
	    }
	} 
	
	/**
	 * Path-string form of writeStringToFile with the same charset choice and the same true or
	 * false result.
	 */
	public static boolean writeStringToFile(String filePath, String str, String enc){
		File file = new File(filePath);
		OutputStreamWriter os = null;
		try{
			if(enc != null && enc.length() != 0){
				os = new OutputStreamWriter(new FileOutputStream(file), enc);
			}
			else{
				os = new OutputStreamWriter(new FileOutputStream(file));
			}
			
			os.write(str);
			os.close();
			os = null;
			
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			closeQuietly(os);
		}
		
		return false;
	}

	public static BufferedReader readBufferFromFile(String filePath){
		return readBufferFromFile(new File(filePath));
	}
	
	/**
	 * Uses the default charset; any failure, such as a missing file, yields null, and the caller
	 * must close the reader it gets.
	 */
	public static BufferedReader readBufferFromFile(File finfo){
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(finfo)));
		} catch (Exception e) {
			reader = null;
		}
		return reader;
	}
	
	public static DataInputStream readFromFile(String filePath){
		return readFromFile(new File(filePath));
	}
	
	/**
	 * Returns an open stream that the caller must close, or null when the file cannot be opened.
	 */
	public static DataInputStream readFromFile(File finfo){
		try {
			return new DataInputStream(new FileInputStream(finfo));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Byte copy of src into tar, overwriting tar; errors are printed and not reported to the
	 * caller.
	 */
	public static void copyFile(File src, File tar) 
    {
          FileInputStream fis = null;
          FileOutputStream fos = null;
          byte[] buffer = new byte[2048];
          int c;
          try
          {
                fis = new FileInputStream(src);
                fos = new FileOutputStream(tar);
                while((c = fis.read(buffer)) != -1)
                {
                	fos.write(buffer, 0, c);
                }
                fos.flush();
          }
          catch(Exception ex)
          {
                System.err.println("FileStreamsTest: " + ex.getMessage());
                ex.printStackTrace();
          }
          finally
          {
                try
                {
                      if (fis != null) fis.close();
                      if (fos != null) fos.close();
                }
                catch(IOException ioe)
                {
                      System.err.println("FileStreamsTest: " + ioe.getMessage());
                      ioe.printStackTrace();
                }
          }
    } 
	
	/**
	 * Line-based text copy: each line is written followed by the platform line separator, so for
	 * example "a\r\nb" becomes "a\nb\n" where that separator is "\n", and a last line without a
	 * terminator gains one.
	 */
	public static void copyFile(String inPath, String outPath){
	    BufferedReader br = null;
	    BufferedWriter bw = null;
	    try {
	        br = new BufferedReader(new FileReader(inPath));
	        bw = new BufferedWriter(new FileWriter(outPath));
	        String line = br.readLine();
	        while (line != null){
	            bw.write(line);        
	            bw.newLine();
	            line = br.readLine();
	        }
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	        	if (br != null) br.close();
	            if (bw != null) bw.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }

	}
	

	
	/**
	 * Resolves filePath under the root directory returned by getRootDir.
	 */
	public static File getFile(String filePath){
		String filePatch = getFileString(filePath);  
		return filePatch==null?null:new File(filePatch);
	}
	
	
	
	/**
	 * getRootDir's result ends with a slash in both of its branches, so the name is joined without
	 * adding one: "img/a.png" gives root followed by "img/a.png".
	 */
	public static String getFileString(String fileName){
		return getFileRoot() + fileName;
	}
	
	/**
	 * On first use, needs Utils.getActivity() to be non-null, since the package name and
	 * StorageList both come from it.
	 */
	public static String getRootDir(){
		// 获取跟路径
		if (ROOT_DIR == null) {
			// The folder name is built from the package name, e.g. a package p.q gives
			// "/jtlm/p.q/".
			String rootName = "/" + "jtlm" + "/" + Utils.getActivity().getPackageName() + "/";
			
			StorageList mStorageList = new StorageList(Utils.getActivity());
			ROOT_DIR = mStorageList.getWritePath(rootName);
			// getWritePath returns a volume root, not the folder itself, so rootName is appended
			// in the else branch; null there means no writable volume and no writable external
			// storage, and the app's internal files directory is used instead.
			if(ROOT_DIR == null){
				ROOT_DIR = "" + Utils.getActivity().getFilesDir().getAbsolutePath() + "/";//查看内置的存储卡
			}else{
				ROOT_DIR = ROOT_DIR+"/"+rootName;
			}
			
			File rootFile = new File(ROOT_DIR);
			// Created here so every later path built on ROOT_DIR can be written without a
			// missing-parent failure.
			rootFile.mkdirs(); // 确保主目录存在

			System.out.println("ROOT_DIR is = " + ROOT_DIR);
		}
		
		
		return ROOT_DIR;
	}
	
	public static String getFileRoot(){
		return FileUtils.getRootDir();
	}
	
	/**
	 * 获取系统文件根目录
	 */
	public static String getRomRoot(){
		// Recomputed on each call, unlike getRootDir, and this local ROOT_DIR shadows the cached
		// field; it yields files_root under the app's data directory, created if missing, or a
		// fixed path when there is no activity or the lookup fails.
		String ROOT_DIR;
		if( Utils.getActivity() != null ){
			PackageManager pm = Utils.getActivity().getPackageManager();  
			try {  
			    ApplicationInfo info = pm.getApplicationInfo(Utils.getActivity().getPackageName(), 0);  
			    ROOT_DIR = info.dataDir + "/files_root/";
			    File rootFile = new File(ROOT_DIR);
				rootFile.mkdirs();				// 确保主目录存在
			} catch (Exception e) {  
				ROOT_DIR = "/data/data/com.td.load/files/";
			    e.printStackTrace();  
			}  	
		}
		else
			ROOT_DIR = "/data/data/com.td.load/files/";
		return ROOT_DIR;
	}
	
	/**
	 * 获取动态库文件根目录
	 */
	public static String getLibsRoot(){
		// Same lookup as getRomRoot but for the lib folder, which is not created here; the
		// fallback applies only to NameNotFoundException.
		String LIBS_ROOT;
		if( Utils.getActivity() != null ){
			PackageManager pm = Utils.getActivity().getPackageManager();  
			try {  
			    ApplicationInfo info = pm.getApplicationInfo(Utils.getActivity().getPackageName(), 0);  
			    LIBS_ROOT = info.dataDir + "/lib/";
			} catch (PackageManager.NameNotFoundException e) {
				LIBS_ROOT = "/data/data/com.td.load/lib/";
			    e.printStackTrace();  
			}  	
		}
		else
			LIBS_ROOT = "/data/data/com.td.load/lib/";
		return LIBS_ROOT;
	}
	
	/**
	 * Both names are appended with no separator, relying on the root's trailing slash.
	 */
	public static String getFileRootList(){
		return FileUtils.getFileRoot()+"list";
	}
	public static String getFileRootPlot(){
		return FileUtils.getFileRoot() + "plot";
	}
	
	
	
	/**
	 * Opens a file under the root; a missing file yields null.
	 */
	public static FileInputStream getFileInputStream(String fileName){
		FileInputStream fis = null;
		try {
			fis = new FileInputStream( FileUtils.getFile(fileName));
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			fis = null;
		}
		return fis;
	}


	/**
	 * Copies in to out and closes both; IOExceptions from reading, writing, flushing or closing
	 * are all ignored here, so callers get whatever bytes were copied before a failure.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			// Transfer bytes from in to out
			byte[] b = new byte[BLOCK_SIZE];
			int l = 0;
			while ((l = in.read(b)) != -1) {
				out.write(b, 0, l);
			}
			out.flush();
		}catch (IOException e) {
		}finally{
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignore) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignore) {
				}
			}
		}
	}
	/**
	 * Reads the whole stream into memory through copy, which also closes is; a failure gives a
	 * partial array, not null, and 4096 is only the starting capacity.
	 */
	public static byte[] getFileByte(InputStream is){
		ByteArrayOutputStream  os = new ByteArrayOutputStream(4096);
		try {
			copy(is, os);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return os.toByteArray();
	}
	
	/**
	 * Reads the file as UTF-8 text; a missing file, a directory or any read error yields the empty
	 * string rather than null.
	 */
	public static String getFileContent(String filename){
		String txt = "";
		File file = new File(filename);
		if( file.exists() && !file.isDirectory() ){
			FileInputStream input = null;
			try{
			    input = new FileInputStream(file);
			    byte[] values = getFileByte(input);
			    txt = new String(values, "utf-8");
			}catch(Exception e){
				
			}finally{
			    if (input != null){
			    	try{
			    		input.close();
			    	}catch(IOException e){
			    		e.printStackTrace();
			    	}
			    }
			}
		   }
		return txt;
	}
	
	/**
	 * Opens fname through getInputStream and compares its first four bytes with the PNG signature
	 * word. When they differ, the whole stream is rebuilt in memory with the header words in front
	 * and a closing chunk behind; when they match, the probe stream is closed and a fresh stream
	 * is opened so the caller reads from byte 0. Any failure, including a missing resource,
	 * returns null.
	 */
	final public static InputStream openPngResource(String fname) {
		InputStream is = null;
		try {
			is = getInputStream(fname);
			DataInputStream dis = new DataInputStream(is);
			final int fileHead = dis.readInt();
			// Restore a stripped PNG signature and IEND chunk around the stored data
			if( fileHead != 0x89504e47 ){
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
				dos.writeInt(0x89504e47);
				dos.writeInt(0x0d0a1a0a);
				// readInt already consumed the first four stored bytes, so they are written back
				// after the signature before the rest is copied.
				dos.writeInt(fileHead);
				byte[] data = new byte[BLOCK_SIZE];
				int len;
				while ((len = dis.read(data)) > 0) {
					dos.write(data, 0, len);
				}
				// The trailer is written as a length of 0 followed by the chunk type word and its
				// CRC word, the layout every PNG chunk uses.
				dos.writeInt(0);
				dos.writeInt(0x49454e44);
				dos.writeInt(0xae426082);
				return new ByteArrayInputStream(bos.toByteArray());
			}
			else{
				dis.close();
				dis = null;
				return getInputStream(fname);
			}
		} catch (Exception e) {
			return null;
		} finally {
			// Closes only the first stream; the returned stream is an in-memory copy or a newly
			// opened one, so it stays readable.
			closeQuietly(is);
		}
	}
	
	
	/**
	 * Looks for filePath under the root directory first and falls back to a classpath resource,
	 * where a path without a leading slash is taken relative to this class's package; null when
	 * neither is found.
	 */
	final public static InputStream getInputStream(String filePath) {
		InputStream is = null;
		try {
			File resFile = new File(getFileRoot() + filePath);
			if (resFile.exists()) {
				is = new FileInputStream(resFile);
			} else {
				is = FileUtils.class.getResourceAsStream(filePath);
			}
		} catch (Exception e) {}
		
		return is;
	}
	
	/**
	 * Depth-first removal: children are deleted before their parent, and the first child that
	 * cannot be deleted stops the walk with false, leaving the rest in place; a plain file is
	 * deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0, iLen = children.length; i < iLen; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}
	
	/**
	 * copy file from assets to file system
	 * @param context
	 * @param fromFileName Assets文件名
	 * @param finfo 目标文件输出路径
	 * @return finfo
	 */
	public static File copyAssetsFromFile(Context context, String fromFileName, File finfo){
		 // Both streams are nulled after their explicit close so the finally block only closes
		 // what an exception left open; on failure null is returned and a partly written output
		 // file may remain.
		 DataOutputStream dos = null;
		 InputStream in = null;
		 byte[] data = new byte[BLOCK_SIZE];
		 int len = 0;

		try{
			// FileOutputStream does not create parent folders, so they are made first; finfo must
			// have a parent path for getParentFile to be non-null.
			if( !finfo.getParentFile().exists() ){
				finfo.getParentFile().mkdirs();
			}
			
			in = context.getAssets().open(fromFileName);
			dos = new DataOutputStream(new FileOutputStream(finfo));
			while ((len = in.read(data)) != -1) {
				dos.write(data, 0, len);
			}
			dos.flush();
			dos.close();
			dos = null;
			in.close();
			in = null;

			return finfo;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeQuietly(in);
			closeQuietly(dos);
		}
		return null;
	}
	
	/**
	 * Closes a stream left open by a failed read or write; null is skipped.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignore) {
			}
		}
	}
	
}

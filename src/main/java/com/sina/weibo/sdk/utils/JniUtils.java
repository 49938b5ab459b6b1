/*
 * Private static file helpers: recursively emptying a directory, extracting a zip archive's
 * entries into a directory, copying an asset to local storage, reading and writing whole files as
 * byte arrays, and getting the app's signature from its package name. The I/O helpers catch and
 * swallow their own I/O errors, returning null or nothing instead of throwing. They close every
 * stream they opened in a finally block.
 */
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class JniUtils {
	/**
	 * 清空指定目录下的文件
	 */
	private static void clearDirectory(File directory){
		// Null or missing input is a no-op. Unwritable entries are skipped and files are deleted.
		// Subdirectories are emptied recursively but not themselves deleted, so the folder tree
		// remains. A plain file passed in is deleted directly.
		if(directory == null)
			return;
		
		if(!directory.exists())
			return;
		
		if(directory.isDirectory()){
			File[] files = directory.listFiles();
			if(files==null)
				return;
			for(File file : files){
				if(!file.exists() || !file.canWrite())
					continue;
				if(file.isDirectory()){
					clearDirectory(file);
				}else if(file.isFile()){
					file.delete();
				}
			}
		}else if(directory.isFile()){
			if(!directory.exists())
				return;
			if(!directory.canWrite())
				return;
			directory.delete();
		}
	}
	
	/**
	 * 将zipFile文件解压到directory目录
	 */
	private static void unzip(File zipFile, File directory){
		ZipFile zfile = null;
		try {
			zfile = new ZipFile(zipFile);
			Enumeration<?> zList = zfile.entries();
			while(zList.hasMoreElements()){
				FileOutputStream fos = null;
				BufferedOutputStream bos = null;
				InputStream zis = null;
				BufferedInputStream bis = null;
				try{
					byte[] buf = new byte[4096];
					ZipEntry ze = (ZipEntry)zList.nextElement();
					// Each entry is written as a file named by its entry name under directory, and
					// no parent folders are created. If an entry's output cannot be opened or
					// written, the IOException skips only that entry.
					File zFile = new File(directory, ze.getName());
					fos = new FileOutputStream(zFile);
					bos = new BufferedOutputStream(fos);
					zis = zfile.getInputStream(ze);
					bis = new BufferedInputStream(zis);
					int readLen = 0;
					while((readLen=bis.read(buf, 0, buf.length))!=-1){
						bos.write(buf, 0, readLen);
					}
				}catch(IOException io){
					continue;
				}finally{
					if(bis != null){
						try{
							bis.close();
						}catch(IOException io){
							
						}
					}
					if(zis != null){
						try{
							zis.close();
						}catch(IOException io){
							
						}
					}
					if(bos != null){
						try{
							bos.close();
						}catch(IOException io){
							
						}
					}
					if(fos != null){
						try{
							fos.close();
						}catch(IOException io){
							
						}
					}
				}
			}
		} catch (Exception e) {
			
		}finally{
			if(zfile != null){
				try {
					zfile.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
	
	/**
	 * 从assets目录拷贝文件到本地
	 */
	private static void copyFileFromAssets(Context context, File dstDirectory, String fromName, String toName){
		InputStream is = null;
		FileOutputStream fos = null;
		try{
			AssetManager manager = context.getAssets();
			is = manager.open(fromName);
			// The buffer is sized from available() and filled by a single read before being
			// written out under toName.
			int size = is.available();
			byte[] buf = new byte[size];
			is.read(buf);
			File dstFile = new File(dstDirectory, toName);
			fos = new FileOutputStream(dstFile);
			fos.write(buf);
		}catch(IOException io){
			
		}finally{
			if(fos != null){
				try{
					fos.close();
				}catch(IOException io){
					
				}
			}
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
	
	/**
	 * 读文件为byte 数组
	 */
	private static byte[] readFile(File srcFile){
		// Returns null for a null or missing file and on any read error; otherwise returns the
		// bytes read into a buffer sized by available().
		if(srcFile==null || !srcFile.exists())
			return null;
		FileInputStream fis = null;
		try{
			fis = new FileInputStream(srcFile);
			int size = fis.available();
			byte[] data = new byte[size];
			fis.read(data);
			return data;
		}catch(IOException io){
			return null;
		}finally{
			if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
	
	private static int getByteArrLength(byte[] data){
		if(data==null)
			return 0;
		return data.length;
	}
	
	/**
	 * 数据写入到文件
	 */
	private static void writeFile(File destFile, byte[] data){
		// Null or empty data writes nothing, so no empty destination file is created.
		if(data==null || data.length==0)
			return;
		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream(destFile);
			fos.write(data);
		}catch(IOException io){
			
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
	
	/**
	 * 获取APP的签名
	 */
	private static String getMd5Signature(Context context){
		String packageName = context.getPackageName();
		// An empty package name yields an empty string instead of calling Utility.getSign.
		if(TextUtils.isEmpty(packageName)){
			return "";
		}else{
			return Utility.getSign(context, packageName);
		}
	}
}

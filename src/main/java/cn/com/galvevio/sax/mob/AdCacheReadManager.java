/*
 * Reports whether images, videos and H5 packages for a URL are cached in the app's files directory
 * and still fresh, and reads cached image bytes. File names come from MD5.getMD5 of the URL, with
 * ".mp4" added for video or "h5_" in front for H5 directories. Freshness comes from a date string
 * that SPHelper stores under the same name, checked by DateUtils.isDateExpired.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.common.util.MD5;
import cn.com.galvevio.sax.mob.common.util.SaxLog;
import cn.com.galvevio.sax.mob.common.util.Strings;

import com.sina.snbaselib.SNTextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AdCacheReadManager {
	
	private Context mContext;

	public AdCacheReadManager(Context context){
		mContext = context;
	}
	
	/**
	 * Returns only the name, used as the SPHelper key; getH5UnzipFilePath builds the same name
	 * under the files directory.
	 */
	private String getH5UnzipDir(String url){
		String dirName = "h5_" + MD5.getMD5(url);		
		return dirName;		
	}

	private boolean isFileExist(String fileName){
		if(TextUtils.isEmpty(fileName)){
			return false;
		}
		File file = new File(mContext.getFilesDir(), fileName);
		return file.exists();
	}

	public String getH5UnzipFilePath(String url){
		String dirName = "h5_" + MD5.getMD5(url);
		return mContext.getFilesDir() + "/" + dirName;
	}

	/**
	 * Fetches cache for a specific image.
	 * 
	 * @param url  URL of image
	 * @return  The image
	 */
	public byte[] getImageCache(String url) {
	    // hasImageCache checks both expiry and file presence, so null means missing, expired or
	    // unreadable.
	    if (!hasImageCache(url)) {
	        return null;
	    }
	    
	    String fileName = MD5.getMD5(url);
	    InputStream in = null;
	    byte[] bytes = null;
	    try {
	    	in = mContext.openFileInput(fileName);
	    	bytes = Strings.readStream(in);
            return bytes;
        } catch (FileNotFoundException e) {
            SaxLog.i(fileName + "not found!");
        } catch (IOException e) {
        	SaxLog.i("Read error: " + fileName);
        }
	    return null;
	}

	/**
	 * Depth-first search for the first file whose name ends with "index.html", such as
	 * "index.html" or "myindex.html". Listing order decides which match wins, and the result is
	 * null when the directory is missing or holds no match.
	 */
	public String getIndexFilePath(String rootPath){
		File rootDir = new File(rootPath);
		String indexPath = null;
		if(rootDir.exists()) {
			File[] fileList = rootDir.listFiles();
			if (fileList != null) {
				for (File file : fileList) {
					if (file.isFile() && file.getName().endsWith("index.html")) {
						indexPath = file.getAbsolutePath();
						break;
					} else if (file.isDirectory()) {
						indexPath = getIndexFilePath(file.getAbsolutePath());
						if (indexPath != null) {
							break;
						}
					}
				}
			}
		}
		return indexPath;
	}

	/**
	 * Has the cache for a specific H5AD URL.
	 * 
	 * @return  Whether or not a cache exists
	 */
	public boolean hasH5Cache(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String filePath = getH5UnzipFilePath(url);
		String indexFile = getIndexFilePath(filePath);
		// The H5 package counts as cached only if an index file exists under its unzip directory
		// and its stored date has not expired.
		if(SNTextUtils.isEmpty(indexFile)){
			return false;
		}
		String cacheName = getH5UnzipDir(url);
		String currentTime = SPHelper.getH5Cache(mContext, cacheName);
		boolean dateExpired = DateUtils.isDateExpired(currentTime);
		return !dateExpired;
	}

	/**
	 * Has the cache for a specific URL.
	 *
	 * @return  Whether or not a cache exists
	 */
	public boolean hasImageCache(String url){
	    if(TextUtils.isEmpty(url)){
	        return false;
	    }
		String cacheName = MD5.getMD5(url);
		String currentTime = SPHelper.getImageCache(mContext, cacheName);
		boolean dateExpired = DateUtils.isDateExpired(currentTime);
		// Expiry is checked before the file, so a present but expired file still reports no cache.
		if(dateExpired) {
			return false;
		}
	    return isFileExist(cacheName);
	}
	
	/**
	 * Has the cache for a specific video.
	 * 
	 * @param url  URL of video
	 * @return  Whether or not the video exists
	 */
	public boolean hasVideoCache(String url) {
	    if(TextUtils.isEmpty(url)){
            return false;
        }
		// The ".mp4" name serves as both the file name and the SPHelper key.
		String filename = MD5.getMD5(url) + ".mp4";
		String videoCache = SPHelper.getVideoCache(mContext, filename);
		boolean dateExpired = DateUtils.isDateExpired(videoCache);
		if(dateExpired) {
			return false;
		}
	    return isFileExist(filename);
	}
}

/*
 * Reads and writes the "_weibo_" extras of SDK Intents and Bundles, and loads or saves JPEG bytes
 * on disk. buildFromWeiboRequest writes the same _weibo_flag value that isFromSdk compares through
 * getIdentity, so the two must stay equal. The file helpers report failure by returning null or
 * false instead of throwing.
 */
package com.sina.wbsupergroup.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.wcfc.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

public class SdkUtils {

    public static void buildFromWeiboRequest(Intent request, String transaction,
            String pkgNameSender, String pkgNameReceiver) {
        request.setAction("com.sina.weibo.sdk.action.ACTION_SDK_RESP_ACTIVITY");
        request.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        request.setPackage(pkgNameReceiver);
        request.putExtra("_weibo_flag", 538116905);
        request.putExtra("_weibo_command_type", 2);
        request.putExtra("_weibo_appPackage", pkgNameSender);
        request.putExtra("_weibo_transaction", transaction);
    }

    public static boolean checkArgs(String... strs) {
        // Returns false on the first null or empty string; with no arguments the loop is skipped
        // and the result is true.
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    public static String getAppIdKey(Bundle bundle) {
        return bundle.getString("_weibo_appKey");
    }

    public static int getCommandTye(Bundle bundle) {
        // Returns -1 when the key is absent, as getIdentity and getResponseErrcode also do.
        return bundle.getInt("_weibo_command_type", -1);
    }
    
    @SuppressWarnings("unchecked")
	public static HashMap< String, ? extends Serializable> getExtendInfo(Bundle bundle){
    	// Unchecked cast: a stored value that is not a HashMap throws ClassCastException here, and
    	// a missing key gives null.
    	return (HashMap<String, ? extends Serializable>)bundle.getSerializable("extend_info");
    }

    public static int getIdentity(Bundle bundle) {
        return bundle.getInt("_weibo_flag", -1);
    }

    public static String getPackageName(Bundle bundle) {
        return bundle.getString("_weibo_appPackage");
    }

    public static int getResponseErrcode(Bundle bundle) {
        return bundle.getInt("_weibo_resp_errcode", -1);
    }
    
    public static int getSdkVersion(Bundle bundle){
    	// Unlike the other int getters, a missing key yields Bundle's default of 0.
    	return bundle.getInt("_weibo_sdkVersion");
    }

    public static String getSchema(Bundle bundle) {
        return bundle.getString("_weibo_scheme");
    }

    public static String getSecureDomain(Bundle bundle) {
        return bundle.getString("_weibo_host");
    }

    public static String getTransaction(Bundle bundle) {
        return bundle.getString("_weibo_transaction");
    }

    public static boolean isFromSdk(Intent intent) {
    	if (intent == null) {
    		return false;
		}
    	
    	Bundle bundle = intent.getExtras();
    	if (bundle == null) {
			return false;
		}
    	
        // Example: an Intent built by buildFromWeiboRequest carries the matching flag and gives
        // true; a missing flag reads as -1 and gives false.
        return 538116905 == getIdentity(bundle);
    }
    
	public static byte[] loadJpegFile(String filepath) {
		if (TextUtils.isEmpty(filepath)) {
			return null;
		}
		try {
			return FileUtils.readFile(filepath);
		} catch (IOException e) {
			return null;
		}
	}
	
	public static boolean saveBitmap(Bitmap bitmap, String filepath,
			int quality) {
		File file = new File(filepath);
		try {
			FileOutputStream fout = new FileOutputStream(file);
			// quality goes straight to Bitmap.compress, which takes 0 to 100; any exception from
			// opening, compressing or closing returns false.
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	public static boolean saveJpegFile(byte[] data, String filepath) {
		if (data == null) {
			return false;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filepath);
			fos.write(data);
		} catch (IOException e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// A failed close is only printed; the method still returns true once the write
					// succeeded.
					e.printStackTrace();
				}
			}
		}
		return true;
	}
}

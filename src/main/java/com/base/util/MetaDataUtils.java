/*
 * Reads a string value from the application's manifest meta-data, falling back to a default given
 * by the caller.
 */
package com.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.res.log.Logger;

public class MetaDataUtils {
	public static String getMetaData(Context context, String name, String defaultValue) {
		// The default is returned when the meta-data bundle is missing, when the key is absent or
		// when reading it throws. Key and value are logged only for keys that exist.
		String retVal = defaultValue;
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName();
		Bundle metaData = getAppMetaData( manager,  packageName);
		if(metaData != null) {
			if(!metaData.containsKey(name)) {
				return retVal;
			}
			Logger.log("MetaData-key = " + name);
			try {
				retVal = metaData.getString(name, defaultValue);
				Logger.log("MetaData-value = " + retVal);
			} catch (Exception ex) {
				retVal = defaultValue;
			}
		}
		return retVal;
	}
	public static Bundle getAppMetaData(PackageManager manager, String packageName) {
        Bundle bundle = null;
        try {
            // NameNotFoundException is printed and turned into null, and a package with no
            // meta-data entries also yields null.
            ApplicationInfo appInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            bundle = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bundle;
    }
}

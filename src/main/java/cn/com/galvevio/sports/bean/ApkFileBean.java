/*
 * Describes a downloadable APK by version name, local cache path and download url.
 */
package cn.com.galvevio.sports.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.ImageFileUtils;

import com.base.bean.BaseBean;

public class ApkFileBean extends BaseBean {

	private static final long serialVersionUID = 2816866298686816484L;
	public String versionName;
	public String localPath;
	public String url;
	
	public ApkFileBean(Context context, String versionName) {
		this.versionName = versionName;
		// Version "2.1" gives the file name SinaSports_2.1.apk.
		String apkName = "SinaSports_"+versionName+".apk";
		this.localPath = ImageFileUtils.getApkCachePath(context, apkName);
		// An empty or null cache path becomes "", so localPath is never null after construction.
		if(TextUtils.isEmpty(this.localPath)) {
			this.localPath = "";
		}
	}
	
}

/*
 * Describes an installable app package read from a JSON object: its package name, network and
 * install flags, display texts, page and download URLs and expected signature. The JsonModel
 * constructors call parseObject to fill the fields, and createDownloadInfo turns the download URL
 * and name into a download target under the shared apk directory.
 */
package com.sina.weibo.core;

import android.os.Environment;

import com.sina.weibo.core.download.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApkInfo extends DownloadModel {

  /**
   * Resolved once when the class loads, so every ApkInfo downloads into this same directory.
   */
  private static final String APK_DIR = Environment.getExternalStorageDirectory()
                                            .getAbsolutePath() + "/apk";

  private String name;
  private String pkgName;
  private boolean wifiOnly;
  private boolean autoInstall;
  private String title;
  private String desc;
  private String h5Url;
  private String apkUrl;
  private String signature;

  public ApkInfo() {}

  public String getName() {
    return name;
  }

  public String getPkgName() {
    return pkgName;
  }

  public boolean isWifiOnly() {
    return wifiOnly;
  }

  public boolean isAutoInstall() {
    return autoInstall;
  }

  public String getTitle() {
    return title;
  }

  public String getDesc() {
    return desc;
  }

  public String getH5Url() {
    return h5Url;
  }

  public String getApkUrl() {
    return apkUrl;
  }

  public String getSignature() {
    return signature;
  }

  @Override
  public DownloadInfo createDownloadInfo() {
    return new DownloadInfo(apkUrl, APK_DIR, name);
  }

  public ApkInfo(String jsonStr) throws ConfigParseException {
    super(jsonStr);
  }

  public ApkInfo(JSONObject jsonObject) {
    super(jsonObject);
  }

  public static String getApkDir() {
    return APK_DIR;
  }

  @Override
  public JsonModel parseObject(JSONObject jsonObject) {
    // A null object, as when the enclosing config has no such key, leaves every field at its
    // default: null strings and false flags.
    if (jsonObject != null) {
      // optString returns an empty string rather than null for a missing key, so after a real
      // parse the string getters do not return null.
      name = jsonObject.optString("name");
      pkgName = jsonObject.optString("pkgname");
      // Keys must match exactly as sent: "wifionly" is all lower case while "autoInstall" is camel
      // case.
      wifiOnly = jsonObject.optBoolean("wifionly");
      autoInstall = jsonObject.optBoolean("autoInstall");
      title = jsonObject.optString("title");
      desc = jsonObject.optString("des");
      h5Url = jsonObject.optString("h5Url");
      apkUrl = jsonObject.optString("apkUrl");
      signature = jsonObject.optString("signature");
    }
    return this;
  }

  @Override
  public JsonModel parseArray(JSONArray jsonArray) {

    return this;
  }

}

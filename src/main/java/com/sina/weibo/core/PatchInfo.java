/*
 * Describes one code patch for a named module: where to fetch it, its expected signature, and the
 * module and patch versions it applies to. It is parsed from a JSON object and turned into a
 * download target under a fixed cache directory on external storage, with a file name that encodes
 * the module and both versions.
 */
package com.sina.weibo.core;

import android.os.Environment;

import com.sina.weibo.core.download.DownloadInfo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补丁信息 .
 *
 */
public class PatchInfo extends DownloadModel implements Serializable {

  public static final String PATCH_PREFIX = "patch_";
  public static final String PATCH_SUFFIX = ".jar";
  public static final String PATCH_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() +
      "/cache/sdk_patch/";

  /**
   * 补丁唯一id
   */
  private String patchId;

  private String patchUrl;// 补丁的在线地址

  private String signature;// 签名

  private String moduleName; // 模块的名称

  private int moduleVersion; // 模块的版本号

  private int patchVersion;// 补丁的版本号

  private boolean wifiOnly;

  public String getPatchDir() {
    return PATCH_DIR;
  }

  /**
   * 生成补丁文件名.
   */
  public String buildPatchFileName() {
    // For example, module "share" with module version 3 and patch version 7 gives
    // "patch_share_3_7.jar", so a new patch version gets its own file instead of replacing an
    // older one.
    String patchJarFileName = PATCH_PREFIX + moduleName + "_" + moduleVersion + "_" + getPatchVersion() + PATCH_SUFFIX;
    return patchJarFileName;
  }

  public boolean isWifiOnly() {
    return wifiOnly;
  }

  public String getModuleName() {
    return moduleName;
  }

  public int getModuleVersion() {
    return moduleVersion;
  }

  public String getPatchId() {
    return patchId;
  }

  public int getPatchVersion() {
    return patchVersion;
  }

  public String getPatchUrl() {
    return patchUrl;
  }

  public String getSignature() {
    return signature;
  }

  @Override
  public DownloadInfo createDownloadInfo() {
    return new DownloadInfo(getPatchUrl(), getPatchDir(), buildPatchFileName());
  }

  public PatchInfo(String json) throws ConfigParseException {
    super(json);
  }

  public PatchInfo(JSONObject jsonObject) {
    super(jsonObject);
  }

  @Override
  public JsonModel parseObject(JSONObject jsonObject) {
    if (jsonObject != null) {
      patchId = jsonObject.optString("patch_id");
      // Read from the "sign" key, whereas ApkInfo reads "signature".
      signature = jsonObject.optString("sign");
      moduleName = jsonObject.optString("module");
      // optInt gives 0 for a missing or non-numeric value. WbSdk runs a patch only when this
      // number equals the module's code version.
      moduleVersion = jsonObject.optInt("module_version");
      patchVersion = jsonObject.optInt("patch_version");
      patchUrl = jsonObject.optString("patch_url");
      wifiOnly = jsonObject.optBoolean("wifionly");
    }
    return this;
  }

  @Override
  public JsonModel parseArray(JSONArray jsonArray) {

    return null;
  }

}

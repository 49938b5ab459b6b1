/*
 * Parses one JSON object into a patch list and an app package description, building both eagerly.
 */
package com.sina.weibo.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补丁和最新版本的下载信息
 *
 */
public class PatchConfig extends JsonModel {

    private PatchListParser patchInfo; // 补丁信息

    private ApkInfo apkInfo;// 最新版本的下载信息

    public PatchConfig() {
    }

    public ApkInfo getApkInfo() {
        return apkInfo;
    }

    public PatchConfig(JSONObject jsonObject) {
        super(jsonObject);
    }

    public PatchConfig(String jsonStr) throws ConfigParseException {
        super(jsonStr);
    }

    public PatchListParser getPatchInfo() {
        return patchInfo;
    }

    @Override
    public JsonModel parseObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The patch list arrives as a string and is parsed again by PatchListParser, while the
            // app package is a nested object. A missing apkInfo key still yields an ApkInfo, with
            // its fields left at their defaults.
            patchInfo = new PatchListParser(jsonObject.optString("patch_info"));
            apkInfo = new ApkInfo(jsonObject.optJSONObject("apkInfo"));
        }
        return this;
    }

    @Override
    public JsonModel parseArray(JSONArray jsonArray) {
        return null;
    }

}

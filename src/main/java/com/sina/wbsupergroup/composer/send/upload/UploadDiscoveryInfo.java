/*
 * Holds one endpoint set for a media type: the init, upload, check and merge URLs plus a bypass
 * value, all read from the nested "address" object of the discovery JSON. UploadDiscoveryInfoList
 * builds one instance per media key and copies its shared watermark into each. FileUpload reads
 * these URLs to send its init request and chunk posts, and falls back to them when the init reply
 * leaves a host empty.
 */
package com.sina.wbsupergroup.composer.send.upload;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class UploadDiscoveryInfo extends JsonDataObject implements Serializable {
    /**
     * These keys are compared against FileUpload's discovery type; TYPE_LIVEPHOTO has no matching
     * entry in UploadDiscoveryInfoList.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_DM_VIDEO = "dm_video";
    public static final String TYPE_PIC = "image";
    public static final String TYPE_DM_PIC = "dm_pic";
    public static final String TYPE_LIVEPHOTO = "livephoto";
    public static final String TYPE_PANORAMA_IMAGE = "panorama_image";

    private String byPass;
    private String initUrl;
    private String uploadUrl;
    private String mergeUrl;
    private String checkUrl;
    /**
     * Not parsed from this object's JSON; the list sets it from its own top-level watermark.
     */
    private String waterMark;

    private static final long serialVersionUID = -3015908051662851251L;

    public String getByPass() {
        return byPass;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public String getMergeUrl() {
        return mergeUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getWaterMark() {
        return waterMark;
    }

    public UploadDiscoveryInfo(){

    }

    public UploadDiscoveryInfo(String string) throws Exception {
        super(string);
    }

    public UploadDiscoveryInfo(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) {
        JSONObject address = jsonObject.optJSONObject("address");
        initUrl = address.optString("init_url");
        uploadUrl = address.optString("upload_url");
        checkUrl = address.optString("check_url");
        mergeUrl = address.optString("merge_url");
        byPass = address.optString("bypass");
        return this;
    }

    public void setByPass(String byPass) {
        this.byPass = byPass;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public void setMergeUrl(String mergeUrl) {
        this.mergeUrl = mergeUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }
}

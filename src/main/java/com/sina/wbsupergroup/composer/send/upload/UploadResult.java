/*
 * Parses the server's reply to an upload request: success flag, picture or file ids, short URL,
 * HTTP and error fields. Values read from JSON are kept as strings, and optString turns a missing
 * key into an empty string. uploadedSize is never read from JSON and is set only through
 * setUploadedSize.
 */
package com.sina.wbsupergroup.composer.send.upload;

import android.text.TextUtils;

import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class UploadResult extends JsonDataObject implements Serializable {
    public static final String UNKONW_ERROR = "10000";
    public static final String FID_EXPIRED = "20310";
    private static final long serialVersionUID = -8162590962527883205L;
    private String isSuccessed;
    private String picId;
    private String picIds;
    private String fid;
    private String shortUrl;
    private String http_code;
    private String error_info;
    private String error_code;
    private String request;
    private int uploadedSize = 0;

    public UploadResult(String data) throws Exception {
        super(data);
    }

    public UploadResult(JSONObject data) throws Exception {
        super(data);
    }

    public UploadResult() {

    }

    public String getError_code() {
        return error_code;
    }

    public String getError_info() {
        return error_info;
    }

    /**
     * Prefers pic_id, then fid, and returns an empty string, never null, when both are empty.
     */
    public String getFid() {
        if (!TextUtils.isEmpty(picId)) {
            return picId;
        }
        if (!TextUtils.isEmpty(fid)) {
            return fid;
        }
        return "";
    }

    public String getHttp_code() {
        return http_code;
    }

    public String getIds() {
        return picIds;
    }

    public String getRequest() {
        return request;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public int getUploadedSize() {
        return uploadedSize;
    }

    /**
     * A null object leaves every string field null, so getters other than getFid can return null
     * in that case.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            isSuccessed = jsonObject.optString("succ");
            picId = jsonObject.optString("pic_id");
            picIds = jsonObject.optString("pic_ids");
            fid = jsonObject.optString("fid");
            shortUrl = jsonObject.optString("short_url");
            http_code = jsonObject.optString("http_code");
            error_info = jsonObject.optString("error");
            error_code = jsonObject.optString("error_code");
            request = jsonObject.optString("request");
        }
        return this;
    }

    /**
     * True if "succ" is exactly the string "true", or if either pic_id or fid is non-empty, so an
     * id alone counts as success whatever "succ" says.
     */
    public boolean isSuccessed() {
        return "true".equals(isSuccessed) || !TextUtils.isEmpty(picId) || !TextUtils.isEmpty(fid);
    }

    public void setError_code(String errorCode) {
        error_code = errorCode;
    }

    public void setError_info(String errorInfo) {
        error_info = errorInfo;
    }

    public void setUploadedSize(int uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

}

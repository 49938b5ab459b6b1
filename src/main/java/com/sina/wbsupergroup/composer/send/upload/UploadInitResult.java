/*
 * Holds the server's reply to an upload init request: upload and check URLs, chunk size, thread
 * count, file token, error fields and the settings for a DynamicInitialValue. initFromJsonObject
 * fills the fields from JSON and applies defaults where keys are missing. isSuccess reads only the
 * file token.
 */
package com.sina.wbsupergroup.composer.send.upload;

import android.text.TextUtils;

import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class UploadInitResult extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = -6841111818213953474L;
    /**
     * 500 * 1024 = 512000, used when the reply has no "length" key.
     */
    private static final int DEFAULT_CHUNK_SIZE = 500 * 1024;
    private String byPass;
    private String checkUrl;
    private int chunkLength;
    private int concurrentCount;
    private String fileToken;
    private String idc;
    private String uploadUrl;
    private String urlTag;
    private int errorCode;
    private String errorMsg;
    private DynamicInitialValue dynamicInitialValue;


    /**
     * The JSON constructors fill the fields through initFromJsonObject; the no-argument one leaves
     * every field at its Java default.
     */
    public UploadInitResult(String data) throws Exception {
        super(data);
    }

    public UploadInitResult(JSONObject data) throws Exception {
        super(data);
    }

    public UploadInitResult() {

    }

    public String getByPass() {
        return byPass;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public int getChunkLength() {
        return chunkLength;
    }

    public int getConcurrentCount() {
        return concurrentCount;
    }

    public String getFileToken() {
        return fileToken;
    }

    public String getIdc() {
        return idc;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUrlTag() {
        return urlTag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DynamicInitialValue getDynamicInitialValue() {
        return dynamicInitialValue;
    }

    /**
     * A null object leaves every field untouched, including dynamicInitialValue, which then stays
     * null.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            urlTag = jsonObject.optString("urlTag");
            uploadUrl = jsonObject.optString("upload_url");
            checkUrl = jsonObject.optString("check_url");
            byPass = jsonObject.optString("bypass");
            // Only a missing "length" or "threads" key gets the default (512000 bytes and 2
            // threads); an explicit 0 is kept as 0.
            chunkLength = jsonObject.optInt("length", DEFAULT_CHUNK_SIZE);
            concurrentCount = jsonObject.optInt("threads", 2);
            fileToken = jsonObject.optString("fileToken");
            idc = jsonObject.optString("idc");
            // "error_code" takes priority over "errno", and "error" over "errmsg"; if neither key
            // of a pair is present, the field keeps its earlier value.
            if (jsonObject.has("error_code")) {
                errorCode = jsonObject.optInt("error_code");
            } else if (jsonObject.has("errno")) {
                errorCode = jsonObject.optInt("errno");
            }

            if (jsonObject.has("error")) {
                errorMsg = jsonObject.optString("error");
            } else if (jsonObject.has("errmsg")) {
                errorMsg = jsonObject.optString("errmsg");
            }
            dynamicInitialValue = new DynamicInitialValue();
            // Sizes are multiplied by 1024, so "wifi_size": 256 becomes 262144; a missing size
            // becomes 0. A missing slope, increase or smoothing key gives NaN from optDouble, and
            // the float cast keeps it NaN.
            dynamicInitialValue.setWifiInitial(jsonObject.optInt("wifi_size") * 1024)
                    .setMobileInitial(jsonObject.optInt("mobile_size") * 1024)
                    .setSlowSlope((float) jsonObject.optDouble("slow_slope"))
                    .setStableSlope((float) jsonObject.optDouble("stable_slope"))
                    .setQuickIncrease((float) jsonObject.optDouble("quick_increase"))
                    .setSlowIncrease((float) jsonObject.optDouble("slow_increase"))
                    .setSmoothFactor((float) jsonObject.optDouble("smooth_factor"));
        }
        return this;
    }

    /**
     * Success depends only on a non-empty fileToken; an error code in the same reply is not
     * checked.
     */
    public boolean isSuccess() {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(fileToken)) {
            isSuccess = true;
        }
        return isSuccess;
    }

    public void setByPass(String byPass) {
        this.byPass = byPass;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public void setChunkLength(int chunkLength) {
        this.chunkLength = chunkLength;
    }

    public void setConcurrentCount(int concurrentCount) {
        this.concurrentCount = concurrentCount;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUrlTag(String urlTag) {
        this.urlTag = urlTag;
    }
}

/*
 * Parses the discovery response into one UploadDiscoveryInfo per media key (video, image,
 * dm_video, dm_pic and panorama_image), plus one watermark string that each parsed entry receives.
 * FileUpload picks a single entry based on its discovery type, and a key missing from the JSON
 * leaves that entry null. The expiry flag is only stored and returned here, and the setters let
 * other code assemble a list without parsing JSON.
 */
package com.sina.wbsupergroup.composer.send.upload;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class UploadDiscoveryInfoList extends JsonDataObject implements Serializable {
    private UploadDiscoveryInfo videoInfo;
    private UploadDiscoveryInfo dmVideoInfo;
    private UploadDiscoveryInfo imageInfo;
    private UploadDiscoveryInfo dmPicInfo;
    private UploadDiscoveryInfo panoramaImageInfo;
    private String waterMark;
    /**
     * Never set by parsing, only through setExpired.
     */
    private boolean isExpired;

    private static final long serialVersionUID = -6018253557773202110L;

    public UploadDiscoveryInfoList() {

    }

    public UploadDiscoveryInfoList(String string) throws Exception {
        super(string);
    }

    public UploadDiscoveryInfo getDmPicInfo() {
        return dmPicInfo;
    }

    public UploadDiscoveryInfo getDmVideoInfo() {
        return dmVideoInfo;
    }

    public UploadDiscoveryInfo getImageInfo() {
        return imageInfo;
    }

    public UploadDiscoveryInfo getPanoramaImageInfo() {
        return panoramaImageInfo;
    }

    public UploadDiscoveryInfo getVideoInfo() {
        return videoInfo;
    }

    public String getWaterMark() {
        return waterMark;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) {
        // Read first so that every entry parsed below gets the same watermark; optString gives an
        // empty string if the key is absent.
        waterMark = jsonObject.optString("watermark");
        JSONObject jsonObjectTmp = null;
        // All five keys share one try block, so a parse failure on one entry leaves that entry and
        // every later key unset, while entries parsed earlier are kept.
        try {
            jsonObjectTmp = jsonObject.optJSONObject("video");
            // An absent key is skipped rather than replaced with an empty entry, so its getter
            // returns null.
            if(null != jsonObjectTmp){
                videoInfo = new UploadDiscoveryInfo(jsonObjectTmp);
                videoInfo.setWaterMark(waterMark);
            }
            jsonObjectTmp = jsonObject.optJSONObject("image");
            if(null != jsonObjectTmp){
                imageInfo = new UploadDiscoveryInfo(jsonObjectTmp);
                imageInfo.setWaterMark(waterMark);
            }
            jsonObjectTmp = jsonObject.optJSONObject("dm_video");
            if(null != jsonObjectTmp){
                dmVideoInfo = new UploadDiscoveryInfo(jsonObjectTmp);
                dmVideoInfo.setWaterMark(waterMark);
            }
            jsonObjectTmp = jsonObject.optJSONObject("dm_pic");
            if(null != jsonObjectTmp){
                dmPicInfo = new UploadDiscoveryInfo(jsonObjectTmp);
                dmPicInfo.setWaterMark(waterMark);
            }
            jsonObjectTmp = jsonObject.optJSONObject("panorama_image");
            if(null != jsonObjectTmp){
                panoramaImageInfo = new UploadDiscoveryInfo(jsonObjectTmp);
                panoramaImageInfo.setWaterMark(waterMark);
            }
        }catch (WeiboParseException e){

        }
        return this;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setDmPicInfo(UploadDiscoveryInfo dmPicInfo) {
        this.dmPicInfo = dmPicInfo;
    }

    public void setDmVideoInfo(UploadDiscoveryInfo dmVideoInfo) {
        this.dmVideoInfo = dmVideoInfo;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setImageInfo(UploadDiscoveryInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setPanoramaImageInfo(UploadDiscoveryInfo panoramaImageInfo) {
        this.panoramaImageInfo = panoramaImageInfo;
    }

    public void setVideoInfo(UploadDiscoveryInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }
}

package com.sina.wbsupergroup.sdk.models;

import android.graphics.Rect;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A picture of a post or comment (an entry of pic_infos): its size variants, focus point, object
 * id and the video of a live photo. A card's pic_info (pic_big, pic_middle, pic_small) is read into
 * the same class.
 */
public class PicInfo extends JsonDataObject implements Serializable {
    public enum PicType {
        PIC, GIF
    }

    public enum CutType {
        NONE, CUT
    }

    /**
     * The region of interest, as fractions of the picture's width and height.
     */
    public static class FocusPoint implements Serializable {
        public float left;
        public float top;
        public float width;
        public float height;

        public FocusPoint() {
        }

        FocusPoint(JSONObject json) {
            left = (float) json.optDouble("left", 0);
            top = (float) json.optDouble("top", 0);
            width = (float) json.optDouble("width", 0);
            height = (float) json.optDouble("height", 0);
        }

        public boolean isInvalid() {
            return width <= 0 || height <= 0;
        }
    }

    /**
     * A crop window in bitmap pixels, and the focus area it was placed around.
     */
    public static class RectPoint implements Serializable {
        public int x;
        public int y;
        public int width;
        public int height;
        public transient Rect mRect;
    }

    public String pic_id;
    public String object_id;
    public int pic_status;
    public String video;
    public boolean playing_status;
    public PicInfoSize thumbnail;
    public PicInfoSize bmiddle;
    public PicInfoSize middleplus;
    public PicInfoSize large;
    public PicInfoSize largest;
    public PicInfoSize original;
    public PicInfoSize blur;
    public PicInfoSize pic_big;
    public PicInfoSize pic_middle;
    public PicInfoSize pic_small;
    private FocusPoint focusPoint;
    private String localPath;
    private int localWidth;
    private int localHeight;
    private int keepSize;

    public PicInfo() {
    }

    public PicInfo(String json) throws WeiboParseException {
        super(json);
    }

    public PicInfo(JSONObject json) throws WeiboParseException {
        super(json);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject json) throws WeiboParseException {
        if (json == null) {
            return this;
        }
        pic_id = json.optString("pic_id", pic_id);
        object_id = json.optString("object_id");
        pic_status = json.optInt("pic_status");
        video = json.optString("video");
        playing_status = json.optBoolean("playing_status");
        thumbnail = size(json, "thumbnail");
        bmiddle = size(json, "bmiddle");
        middleplus = size(json, "middleplus");
        large = size(json, "large");
        largest = size(json, "largest");
        original = size(json, "original");
        blur = size(json, "blur");
        pic_big = size(json, "pic_big");
        pic_middle = size(json, "pic_middle");
        pic_small = size(json, "pic_small");
        JSONObject focus = json.optJSONObject("focus_point");
        if (focus != null) {
            focusPoint = new FocusPoint(focus);
        }
        return this;
    }

    private static PicInfoSize size(JSONObject json, String key) {
        JSONObject sizeJson = json.optJSONObject(key);
        return sizeJson == null ? null : new PicInfoSize(sizeJson);
    }

    private static PicInfoSize orNull(PicInfoSize size) {
        return size == null ? PicInfoSize.NULL : size;
    }

    private static PicType typeOf(PicInfoSize size) {
        return "gif".equalsIgnoreCase(orNull(size).type) ? PicType.GIF : PicType.PIC;
    }

    private static CutType cutTypeOf(PicInfoSize size) {
        return orNull(size).cut_type != 0 ? CutType.CUT : CutType.NONE;
    }

    public void setPicId(String picId) {
        pic_id = picId;
    }

    public String getObjectId() {
        return object_id;
    }

    public String getVideo() {
        return video;
    }

    public boolean isPlaying_status() {
        return playing_status;
    }

    public FocusPoint getFocusPoint() {
        return focusPoint == null ? new FocusPoint() : focusPoint;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getLocalWidth() {
        return localWidth;
    }

    public int getLocalHeight() {
        return localHeight;
    }

    public void setKeepSize(int keepSize) {
        this.keepSize = keepSize;
    }

    public boolean isKeepSize() {
        return keepSize == 1;
    }

    public PicInfoSize getThumbnail() {
        return orNull(thumbnail);
    }

    public PicInfoSize getBmiddle() {
        return orNull(bmiddle);
    }

    public PicInfoSize getMiddleplus() {
        return orNull(middleplus);
    }

    public PicInfoSize getLarge() {
        return orNull(large);
    }

    public PicInfoSize getLargest() {
        return orNull(largest);
    }

    public PicInfoSize getOriginal() {
        return orNull(original);
    }

    public PicInfoSize getBlur() {
        return orNull(blur);
    }

    public PicInfoSize getPic_big() {
        return pic_big;
    }

    public PicInfoSize getPic_middle() {
        return pic_middle;
    }

    public PicInfoSize getPic_small() {
        return pic_small;
    }

    public String getPicBigUrl() {
        return pic_big == null ? null : pic_big.url;
    }

    public String getThumbnailUrl() {
        return getThumbnail().url;
    }

    public int getThumbnailWidth() {
        return getThumbnail().width;
    }

    public int getThumbnailHeight() {
        return getThumbnail().height;
    }

    public PicType getThumbnailType() {
        return typeOf(thumbnail);
    }

    public CutType getThumbnailCutType() {
        return cutTypeOf(thumbnail);
    }

    public String getBmiddleUrl() {
        return getBmiddle().url;
    }

    public void setBmiddleUrl(String url) {
        if (bmiddle == null) {
            bmiddle = new PicInfoSize();
        }
        bmiddle.url = url;
    }

    public int getBmiddleWidth() {
        return getBmiddle().width;
    }

    public int getBmiddleHeight() {
        return getBmiddle().height;
    }

    public PicType getBmiddleType() {
        return typeOf(bmiddle);
    }

    public CutType getBmiddleCutType() {
        return cutTypeOf(bmiddle);
    }

    public String getMiddlePlusUrl() {
        return getMiddleplus().url;
    }

    public int getMiddlePlusWidth() {
        return getMiddleplus().width;
    }

    public int getMiddlePlusHeight() {
        return getMiddleplus().height;
    }

    public PicType getMiddlePlusType() {
        return typeOf(middleplus);
    }

    public CutType getMiddlePlusCutType() {
        return cutTypeOf(middleplus);
    }

    public String getLargeUrl() {
        return getLarge().url;
    }

    public int getLargeWidth() {
        return getLarge().width;
    }

    public int getLargeHeight() {
        return getLarge().height;
    }

    public PicType getLargeType() {
        return typeOf(large);
    }

    public CutType getLargeCutType() {
        return cutTypeOf(large);
    }

    public String getLargestUrl() {
        return getLargest().url;
    }

    public String getOriginalUrl() {
        return getOriginal().url;
    }

    public int getOriginalWidth() {
        return getOriginal().width;
    }

    public int getOriginalHeight() {
        return getOriginal().height;
    }

    public PicType getOriginalType() {
        return typeOf(original);
    }

    public CutType getOriginalCutType() {
        return cutTypeOf(original);
    }

    public String getBlurUrl() {
        return getBlur().url;
    }

    public PicType getBlurType() {
        return typeOf(blur);
    }

    public CutType getBlurCutType() {
        return cutTypeOf(blur);
    }
}

/*
 * Describes a picture carousel card. initFromJsonObject lets the parent read the shared card
 * fields, then stores layout codes, sizes, a height-to-width ratio and a list of PicItem entries
 * built from "pic_items". The padding getters turn the stored codes into pixels through
 * SizeUtils.dp2px. A hash of the raw JSON text lets same() tell whether two cards came from
 * identical data, and isValid holds only when at least one picture was parsed.
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.sdk.log.ActionLog;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardPicSlide extends PageCardInfo {

    private int autoFlow;
    private int bottomPadding;//0:没有边距;1:12dp;2:9dp
    private int leftRightPadding;//0:没有边距;1:小边距;2:大边距
    private int topPadding;//0:没有边距;1:12dp;2:9dp

    /**
     * Parsed from the "pic_h_w_scale" string; 0 when absent or unparsable.
     */
    private float hwScale;

    private int width;
    private int height;

    /**
     * Hash of the JSON string this card was parsed from, separate from Object.hashCode(); it stays
     * 0 for a card whose parse never set it.
     */
    private transient int hashCode;// hashCode : to check whether the objects are same

    /**
     * Not read from JSON and, being transient, not kept through Java serialization.
     */
    public transient int select = 0;

    private int isShowCornerRadius;
    /**
     * Inner (non-static) class, so each instance also references its enclosing CardPicSlide;
     * actionLog is null when the entry had no "act_log" object.
     */
    public class PicItem implements Serializable {

        public String pic;
        public String picBig;
        public String scheme;

        public ActionLog actionLog;

        public PicItem(String pic, String picBig, String scheme, ActionLog actionLog) {
            this.pic = pic;
            this.picBig = picBig;
            this.scheme = scheme;
            this.actionLog = actionLog;
        }

    }

    private List<PicItem> picItemList;


    public CardPicSlide(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardPicSlide(String str) throws WeiboParseException {
        super(str);
    }

    public int getAutoFlow() {
        return autoFlow;
    }

    /**
     * Maps the bottom code to pixels: 1 gives 12dp, 2 gives 9dp, and 0 or any other code gives 0;
     * e.g. bottom_padding 2 yields dp2px(9).
     */
    public int getBottomPadding() {
        switch (bottomPadding) {
            case 0:
                return 0;
            case 1:
                return SizeUtils.dp2px(12);
            case 2:
                return SizeUtils.dp2px(9);
            default:
                return 0;
        }
    }

    public int getHeight() {
        return height;
    }

    public float getHwScale() {
        return hwScale;
    }

    public int getIsShowCornerRadius() {
        return isShowCornerRadius;
    }

    /**
     * Same scheme as the vertical paddings but with 12dp for code 1 and 18dp for code 2, so
     * left_right_padding 2 yields dp2px(18).
     */
    public int getLeftRightPadding() {

        switch (leftRightPadding) {
            case 0:
                return 0;
            case 1:
                return SizeUtils.dp2px(12);
            case 2:
                return SizeUtils.dp2px(18);
            default:
                return 0;
        }
    }

    /**
     * Null until parsed; afterwards a list, possibly empty.
     */
    public List<PicItem> getPicItemList() {
        return picItemList;
    }

    /**
     * Uses the same code-to-pixel mapping as getBottomPadding.
     */
    public int getTopPadding() {
        switch (topPadding) {
            case 0:
                return 0;
            case 1:
                return SizeUtils.dp2px(12);
            case 2:
                return SizeUtils.dp2px(9);
            default:
                return 0;
        }
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean isValid() {
        // Only true with at least one parsed picture, so a card whose "pic_items" is missing or
        // holds no objects is invalid.
        return !CollectionUtil.isEmpty(picItemList);
    }

    public static boolean same(CardPicSlide p1, CardPicSlide p2) {
        // Null on either side gives false; otherwise the JSON hashes are compared, so any change
        // in the payload text, even key order, normally makes cards differ, while two cards never
        // parsed both hold 0 and match.
        return !(p1 == null || p2 == null) && p1.hashCode == p2.hashCode;
    }

    public void setAutoFlow(int autoFlow) {
        this.autoFlow = autoFlow;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHwScale(float hwScale) {
        this.hwScale = hwScale;
    }

    public void setIsShowCornerRadius(int isShowCornerRadius) {
        this.isShowCornerRadius = isShowCornerRadius;
    }

    public void setLeftRightPadding(int leftRightPadding) {
        this.leftRightPadding = leftRightPadding;
    }

    public void setPicItemList(List<PicItem> picItemList) {
        this.picItemList = picItemList;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        super.initFromJsonObject(jsonObject);
        if (jsonObject != null) {
            // Hashes the whole JSON text, parent fields included.
            hashCode = jsonObject.toString().hashCode();
        }
        autoFlow = jsonObject.optInt("auto_flow");
        topPadding = jsonObject.optInt("top_padding");
        bottomPadding = jsonObject.optInt("bottom_padding");
        leftRightPadding = jsonObject.optInt("left_right_padding");

        isShowCornerRadius = jsonObject.optInt("is_show_corner_radius");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");

        // Read as a string and parsed, so "1.5" gives 1.5f; text that fails to parse sets 0, and
        // an empty or missing value leaves the earlier ratio.
        String hwScaleStr = jsonObject.optString("pic_h_w_scale");
        if (!TextUtils.isEmpty(hwScaleStr)) {
            try {
                hwScale = Float.parseFloat(hwScaleStr);
            } catch (Exception e) {
                hwScale = 0;
            }
        }

        JSONArray picItemJsonArray = jsonObject.optJSONArray("pic_items");
        // Replaced on every parse, so earlier items are dropped.
        picItemList = new ArrayList<>();
        if (picItemJsonArray != null) {
            int length = picItemJsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    // getJSONObject throws JSONException for entries that are not objects; the
                    // catch skips just that entry and keeps the rest.
                    JSONObject item = picItemJsonArray.getJSONObject(i);
                    String pic = item.optString("pic");
                    String picBig = item.optString("pic_big");
                    String scheme = item.optString("scheme");
                    ActionLog actionLog = null;
                    // act_log is optional; the other keys give empty strings when missing.
                    if (item.optJSONObject("act_log") != null) {
                        actionLog = new ActionLog(item.optJSONObject("act_log"));
                    }
                    PicItem picItem = new PicItem(pic, picBig, scheme, actionLog);
                    picItemList.add(picItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return this;
    }
}

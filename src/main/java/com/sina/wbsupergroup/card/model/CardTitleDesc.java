/*
 * Holds a title-and-description card parsed from a JSON object. initFromJsonObject lets the base
 * class read its shared fields first, then copies nine more keys into plain fields that getters
 * and setters expose. Two of those keys are int flags, which isDisplayArrow and isTitleBold turn
 * into booleans by comparing them with the constants below. Two other keys are stored under field
 * names that differ from the JSON keys.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardTitleDesc extends PageCardInfo {
    /**
     * Values of the "bold" key; isTitleBold is true only for TITLE_BOLD.
     */
    public final static int TITLE_NORMAL = 0;
    public final static int TITLE_BOLD = 1;

    /**
     * Values of the "display_arrow" key; any other value hides the arrow, including 0 from a
     * missing key.
     */
    public final static int ARROW_DISMISS = 0;
    public final static int ARROW_DISPLAY = 1;

    /**
     * Known values of the "card_size" key; cardSize keeps the raw string and is not checked
     * against these.
     */
    public final static String CARD_SIZE_HIGH = "high_card";
    public final static String CARD_SIZE_BIG = "big_card";

    private String desc;
    private String cardSize;
    private String arrowLeftDesc;
    private int displayArrow;
    private int bold;
    private String pic;
    private String desc_extr;
    private String right_icon;
    private int contentType;

    public CardTitleDesc() {
    }

    public String getArrowLeftDesc() {
        return arrowLeftDesc;
    }

    public String getCardSize() {
        return cardSize;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_extr() {
        return desc_extr;
    }

    public String getPic() {
        return pic;
    }

    public String getRight_icon() {
        return right_icon;
    }

    @Override
    public boolean isDisplayArrow() {
        // The match is exact, so a value such as 2 yields false.
        return displayArrow == ARROW_DISPLAY;
    }

    @Override
    public boolean isTitleBold() {
        return bold == TITLE_BOLD;
    }

    public void setArrowLeftDesc(String arrowLeftDesc) {
        this.arrowLeftDesc = arrowLeftDesc;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDesc_extr(String desc_extr) {
        this.desc_extr = desc_extr;
    }

    public void setDisplayArrow(int displayArrow) {
        this.displayArrow = displayArrow;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRight_icon(String right_icon) {
        this.right_icon = right_icon;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // Base fields are read first, and this card's own keys are then set on top of them.
        super.initFromJsonObject(jsonObject);
        // optString gives "" and optInt gives 0 for a missing key, so a sparse payload leaves
        // empty strings and zero flags rather than nulls.
        this.desc = jsonObject.optString("desc");
        this.cardSize = jsonObject.optString("card_size");
        this.arrowLeftDesc = jsonObject.optString("arrowleft_desc");
        this.displayArrow = jsonObject.optInt("display_arrow");
        this.bold = jsonObject.optInt("bold");
        this.pic = jsonObject.optString("pic");
        this.desc_extr = jsonObject.optString("desc_extr");
        // Stored from the "icon" key, not "right_icon".
        this.right_icon = jsonObject.optString("icon");
        // Stored from the "content_style" key.
        this.contentType = jsonObject.optInt("content_style");
        return this;
    }

    public CardTitleDesc(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public CardTitleDesc(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

}

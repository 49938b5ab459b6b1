/*
 * Holds one card read from a JSON object: page fields, text lines, media, pictures, buttons, a
 * user and nested child cards of the same type. initFromJsonObject reads each key with org.json
 * opt* calls, so absent keys become empty strings, zeros or false rather than errors, and it
 * recurses into the cards array to build child cards. Most string getters turn null into "" so
 * callers can render without null checks, while setters store values as given, null included. The
 * public fields and the accessors share the same state, so a write through either is seen by the
 * other.
 */
package com.sina.wbsupergroup.pagecard;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.sdk.models.ActionLogForGson;
import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Java serialization writes every non-transient field, so the MediaDataObject, PicInfo,
 * JsonButton, JsonUserInfo, ActionLogForGson and MblogCard instances held here must themselves be
 * serializable, or be null, when a card is written.
 */
public class MblogCardInfo extends JsonDataObject implements Serializable{

    /**
     * Fixed so that written cards keep reading back after the class changes; altering it makes
     * previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2646058418560648600L;

    /**
     * Codes compared with the type field read from the JSON "type" key; they are neither
     * consecutive nor declared in order, so a new code needs a value distinct from all of these.
     */
    public static final int CARD_TYPE_ORIGINAL = 0;
    public static final int CARD_TYPE_STOCK = 17;
    public static final int CARD_TYPE_INFO_OPEN_SIMPLE = 3;
    public static final int CARD_TYPE_INFO_OPEN_COUPON = 5;
    public static final int CARD_TYPE_INVITE_CLOSE_FRIEND = 6;
    public static final int CARD_TYPE_INVITE_ATTENTION = 7;
    public static final int CARD_TYPE_INVITE_GAME = 8;
    public static final int CARD_TYPE_MESSAGE_SINGLELINE = 9;
    public static final int CARD_TYPE_VIDEO = 11;
    public static final int CARD_TYPE_COMMON_CARD = 23;
    public static final int CARD_TYPE_BIG_PRINT = 24;
    public static final int CARD_TYPE_PIC_TEXT = 14;
    public static final int CARD_TYPE_BIG_PIC = 13;
    public static final int CARD_TYPE_PRODUCT = 10;
    public static final int CARD_TYPE_VIDEO_LIVE = 26;
    /**
     * A string value meant for object_type, not for the integer type field like its neighbours.
     */
    public static final String OBJECT_TYPE_LIVE = "live";
    public static final int CARD_TYPE_SCROLL_MULTI = 30;
    public static final int CARD_TYPE_STORY = 31;

    public String created_time;
    public String updated_time;
    public String content2_html;
    public String content2;
    public String content1_icon;
    public String content1;
    public String content3;
    public String content4;
    public String source;
    public String object_type;
    public String object_id;
    public String page_id;
    public String page_title;
    public String page_pic;
    public String page_desc;
    public String tips;
    public String page_url;
    public String type_icon;
    public MediaDataObject media_info;
    public PicInfo pic_info;
    /**
     * Child cards, each parsed by the same rules; null until the JSON holds a non-empty cards
     * array or getCards is called.
     */
    public List<MblogCardInfo> cards;
    /**
     * Null unless the JSON held a non-empty buttons array; getButtons returns it as is, so callers
     * must handle null.
     */
    public List<JsonButton> buttons;
    public JsonUserInfo user;
    public int type;
    public int status;
    /**
     * Wraps the raw actionlog string; initFromJsonObject always replaces the wrapper, and
     * getActionlog gives "" when it is null.
     */
    public ActionLogForGson actionlog;
    public int hide_padding;
    public boolean preload;
    public String progress;
    public String date;
    public String cornerMarkUrl;
    public int show_button;
    public float ratio;
    /**
     * Taken from favourBtn.id during parsing; stays 0 when that object is absent.
     */
    public long id = 0;
    public MblogCard url_struct;

    public MblogCardInfo() {
        super();
    }

    public MblogCardInfo(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    /**
     * Every element of the cards array is built through this constructor, so nested cards go
     * through the same parsing.
     */
    public MblogCardInfo(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public String getActionlog() {
        // Gives "" only when the wrapper is missing; the wrapped content itself can still be null
        // after setActionlog(null).
        return actionlog!=null?actionlog.content:"";
    }

    public List<JsonButton> getButtons() {
        return buttons;
    }

    /**
     * Creates and stores an empty list on the first call when none exists, so later calls return
     * the same list and items added to it stay in the card.
     */
    public List<MblogCardInfo> getCards() {
        if (cards == null) {
            cards = new ArrayList<MblogCardInfo>();
        }
        return cards;
    }

    /**
     * Like the other string getters here, maps a null field to "" and returns any other value
     * unchanged.
     */
    public String getContent1() {
        return content1 == null ? "" : (content1);
    }

    public String getContent1_icon() {
        return content1_icon == null ? "" : (content1_icon);
    }

    public String getContent2() {
        return content2 == null ? "" : (content2);
    }

    public String getContent2Html() {
        return content2_html == null ? "" : (content2_html);
    }

    public String getContent3() {
        return content3 == null ? "" : (content3);
    }

    public String getContent4() {
        return content4 == null ? "" : (content4);
    }

    public String getCornerMarkUrl() {
        // Unlike most string getters, returns null when the field is null.
        return cornerMarkUrl;
    }

    public String getCreatedTime() {
        return created_time == null ? "" : (created_time);
    }

    public String getDate() {
        return date == null ? "" : (date);
    }

    public String getDesc() {
        return page_desc == null ? "" : (page_desc);
    }

    public int getHide_padding() {
        return hide_padding;
    }

    public long getId() {
        return id;
    }

    public MediaDataObject getMedia() {
        return media_info;
    }

    public String getObjectId() {
        return object_id == null ? "" : (object_id);
    }

    public String getObjectType() {
        return object_type == null ? "" : (object_type);
    }

    public String getPageId() {
        return page_id == null ? "" : (page_id);
    }

    public String getPagePic() {
        return page_pic == null ? "" : (page_pic);
    }

    public String getPageTitle() {
        return page_title == null ? "" : (page_title);
    }

    public String getPageUrl() {
        return page_url == null ? "" : (page_url);
    }

    public PicInfo getPic_info() {
        return pic_info;
    }

    public String getProgress() {
        return progress == null ? "" : (progress);
    }

    public float getRatio() {
        return ratio;
    }

    public int getShowButton() {
        return show_button;
    }

    public String getSource() {
        return source == null ? "" : (source);
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips == null ? "" : (tips);
    }

    public int getType() {
        return type;
    }

    public String getTypeIcon() {
        return type_icon == null ? "" : (type_icon);
    }

    public String getUpdatedTime() {
        return updated_time == null ? "" : (updated_time);
    }

    public JsonUserInfo getUserInfo() {
        return user;
    }

    /**
     * Missing keys give "" for strings, 0 for numbers and false for booleans, so no absent key
     * throws here; returns this so the call can be chained.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {

        page_id = jsonObject.optString("page_id");
        page_title = jsonObject.optString("page_title");
        // optString turns a JSON null into the text "null", so an explicit null is mapped to ""
        // here; isNull is also true when the key is missing.
        if (jsonObject.isNull("page_pic")) {
            page_pic = "";
        } else {
            page_pic = jsonObject.optString("page_pic");
        }
        page_desc = jsonObject.optString("page_desc");
        tips = jsonObject.optString("tips");
        page_url = jsonObject.optString("page_url");
        // A missing or non-numeric value gives 0, which equals CARD_TYPE_ORIGINAL.
        type = jsonObject.optInt("type");
        type_icon = jsonObject.optString("type_icon");
        content1 = jsonObject.optString("content1");
        content2 = jsonObject.optString("content2");
        created_time = jsonObject.optString("created_time");
        updated_time = jsonObject.optString("updated_time");
        content2_html = jsonObject.optString("content2_html");
        content3 = jsonObject.optString("content3");
        content4 = jsonObject.optString("content4");
        source = jsonObject.optString("source");
        // The user value is read as text, an object becoming its serialized form, and rebuilt into
        // a JsonUserInfo; an absent key gives "" and leaves user null.
        String userJsonStr = jsonObject.optString("user");
        if (TextUtils.isEmpty(userJsonStr)) {
            user = null;
        } else {
            user = new JsonUserInfo(userJsonStr);
        }

        // optJSONArray returns null when the key is missing or not an array; then, or when the
        // array is empty, cards keeps whatever it held before, so parsing into a reused object
        // does not clear it.
        JSONArray cardJsonArray = jsonObject.optJSONArray("cards");
        if (cardJsonArray != null && cardJsonArray.length() > 0) {
            cards = new ArrayList<MblogCardInfo>();
            for (int i = 0; i < cardJsonArray.length(); ++i) {
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array: [{...}, 5, {...}] gives two cards.
                JSONObject itemJsonObj = cardJsonArray.optJSONObject(i);
                if (itemJsonObj != null) {
                    MblogCardInfo cardInfo = new MblogCardInfo(itemJsonObj);
                    cards.add(cardInfo);
                }
            }
        }
        // Same rule as cards: non-object elements are skipped, and an absent or empty array leaves
        // buttons unchanged.
        JSONArray buttonJsonArray = jsonObject.optJSONArray("buttons");
        if (buttonJsonArray != null && buttonJsonArray.length() > 0) {
            buttons = new ArrayList<JsonButton>();
            int length = buttonJsonArray.length();
            for (int i = 0; i < length; ++i) {
                JSONObject itemJSONObject = buttonJsonArray.optJSONObject(i);
                if (itemJSONObject != null) {
                    buttons.add(new JsonButton(itemJSONObject));
                }
            }
        }

        object_type = jsonObject.optString("object_type");
        object_id = jsonObject.optString("object_id");
        status = jsonObject.optInt("status");
        content1_icon = jsonObject.optString("content1_icon");
        JSONObject mediaObject = jsonObject.optJSONObject("media_info");
        if (mediaObject != null) {
            // The org.json object is written back to text and parsed by fastjson into a
            // MediaDataObject by matching keys to its properties; the previous value stays when
            // media_info is absent.
            media_info = JSON.parseObject(mediaObject.toString(), MediaDataObject.class);
        }
        JSONObject pic_obj = jsonObject.optJSONObject("pic_info");
        if (pic_obj != null) {
            // Same text round trip into PicInfo; an absent pic_info leaves the old value.
            pic_info = JSON.parseObject(pic_obj.toString(), PicInfo.class);
        }
        // A new wrapper is made on every parse, so a missing actionlog key yields content ""
        // rather than a leftover value.
        this.actionlog = new ActionLogForGson();
        actionlog.content = jsonObject.optString("actionlog");
        preload = jsonObject.optBoolean("preload");
        hide_padding = jsonObject.optInt("hide_padding");
        JSONObject favourBtnObject = jsonObject.optJSONObject("favourBtn");
        // When favourBtn is absent or not an object, id keeps its current value, 0 on a fresh
        // card.
        if (favourBtnObject != null && !JSONObject.NULL.equals(favourBtnObject)) {
            id = favourBtnObject.optLong("id");
        }
        progress = jsonObject.optString("progress");
        date = jsonObject.optString("date");
        cornerMarkUrl = jsonObject.optString("corner_mark_url");
        // ratio arrives as text: "1.5" gives 1.5f, while an empty value or unparsable text such as
        // "wide" leaves ratio unchanged, 0 on a fresh card.
        String ratioString = jsonObject.optString("ratio");
        if(!TextUtils.isEmpty(ratioString)) {
            try {
                ratio = Float.parseFloat(ratioString);
            } catch (Exception e){
                //ignore;
            }
        }
        show_button = jsonObject.optInt("show_button");
        return this;
    }

    /**
     * JSON parsing sets this to false when the preload key is missing.
     */
    public boolean isPerload() {
        return preload;
    }

    public void setActionlog(String actionlog) {
        // Creates the wrapper on demand so the setter also works on a card that was never parsed.
        if(this.actionlog == null) {
            this.actionlog = new ActionLogForGson();
        }
        this.actionlog.content = actionlog;
    }

    public void setButtons(List<JsonButton> buttons) {
        this.buttons = buttons;
    }

    public void setCards(List<MblogCardInfo> cards) {
        this.cards = cards;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setContent1_icon(String content1_icon) {
        this.content1_icon = content1_icon;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public void setContent2Html(String content2Html) {
        this.content2_html = content2Html;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    public void setCornerMarkUrl(String cornerMarkUrl) {
        this.cornerMarkUrl = cornerMarkUrl;
    }

    public void setCreatedTime(String created_time) {
        this.created_time = created_time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String page_desc) {
        this.page_desc = page_desc;
    }

    public void setHide_padding(int hide_padding) {
        this.hide_padding = hide_padding;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMedia(MediaDataObject media_info) {
        this.media_info = media_info;
    }

    public void setObjectId(String object_id) {
        this.object_id = object_id;
    }

    public void setObjectType(String object_type) {
        this.object_type = object_type;
    }

    public void setPageId(String page_id) {
        this.page_id = page_id;
    }

    public void setPagePic(String page_pic) {
        this.page_pic = page_pic;
    }

    public void setPageTitle(String page_title) {
        this.page_title = page_title;
    }

    public void setPageUrl(String page_url) {
        this.page_url = page_url;
    }

    public void setPerload(boolean preload) {
        this.preload = preload;
    }

    public void setPic_info(PicInfo pic_info) {
        this.pic_info = pic_info;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setShowButton(int show_button) {
        this.show_button = show_button;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeIcon(String type_icon) {
        this.type_icon = type_icon;
    }

    public void setUpdatedTime(String updated_time) {
        this.updated_time = updated_time;
    }

    public void setUserInfo(JsonUserInfo user) {
        this.user = user;
    }
}

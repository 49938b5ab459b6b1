/*
 * Models one card of a paged list and fills its common fields from a server JSON object. The
 * static getPageCardInfo methods read card_type and let CardFactory build the matching subclass,
 * whose initFromJsonObject fills the fields. An adapter sees each card through getAdapterType,
 * getAdapterCount and getAdapterItem; in this class a card is one row of its own type. Identity
 * for equals and hashCode comes from itemid plus group id. Fields marked transient, such as the
 * highlight ranges, the action log, the parent group, the dot helper and the logging flag, are
 * lost on Java serialization.
 */
package com.sina.wbsupergroup.card.sdk.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.CardFactory;
import com.sina.wbsupergroup.foundation.unread.DotModelHelper;
import com.sina.wbsupergroup.sdk.utils.PinyinUtils;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;
import com.sina.weibo.wcff.model.SerialJSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageCardInfo extends JsonDataObject implements Serializable {

    public static final String KEY_PROMOTION = "promotion";

    /**
     * Fixed so that Java serialization keeps reading stored instances even when the class gains
     * members.
     */
    private static final long serialVersionUID = 3075281965019871107L;

    protected String mGroupId;

    protected String itemid;
    protected String card_type_name;
    protected long expire_time;
    protected long timestamp;
    protected String openurl;
    protected String scheme;
    protected String title;
    protected int titleIsBold;

    /**
     * These three transient lists hold the same ranges as titleHL, desHL and sourceHL below, so
     * only the HighLightMatchedResult copies survive serialization.
     */
    protected transient List<PinyinUtils.MatchedResult> mDesHighlight;
    protected transient List<PinyinUtils.MatchedResult> mTitleHighlight;
    protected transient List<PinyinUtils.MatchedResult> mSourceHighlight;

    protected List<HighLightMatchedResult> titleHL;
    protected List<HighLightMatchedResult> desHL;
    protected List<HighLightMatchedResult> sourceHL;

    protected int isInSmallPage;

    private transient SerialJSONObject actLogJSON;

    protected int card_type;
    private transient CardGroup mCardGroup;
    private transient String objId;

    protected int display_arrow;
    private int hide;
    private String containerId;
    private transient DotModelHelper dotModelHelper;
    private String unReadId;
    protected boolean needFadingAnim = false;

    /**
     * Set to true only when initFromJsonObject receives a non-null object, so it tells whether
     * this card was filled from JSON.
     */
    private transient boolean instant;

    /**
     * Transient, so after deserialization canLog reports true once more.
     */
    private transient boolean hasLog = false;

    // returns true only on the first call
    public boolean canLog() {
        if (!hasLog) {
            hasLog = true;
            return true;
        }
        return false;
    }

    private Object mTag;

    public PageCardInfo() {
    }

    public PageCardInfo(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public PageCardInfo(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public int getAdapterType() {
        return getCardType();
    }

    /**
     * Final so adapters always go through getViewCount and getViewItem; a subclass changes how
     * many rows it takes by overriding those two, not this.
     */
    public final int getAdapterCount() {
        return getViewCount();
    }

    protected int getViewCount() {
        return 1;
    }

    public final PageCardInfo getAdapterItem(int position) {
        return getViewItem(position);
    }

    protected PageCardInfo getViewItem(int position) {
        return this;
    }

    /**
     * Always true and isTop always false here; both exist to be overridden by card types.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isTop() {
        return false;
    }

    /**
     * Treats null and empty group ids as the same value, so a card whose group id is null matches
     * one whose group id is empty.
     */
    private boolean equalsGroupId(PageCardInfo pageCardInfo) {
        if (TextUtils.isEmpty(mGroupId)) {
            return TextUtils.isEmpty(pageCardInfo.mGroupId);
        } else {
            return mGroupId.equals(pageCardInfo.mGroupId);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PageCardInfo)) {
            return false;
        }

        if (TextUtils.isEmpty(this.itemid)) {
            return false;
        }

        PageCardInfo pageCardInfo = (PageCardInfo) other;
        // equal when both itemid and group id match (empty group ids count as equal)
        return this.itemid.equals(pageCardInfo.itemid) && equalsGroupId(pageCardInfo);
    }

    /**
     * Kept consistent with equals: empty or null ids add 0, so itemid "a" with group null and
     * itemid "a" with group "" both hash to "a".hashCode().
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (!TextUtils.isEmpty(itemid) ? itemid.hashCode() : 0);
        hash += (!TextUtils.isEmpty(mGroupId) ? mGroupId.hashCode() : 0);
        return hash;
    }

    /**
     * The number of distinct view types the adapter must support, taken from the factory's
     * registry of card types.
     */
    public static int getAllAdapterCount() {
        return CardFactory.getInstance().getCardTypeCount();
    }

    /**
     * Only a JSON syntax error is caught; a WeiboParseException from the factory still reaches the
     * caller.
     */
    public static PageCardInfo getPageCardInfo(String jsonString) throws WeiboParseException {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return getPageCardInfo(jsonObject);
        } catch (JSONException e) {
            // invalid JSON yields null
        }
        return null;
    }

    public static PageCardInfo getPageCardInfo(JSONObject jsonObject) throws WeiboParseException {
        // A missing card_type reads as 0, and the factory decides which subclass (or null) that
        // maps to.
        int cardType = jsonObject.optInt("card_type");
        return CardFactory.getInstance().getPageCardInfo(jsonObject, cardType);
    }

    public CardGroup getParentCard() {
        return mCardGroup;
    }

    public void setParentCard(CardGroup parentCard) {
        this.mCardGroup = parentCard;
    }

    public void setCardType(int type) {
        this.card_type = type;
    }

    public int getCardType() {
        return card_type;
    }

    public String getCardTitle() {
        return this.title;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(final String itemid) {
        this.itemid = itemid;
    }

    public boolean isInstant() {
        return instant;
    }

    public boolean isNeedFadingAnim() {
        return needFadingAnim;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null object leaves every field as it was and keeps instant false.
        if (jsonObject == null) {
            return this;
        }
        instant = true;
        card_type = jsonObject.optInt("card_type");//卡片类型
        isInSmallPage = jsonObject.optInt("is_in_small_page");
        // optString and optInt give an empty string or 0 for absent keys, so no field here is left
        // null by a missing key.
        itemid = jsonObject.optString("itemid");
        card_type_name = jsonObject.optString("card_type_name");//卡片类型名称
        timestamp = jsonObject.optLong("timestamp");//时间戳
        scheme = jsonObject.optString("scheme");
        expire_time = jsonObject.optLong("expire_time");//逾期
        openurl = jsonObject.optString("openurl");//link
        title = jsonObject.optString("title");
        titleIsBold = jsonObject.optInt("title_is_bold");//标题是否粗体
        display_arrow = jsonObject.optInt("display_arrow");
        // Each highlight array holds [start, end] pairs. For example, title_em [[0,2],[5]] gives
        // one range from 0 to 2; the [5] entry is skipped because its length is not 2. A list is
        // created only when its array is present, so an absent array leaves that list untouched,
        // null on a fresh object.
        JSONObject highLightJson = jsonObject.optJSONObject("highlight");
        if (highLightJson != null) {
            JSONArray descHighLightJson = highLightJson.optJSONArray("desc_em");
            if (descHighLightJson != null) {
                mDesHighlight = new ArrayList<>();
                desHL = new ArrayList<>();
                int length = descHighLightJson.length();
                for (int i = 0; i < length; i++) {
                    JSONArray jsonArray = descHighLightJson.optJSONArray(i);
                    if (jsonArray != null && jsonArray.length() == 2) {
                        PinyinUtils.MatchedResult matchedResult = new PinyinUtils.MatchedResult();
                        matchedResult.start = jsonArray.optInt(0);
                        matchedResult.end = jsonArray.optInt(1);
                        mDesHighlight.add(matchedResult);

                        desHL.add(new HighLightMatchedResult(jsonArray.optInt(0), jsonArray.optInt(1)));
                    }
                }
            }

            JSONArray titleHighLightJson = highLightJson.optJSONArray("title_em");
            if (titleHighLightJson != null) {
                mTitleHighlight = new ArrayList<>();
                titleHL = new ArrayList<>();
                int length = titleHighLightJson.length();
                for (int i = 0; i < length; i++) {
                    JSONArray jsonArray = titleHighLightJson.optJSONArray(i);
                    if (jsonArray != null && jsonArray.length() == 2) {
                        PinyinUtils.MatchedResult matchedResult = new PinyinUtils.MatchedResult();
                        matchedResult.start = jsonArray.optInt(0);
                        matchedResult.end = jsonArray.optInt(1);
                        mTitleHighlight.add(matchedResult);

                        titleHL.add(new HighLightMatchedResult(jsonArray.optInt(0), jsonArray.optInt(1)));
                    }
                }
            }

            JSONArray sourceHighLightJson = highLightJson.optJSONArray("source_em");
            if (sourceHighLightJson != null) {
                mSourceHighlight = new ArrayList<>();
                sourceHL = new ArrayList<>();
                int length = sourceHighLightJson.length();
                for (int i = 0; i < length; i++) {
                    JSONArray jsonArray = sourceHighLightJson.optJSONArray(i);
                    if (jsonArray != null && jsonArray.length() == 2) {
                        PinyinUtils.MatchedResult matchedResult = new PinyinUtils.MatchedResult();
                        matchedResult.start = jsonArray.optInt(0);
                        matchedResult.end = jsonArray.optInt(1);
                        mSourceHighlight.add(matchedResult);

                        sourceHL.add(new HighLightMatchedResult(jsonArray.optInt(0), jsonArray.optInt(1)));
                    } else if (jsonArray != null && jsonArray.length() == 3) {
                        PinyinUtils.MatchedResult matchedResult = new PinyinUtils.MatchedResult();
                        matchedResult.start = jsonArray.optInt(0);
                        matchedResult.end = jsonArray.optInt(1);
                        matchedResult.scheme = jsonArray.optString(2);
                        mSourceHighlight.add(matchedResult);

                        sourceHL.add(new HighLightMatchedResult(jsonArray.optInt(0), jsonArray.optInt(1), jsonArray.optString(2)));
                    }
                }
            }
        }

        // If SerialJSONObject rejects the text, the JSONException is only logged and actLogJSON
        // keeps its previous value, null on a fresh object.
        String actLog = jsonObject.optString("act_log");
        try {
            actLogJSON = new SerialJSONObject(actLog);
        } catch (JSONException e) {
            LogUtils.w(e);
        }
        // Only a value of 1 makes isHide return true.
        this.setHide(jsonObject.optInt("hide"));

        jsonObject.optString("unread_id");
        this.setUnReadId(jsonObject.optString("unread_id"));

        return this;
    }

    public String getOpenUrl() {
        return openurl;
    }

    public SerialJSONObject getActionLog() {
        return actLogJSON;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * Returns an empty string instead of null, as getContainerId does, so callers can compare the
     * result without a null check.
     */
    public String getGroupId() {
        return mGroupId == null ? "" : mGroupId;
    }

    public boolean isDisplayArrow() {
        return display_arrow == 1;
    }

    public boolean isTitleBold() {
        return titleIsBold == 1;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public PageCardInfo getUpdateCard() {
        return this;
    }

    public boolean isHide() {
        return hide == 1;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public String getContainerId() {
        return containerId == null ? "" : containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public void setDisplayArrow(boolean displayArrow) {
        this.display_arrow = displayArrow ? 1 : 0;
    }

    /**
     * Created from unReadId on the first call and cached, so a later setUnReadId does not change
     * the helper already returned. The field is transient, so after deserialization it is rebuilt
     * from the current unReadId.
     */
    public DotModelHelper getDotModelHelper() {
        if (dotModelHelper == null) {
            dotModelHelper = DotModelHelper.create(unReadId);
        }
        return dotModelHelper;
    }

    public String getUnReadId() {
        return unReadId;
    }

    public void setUnReadId(String unReadId) {
        this.unReadId = unReadId;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object mTag) {
        this.mTag = mTag;
    }
}

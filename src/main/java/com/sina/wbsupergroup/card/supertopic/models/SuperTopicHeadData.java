/*
 * Models the immersive header of a topic page, parsed from JSON on top of what the
 * ImmersiveHeadCard base class reads. initFromJsonObject first passes the whole object to the base
 * parse, then reads the nested head_data object. From it come the scheme, size, title, portraits,
 * follow state and level progress, plus the child models BottomCard, CommonButtonJson and two
 * HeaderDetailItem entries for fans and posts. Child objects stay null when their keys are absent.
 * The fans, posts and high-resolution portrait can be replaced later through setters.
 */
package com.sina.wbsupergroup.card.supertopic.models;

import com.sina.wbsupergroup.card.sdk.model.ImmersiveHeadCard;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class SuperTopicHeadData extends ImmersiveHeadCard implements Serializable {
    private String portrait;
    private String portrait_hd;
    private String title;
    private String titleIcon;
    private String scheme;

    private boolean isFollow;

    private CommonButtonJson cardButton;

    private BottomCard bottomCard;

    /**
     * Level progress taken from level.rate. It is NaN when the level object is missing, and
     * optDouble also gives NaN when rate itself is absent.
     */
    private double percent;
    private String levelName;
    private String levelScheme;

    private int width;

    private int height;

    private HeaderDetailItem posts;

    private HeaderDetailItem fans;

    @Override
    public String getScheme() {
        return scheme;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public String getPortrait() {
        return portrait;
    }
    public String getPortraitHd() {
        return portrait_hd;
    }

    public BottomCard getBottomCard() {
        return bottomCard;
    }

    public CommonButtonJson getCardButton() {
        return cardButton;
    }

    public double getPercent() {
        return percent;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelScheme() {
        return levelScheme;
    }

    public HeaderDetailItem getPosts() {
        return posts;
    }

    public HeaderDetailItem getFans() {
        return fans;
    }

    public void setFans(HeaderDetailItem fans) {
        this.fans = fans;
    }

    public void setPortraitHd(String portrait_hd) {
        this.portrait_hd = portrait_hd;
    }

    public void setPosts(HeaderDetailItem posts) {
        this.posts = posts;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public SuperTopicHeadData(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject == null) {
            return null;
        }

        // The base parse runs first and on the full object, not on head_data.
        super.initFromJsonObject(jsonObject);

        JSONObject objectHeadData = jsonObject.optJSONObject("head_data");
        // When head_data is absent, every field declared here keeps its default: null references,
        // false, zero sizes and a percent of 0.0 rather than NaN.
        if (objectHeadData != null) {
            scheme = objectHeadData.optString("scheme");
            width = objectHeadData.optInt("width");
            height = objectHeadData.optInt("height");
            title = objectHeadData.optString("title");
            titleIcon = objectHeadData.optString("title_icon");
            portrait = objectHeadData.optString("portrait");
            portrait_hd = objectHeadData.optString("portrait_hd");

            JSONObject objectBottomCard = objectHeadData.optJSONObject("bottom_card");
            // Only an is_follow value of 1 counts as following; a missing key reads as 0 and gives
            // false.
            isFollow = (objectHeadData.optInt("is_follow") == 1);

            if (objectBottomCard != null) {
                bottomCard = new BottomCard(objectBottomCard);
            }

            JSONObject objectBtn = objectHeadData.optJSONObject("button");
            if (objectBtn != null) {
                cardButton = new CommonButtonJson(objectBtn);
            }

            JSONObject objectFans = objectHeadData.optJSONObject("fans");

            if (objectFans != null) {
                fans = new HeaderDetailItem(objectFans);
            }

            JSONObject objectPost = objectHeadData.optJSONObject("posts");

            if (objectPost != null) {
                posts = new HeaderDetailItem(objectPost);
            }

            JSONObject objectLevel = objectHeadData.optJSONObject("level");
            if (objectLevel != null) {
                levelName = objectLevel.optString("desc");
                percent = objectLevel.optDouble("rate");
                levelScheme = objectLevel.optString("scheme");
            } else {
                // NaN, not 0, marks a missing level. A comparison such as percent == Double.NaN is
                // always false, so test with Double.isNaN.
                percent = Double.NaN;
            }
        }

        return this;
    }
}

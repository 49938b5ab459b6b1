/*
 * Holds one topic entry whose annotated fields are filled from JSON keys. categoryId and exported
 * carry no reader annotation, so they are set outside the JSON. categoryId decides which list the
 * entry belongs to, and showRankIcon combines it with the showRank flag.
 */
package cn.com.galvevio.sports.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.base.aholder.AHolderBean;

public class CategoryChaohuaBean extends AHolderBean{
    @JsonReaderField
    public String image;
    @JsonReaderField
    public Action action;
    public String categoryId;
    public boolean exported;
    @JsonReaderField
    public String scheme;
    @JsonReaderField(key = "object_id")
    public String objectId;
    @JsonReaderField(key = "is_follow")
    public String isFollow;
    @JsonReaderField(key = "topic_name")
    public String topicName;
    @JsonReaderField(key = "page_id")
    public String pageId;
    @JsonReaderField(key = "status_desc")
    public String statusDesc;
    @JsonReaderField(key = "is_obturate")
    public String isObturate;
    @JsonReaderField(key = "fans_desc")
    public String fansDesc;
    @JsonReaderField(key = "is_v")
    public boolean isV;
    public boolean isMyFollow(){
        return TextUtils.equals("myfollow",categoryId);
    }
    public boolean isRecommend(){
        return TextUtils.equals("recommend",categoryId) || TextUtils.equals("myfollow_re",categoryId);
    }
    /**
     * Defaults to true, so the rank icon is allowed until setShowRank(false) is called.
     */
    private boolean showRank = true;
    public void setShowRank(boolean showRank){
        this.showRank = showRank;
    }
    /**
     * Example: categoryId "hot" with showRank left true gives true, while "myfollow", "recommend"
     * or "myfollow_re" give false whatever showRank is.
     */
    public boolean showRankIcon(){
        return showRank && !isMyFollow() && !isRecommend();
    }

    @JsonReaderClass
    public static class Action{
        @JsonReaderField
        public String title;
        @JsonReaderField
        public String scheme;
    }
}

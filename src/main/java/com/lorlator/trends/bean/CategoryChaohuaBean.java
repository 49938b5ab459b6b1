/*
 * Holds one topic entry. Its annotated fields name the JSON keys they come from, while categoryId,
 * exported and showRank are set in code. CommunityRecommendCategoryItemParser fills these beans
 * and stamps categoryId with the id of the enclosing category, which the predicates below compare
 * against literal ids.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.base.aholder.AHolderBean;

public class CategoryChaohuaBean extends AHolderBean {
    @JsonReaderField(key = "page_id")
    public String pageId;

    @JsonReaderField(key = "topic_name")
    public String topicName;

    @JsonReaderField
    public String image;

    @JsonReaderField(key = "is_v")
    public boolean isV;

    @JsonReaderField(key = "is_follow")
    public String isFollow;

    @JsonReaderField(key = "is_obturate")
    public String isObturate;

    @JsonReaderField(key = "fans_desc")
    public String fansDesc;

    @JsonReaderField(key = "status_desc")
    public String statusDesc;

    @JsonReaderField(key = "object_id")
    public String objectId;

    @JsonReaderField(key = "activity_word")
    public String activityWord;

    @JsonReaderField(key = "is_checked")
    public String isChecked;

    @JsonReaderField(key = "recent_visit")
    public String recentVisit;

    @JsonReaderField
    public Action action;

    @JsonReaderField
    public String scheme;

    /**
     * Its value decides isMyFollow and isRecommend, and through them showRankIcon.
     */
    public String categoryId;

    public boolean exported;

    private boolean showRank = true;

    public boolean isMyFollow() {
        // TextUtils.equals accepts null, so a null categoryId makes this and isRecommend false
        // without throwing.
        return TextUtils.equals("myfollow", categoryId);
    }

    public boolean isRecommend() {
        return TextUtils.equals("recommend", categoryId) || TextUtils.equals("myfollow_re", categoryId);
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    /**
     * Worked case: categoryId "myfollow_re" makes isRecommend true, so the icon is hidden even
     * with showRank true. With a null categoryId the result follows showRank alone.
     */
    public boolean showRankIcon() {
        return showRank && !isMyFollow() && !isRecommend();
    }

    @JsonReaderClass
    public static class Action {
        @JsonReaderField
        public String title;

        @JsonReaderField
        public String scheme;

    }
}

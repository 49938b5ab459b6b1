/*
 * Caches a post's prepared rich text and its text layouts, together with the cards linked from the
 * text, so they can be reused instead of rebuilt. The text and layout fields are transient, so
 * serializers that honour the keyword skip them; urlList is created lazily, so getUrlList never
 * returns null.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

public class StatusCacheHolder {

    private transient Layout mContentLayout;

    private transient Layout mSubContentLayout;

    // 博文具体内容
    private transient SpannableStringBuilder mMblogContent;

    private transient SpannableStringBuilder mMblogSubContent;

    private List<MblogCard> urlList;

    public Layout getContentLayout() {
        return mContentLayout;
    }

    /**
     * When the link list is non-empty, a new SpannableStringBuilder copy is returned, so a
     * caller's edits to its text or spans leave the cached one intact; without links the cached
     * instance itself is returned and shared.
     */
    public SpannableStringBuilder getMblogContent() {
        if (mMblogContent == null) {
            return null;
        } else {
            if (getUrlList().size() > 0) {
                return new SpannableStringBuilder(mMblogContent); // 有链接时返回副本
            } else {
                return mMblogContent;
            }
        }
    }

    /**
     * Follows the same copy rule as getMblogContent, applied to the sub content.
     */
    public SpannableStringBuilder getMblogSubContent() {
        if (mMblogSubContent == null) {
            return null;
        } else {
            if (getUrlList().size() > 0) {
                return new SpannableStringBuilder(mMblogSubContent); // 有链接时返回副本
            } else {
                return mMblogSubContent;
            }
        }
    }

    public Layout getSubContentLayout() {
        return mSubContentLayout;
    }

    /**
     * Creates an empty list on first use, including after setUrlList(null).
     */
    public List<MblogCard> getUrlList() {
        if (urlList == null) {
            urlList = new ArrayList<>(0);
        }
        return urlList;
    }

    public void setContentLayout(Layout contentLayout) {
        this.mContentLayout = contentLayout;
    }

    public void setMblogContent(SpannableStringBuilder mblogText) {
        mMblogContent = mblogText;
    }

    public void setMblogSubContent(SpannableStringBuilder subTitle) {
        this.mMblogSubContent = subTitle;
    }

    public void setSubContentLayout(Layout subContentLayout) {
        this.mSubContentLayout = subContentLayout;
    }

    public void setUrlList(List<MblogCard> urlList) {
        this.urlList = urlList;
    }
}

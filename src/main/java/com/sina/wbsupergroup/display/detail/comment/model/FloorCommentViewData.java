/*
 * Holds one row of a comment list. A type constant picks how the row is drawn, alongside its
 * comment, parent comment, display text, extra data and divider flags. The text defaults to the
 * comment's content, and getText never returns null. In bottom-button mode, isShowDivider decides
 * the divider by type and ignores the stored flag for some types.
 */
package com.sina.wbsupergroup.display.detail.comment.model;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.card.sdk.debug.WBDebug;
import com.sina.wbsupergroup.sdk.models.JsonComment;

public class FloorCommentViewData {

    public static final int TYPE_FLOOR_COMMENT = 0;

    public static final int TYPE_SUB_COMMENT = 1;

    public static final int TYPE_SUB_COMMENT_MORE = 2;

    public static final int TYPE_SUB_COMMENT_LOADING = 3;

    public static final int TYPE_FLOOR_COMMENT_HEADER = 4;
    //云评论插入
    public static final int TYPE_COMMENT_INSERT = 5;
    //按钮浮窗
    public static final int TYPE_COMMENT_BUTTONS = 7;
    /**
     * this type is used to display a blog
     */
    public static final int TYPE_FEED_BLOG = 8;

    public static final int TYPE_NO_COMMENT_PLACEHOLDER = 9;

    /**
     * -1 means no type has been set yet; the no-argument constructor leaves it that way.
     */
    private int type = -1;
    private JsonComment comment;
    private JsonComment parentComment;
    private String text;
    private boolean firstSubComment;
    // 标签位置的分割线
    private boolean isShowDivider;

    private Object extData;

    private boolean useBottomButtons = false;

    public FloorCommentViewData() {
    }

    /**
     * The text is copied from the comment only here; setComment later does not refresh it.
     */
    public FloorCommentViewData(int type, JsonComment comment) {
        this.type = type;
        this.comment = comment;
        if (comment != null) {
            this.text = comment.content;
        }
    }

    public JsonComment getComment() {
        return comment;
    }

    public JsonComment getParentComment() {
        return parentComment;
    }

    public String getText() {
        // Null text comes back as an empty string, so callers can use it directly.
        return text == null ? "" : text;
    }

    public int getType() {
        return type;
    }

    public void setComment(JsonComment comment) {
        this.comment = comment;
    }

    public void setParentComment(@NonNull JsonComment parentComment) {
        WBDebug.checkNotNull(parentComment);
        this.parentComment = parentComment;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFirstSubComment() {
        return firstSubComment;
    }

    public void setFirstSubComment(boolean firstSubComment) {
        this.firstSubComment = firstSubComment;
    }

    /**
     * Returns the raw stored flag, unlike isShowDivider, which can override it.
     */
    public boolean getShowDivider() {
        return isShowDivider;
    }

    /**
     * 用于判断是否显示分割线
     */
    public boolean isShowDivider() {
        // In bottom-button mode a TYPE_SUB_COMMENT row with a stored flag of true still returns
        // false, and a button row always returns true. A floor comment returns true only for a
        // place comment, and other types such as TYPE_FEED_BLOG fall back to the stored flag.
        if (useBottomButtons) {
            if (type == TYPE_COMMENT_BUTTONS) {
                return true;
            }
            if (type == TYPE_FLOOR_COMMENT) {
                return comment != null && comment.isPlaceComment();
            }
            if (type == TYPE_SUB_COMMENT || type == TYPE_SUB_COMMENT_MORE) {
                return false;
            }
            return isShowDivider;
        }
        return isShowDivider;

    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    public Object getExtData() {
        return extData;
    }

    public void setExtData(Object extData) {
        this.extData = extData;
    }

    public boolean isUseBottomButtons() {
        return useBottomButtons;
    }

    public void setUseBottomButtons(boolean useBottomButtons) {
        this.useBottomButtons = useBottomButtons;
    }
}

/*
 * Base for clickable keyword spans. It defines the placeholder characters that mark where a
 * keyword icon sits in the text, and KeywordRange records each keyword's character range and which
 * icons it carries.
 */
package com.sina.wbsupergroup.sdk.view.text;

import android.content.Context;
import android.text.TextUtils;

import com.sina.wbsupergroup.sdk.models.MBlogKeyword;
import com.sina.wbsupergroup.sdk.utils.WeiboClicker;

public abstract class KeywordClickableSpan extends WeiboClicker {
    //在要显示icon的位置需要加占位符
    public static final String PLACE_HOLDER_FRONT = "\uffee", PLACE_HOLDER_REAR = "\uffef";
    //占位符的字符长度
    public static final int PLACE_HOLDER_LENGTH = 1;

    public KeywordClickableSpan(Context context) {
        super(context);
    }

    public static class KeywordRange {
        public MBlogKeyword keyword;
        public int start;
        public int end;
        public boolean hasFront;
        public boolean hasRear;

        /**
         * keyword must be non-null. hasFront and hasRear are true only when the matching icon
         * string is non-empty, so a keyword with only a rear icon gets hasFront false.
         */
        public KeywordRange(MBlogKeyword keyword, int start, int end) {
            this.keyword = keyword;
            this.start = start;
            this.end = end;

            hasFront = !TextUtils.isEmpty(keyword.getIcon_front());
            hasRear = !TextUtils.isEmpty(keyword.getIcon_rear());
        }
    }
}

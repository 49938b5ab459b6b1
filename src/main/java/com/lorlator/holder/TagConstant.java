/*
 * Static helpers set a content-type tag view's visibility, text and colour from a tag string such
 * as 深度 or 直播. An empty string or "no" hides the view. Any other string is shown as given.
 */
package com.lorlator.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlator.R;
import com.lorlator.widget.TagTextView;

public class TagConstant {

    /**
     * Both fill methods treat this value like an empty tag and hide the view, though they compare
     * against the literal "no".
     */
    public static final String TAG_NO_DISPLAY_LABELS = "no";

    public static final String TAG_ZHI_DING = "置顶";
    public static final String TAG_SHENDU = "深度";
    public static final String TAG_ZHUANTI = "专题";
    public static final String TAG_ZHIBO = "直播";
    public static final String TAG_VIDEO = "视频";
    public static final String TAG_PIC = "图片";
    public static final String TAG_AD = "广告";
    public static final String TAG_NEWS = "新闻";
    public static final String TAG_COLLECTION = "合集";


    /**
     * 给 content的type tag  填充内容   深度 / 直播 等等
     */
    public static void fillContentTag(TagTextView tag, String tagText) {
        // A null view is ignored here, while fillContentTagOnlyText has no such guard.
        if (tag == null) {
            return;
        }
        if (TextUtils.isEmpty(tagText) || "no".equals(tagText)) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(tagText);
            // The colour is picked by exact text match, e.g. "置顶" gets the brand colour and "专题"
            // gets the link colour. Tags with no case of their own, such as 视频, 图片 and 新闻, fall to
            // default and share the medium text colour with 深度 and 广告.
            switch (tagText) {
                case TagConstant.TAG_ZHI_DING://置顶
                    tag.setTagTextColor(R.color.sssdk_brand_color);
                    break;
                case TagConstant.TAG_SHENDU://深度
                    tag.setTagTextColor(R.color.sssdk_text_medium);
                    break;
                case TagConstant.TAG_ZHUANTI://专题
                    tag.setTagTextColor(R.color.sssdk_link);
                    break;
                case TagConstant.TAG_ZHIBO://直播
                    tag.setTagTextColor(R.color.sssdk_brand_color);
                    break;
                case TagConstant.TAG_AD://广告
                    tag.setTagTextColor(R.color.sssdk_text_medium);
                    break;
                case TagConstant.TAG_COLLECTION://合集
                    tag.setTagTextColor(R.color.sssdk_brand_color);
                    break;
                default:
                    tag.setTagTextColor(R.color.sssdk_text_medium);
                    break;
            }
        }
    }

    /**
     * Sets only visibility and text, leaving the colour as is. tag must not be null because this
     * method does not check it.
     */
    public static void fillContentTagOnlyText(TextView tag, String tagText) {
        if (TextUtils.isEmpty(tagText) || "no".equals(tagText)) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(tagText);
        }
    }
}

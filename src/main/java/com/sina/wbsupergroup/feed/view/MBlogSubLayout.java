/*
 * Builds a vertical container for a sub-section of a feed item, with the light background colour
 * from the current theme attribute, and fills it by inflating its item layout into itself.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class MBlogSubLayout extends LinearLayout{
    public MBlogSubLayout(Context context) {
        this(context, null);
    }

    public MBlogSubLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, getContext()));
        // Only the bottom padding changes, to 2dp in pixels; the other three sides keep any values
        // set from attributes.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), DeviceInfo.convertDpToPx(2));
        inflate(context, R.layout.itemview_sublayout, this);
    }
}

/*
 * Builds a horizontal row of filter chips, one TextView per filter, and rebuilds the whole row on
 * every update. The default filter is drawn with the theme's main color and filter color on a
 * rounded background; the others use the main text color on a light rounded background. A click
 * passes the chip's own FilterInfo, stored as its tag, to the listener set via
 * setOnFilterSelectedListener. With no listener set, clicks do nothing.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.model.RootCommentObject;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

import java.util.List;

public class FloorCommentHeaderView extends LinearLayout {

    private OnFilterSelectedListener mListener;

    public FloorCommentHeaderView(Context context) {
        super(context);
        init();
    }

    /**
     * init runs in the constructor body after field initializers, so dp12 is already set: 6dp of
     * left padding plus the first chip's 6dp left margin puts it 12dp from the edge.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(dp12 / 2, 0, 0, 0);
    }


    public interface OnFilterSelectedListener {
        void onSelected(RootCommentObject.FilterInfo filterInfo);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        mListener = listener;
    }

    private int dp12 = SizeUtils.dp2px(12);
    private int dp22 = SizeUtils.dp2px(22);
    private int dp60 = SizeUtils.dp2px(60);
    private int dp11 = SizeUtils.dp2px(11);
    private int dp2 = SizeUtils.dp2px(2);

    public void update(@Nullable String title,
                       @Nullable RootCommentObject.FilterGroupInfo filterGroupInfo,
                       @Nullable List<RootCommentObject.FilterInfo> filterInfoList) {
        // Old chips are removed first, so repeated updates don't stack; a null or empty list hides
        // the whole row.
        removeAllViews();
        if (filterInfoList == null || filterInfoList.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        for (final RootCommentObject.FilterInfo filterInfo : filterInfoList) {

            TextView textView = new TextView(getContext());
            textView.setText(filterInfo.getTitle());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dp12, dp2, dp12, dp2);
            textView.setClickable(true);

            // The default chip passes its filter color twice to the state-list helper, with a 14dp
            // radius on all four corners.
            if (filterInfo.isDefault()) {
                textView.setTextColor(ThemeManager.getMainColor());
                float radius = SizeUtils.dp2px(14);
                Integer selectColor = ThemeManager.getFilterColor(getContext());
                Drawable drawable = ThemeTool.createStateListDrawable(selectColor, selectColor,
                        radius, radius, radius, radius);
                textView.setBackground(drawable);
            } else {
                int color = ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color,
                        getContext());
                textView.setTextColor(color);
                textView.setBackground(ThemeTool.roundedLightBackGround(getContext()));
            }

            // The listener field is read at click time, so a listener set after update still
            // receives clicks; the tag is set just below, before any click can happen.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSelected((RootCommentObject.FilterInfo) v.getTag());
                    }
                }
            });

            textView.setTag(filterInfo);
            // Chips are fixed at 60x22dp with 6dp side margins and 11dp above and below, so the
            // row is 44dp tall (22 + 11 + 11).
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dp60, dp22);
            lParams.rightMargin = dp12 / 2;
            lParams.leftMargin = dp12 / 2;
            lParams.bottomMargin = lParams.topMargin = dp11;

            addView(textView, lParams);
        }
    }

    public void showBottomLine(boolean isShow) {
    }


}

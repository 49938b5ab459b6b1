/*
 * Vertical button with a 32dp icon above a 10dp title, both centred horizontally, on a transparent
 * background that wraps its content. Unlike the left-icon styles it has no subclass hooks and
 * calls no reset(). The title color comes from the model's title color string, with white as the
 * fallback.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButtonView;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.CommonButtonStyle;
import com.sina.weibo.wcfc.utils.SizeUtils;

/**
 * 图标在上、文字在下的竖向按钮
 */
public class VerticalButtonStyle extends CommonButtonStyle {

    private static final int DP_32 = SizeUtils.dp2px(32);
    private static final int DP_1 = SizeUtils.dp2px(1);

    @Override
    public void setStyle(CommonButtonView commonButtonView, CommonButtonJson buttonJsonModel) {
        if (commonButtonView == null) {
            return;
        }

        if (buttonJsonModel == null || buttonJsonModel.getState() == null) {
            commonButtonView.setVisibility(View.GONE);
            return;
        }

        //显示出来
        commonButtonView.setVisibility(View.VISIBLE);
        commonButtonView.setBgNormalColor(Color.TRANSPARENT);
        commonButtonView.setHighLightBgColor(Color.TRANSPARENT);
        // Both sides wrap content, so the button grows to fit the icon and title.
        commonButtonView.setLayoutSize(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);

        ImageView imageView = commonButtonView.getIcon();
        // 显示图标
        if (!TextUtils.isEmpty(buttonJsonModel.getState().getIconUrl())) {
            imageView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DP_32, DP_32);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The 1dp bottom margin leaves a small gap between the icon and the title placed below
            // it.
            layoutParams.bottomMargin = DP_1;
            imageView.setLayoutParams(layoutParams);
            showButtonIcon(imageView, buttonJsonModel.getState().getIconUrl());
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView titleTextView = commonButtonView.getTitle();
        // 根据是否有图标确定View位置的相对关系
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a visible icon the title gets no rules and sits at the top-left of the button.
        if (imageView.getVisibility() == View.VISIBLE) {
            params.addRule(RelativeLayout.BELOW, imageView.getId());
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        titleTextView.setLayoutParams(params);
        // A null title is passed on unchanged; TextView displays null as empty text.
        String title = buttonJsonModel.getState() == null ? "" : buttonJsonModel.getState().getTitle();
        titleTextView.setText(title);
        int textColor = Color.WHITE;
        try {
            // parseColor throws on a null or malformed color string, and the catch turns that into
            // white. Unlike LeftPicRightTextStyle, white is kept here rather than replaced by a
            // style default.
            textColor = buttonJsonModel.getState() == null ? Color.WHITE :
                    Color.parseColor(buttonJsonModel.getState().getTitleColor());
        } catch (Throwable e) {
            textColor = Color.WHITE;
        }
        textColor = textColor == Color.WHITE ? Color.WHITE : textColor;
        titleTextView.setTextColor(textColor);

    }
}

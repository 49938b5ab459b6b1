/*
 * Template for buttons with an optional icon left of a title. setStyle reads the state model,
 * resolves colors and sizes, and applies them to the CommonButtonView, while subclasses supply the
 * defaults through the abstract getters. A color parsed from the model wins unless it fails to
 * parse or is pure white; then the subclass default applies. The button is sized only when the
 * view has not overridden its size, and the title sits right of the icon whenever an icon shows.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButtonView;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonStateModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.CommonButtonStyle;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

/**
 * 前面是图片，然后后面是文字
 */
public abstract class LeftPicRightTextStyle extends CommonButtonStyle {
    @Override
    public void setStyle(CommonButtonView commonButtonView, CommonButtonJson buttonJsonModel) {
        if (commonButtonView == null) {
            return;
        }

        // A missing model or state hides the button instead of styling it.
        if (buttonJsonModel == null || buttonJsonModel.getState() == null) {
            commonButtonView.setVisibility(View.GONE);
            return;
        }
        commonButtonView.reset();

        ButtonStateModel stateModel = buttonJsonModel.getState();
        // 状态 2 为不可用
        boolean isDisable = stateModel.getState() == 2;

        //bg
        int bgNormalColor = Color.WHITE;
        try {
            // Color.parseColor throws on a null or malformed string; the catch maps that to white,
            // which the check below treats as "use the style default".
            bgNormalColor = Color.parseColor(stateModel.getBgColor());
        } catch (Throwable e) {
            bgNormalColor = Color.WHITE; //default
        }

        // White doubles as the no-value marker. A model that explicitly asks for #FFFFFF still
        // gets the subclass default, such as DefaultStyle's theme or resource color.
        if (bgNormalColor == Color.WHITE) {
            bgNormalColor = isDisable ? getBgColorDisable(commonButtonView) :
                    getBgColorNormal(commonButtonView);
        }

        // A disabled button gets a transparent highlight color instead of the subclass one.
        int bgHighLightColor = isDisable ? Color.TRANSPARENT :
                getBgColorHighLight(commonButtonView);

        //text
        int textColor = Color.WHITE;
        try {
            textColor = Color.parseColor(stateModel.getTitleColor());
        } catch (Throwable e) {
            textColor = Color.WHITE; //default
        }

        if (textColor == Color.WHITE) {
            textColor = isDisable ? getTextColorDisable(commonButtonView) :
                    getTextColor(commonButtonView);
        }
        //显示出来
        commonButtonView.setVisibility(View.VISIBLE);

        commonButtonView.setBgNormalColor(bgNormalColor);
        commonButtonView.setHighLightBgColor(bgHighLightColor);
        commonButtonView.setCornerHeightRate(0.5f);

        String text = stateModel.getTitle();
        int textSize = getTextSize();

        if (!commonButtonView.isSizeOverride()) {
            //字数太多，则动态计算一下大小
            int width = getButtonWidth();
            if (text != null && text.length() > 3) {
                Paint paint = new Paint();
                paint.setTextSize(SizeUtils.dp2px(textSize));
                // Titles longer than three characters widen the button by the measured width of
                // everything after their first two characters, at the style's text size converted
                // from dp to pixels. For example, a four-character title on DefaultStyle gives
                // 52dp plus the width of its last two characters.
                width += paint.measureText(text.substring(2));
            }
            int height = getButtonHeight();

            commonButtonView.setLayoutSize(
                    width,
                    height,
                    false);
        }

        // 描边颜色
        int strokeColor = Color.WHITE;
        try {
            strokeColor = Color.parseColor(stateModel.getBorderColor());
        } catch (Throwable e) {
            strokeColor = Color.WHITE; //default
        }

        // The border color follows the same white-means-default rule as background and text, but
        // has no disabled variant.
        if (strokeColor == Color.WHITE) {
            strokeColor = getStrokeColor(commonButtonView);
        }
        commonButtonView.setStrokeWidth(getStrokeWidth(commonButtonView));
        commonButtonView.setBgStrokeColor(strokeColor);

        ImageView imageView = commonButtonView.getIcon();
        // 显示图标
        if (!TextUtils.isEmpty(stateModel.getIconUrl())) {
            imageView.setVisibility(View.VISIBLE);
            // The icon gets fresh square params of getIconSize pixels, centred vertically, which
            // replace any earlier layout params.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    getIconSize(), getIconSize());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageView.setLayoutParams(layoutParams);
            showButtonIcon(imageView, stateModel.getIconUrl());
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView titleTextView = commonButtonView.getTitle();
        //显示文字
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setTextColor(textColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        //设置标题的位置关系
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title goes right of the icon only when the icon is visible; otherwise it sits at the
        // left edge, still centred vertically.
        if (imageView.getVisibility() == View.VISIBLE) {
            titleParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        }
        titleTextView.setLayoutParams(titleParams);
        text = text == null ? "" : text;
        try {
            // A failure from setText is caught and logged so it does not escape setStyle; every
            // other property has already been applied by this point.
            titleTextView.setText(text);
        }catch (Exception ex){
            LogUtils.e("LeftPicRightTextStyle","21737318");
        }
    }

    abstract int getBgColorNormal(View view);

    abstract int getBgColorHighLight(View view);

    abstract int getTextColorDisable(View view);

    abstract int getTextColor(View view);

    abstract int getTextSize();

    abstract int getBgColorDisable(View view);

    abstract int getButtonHeight();

    abstract int getButtonWidth();

    abstract int getIconRightMargin();

    abstract int getIconSize();

    abstract int getStrokeColor(View view);

    abstract int getStrokeWidth(View view);

}

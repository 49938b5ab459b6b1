/*
 * Placeholder style that applies no look. With a state present it only makes the button visible,
 * leaving colors, size, icon and title as they were; without a model or state it hides the button.
 * It never calls reset().
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.view.View;

import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButtonView;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.CommonButtonStyle;

/**
 * 不存在的按钮
 */
public class NoneStyle extends CommonButtonStyle {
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
    }
}

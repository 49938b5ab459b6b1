/*
 * Icon-only button template: setStyle resets the view, hides the title and shows the icon. It then
 * passes the state's icon URL and the model's theme flag to showIcon. The default showIcon sizes
 * the icon to the subclass's picture width and height and loads it straight into the view.
 * Subclasses supply the picture size and may override showIcon to load differently.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.view.View;
import android.widget.ImageView;

import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButtonView;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.CommonButtonStyle;

public abstract class SinglePicButtonStyle extends CommonButtonStyle {
    @Override
    public void setStyle(CommonButtonView commonButtonView, CommonButtonJson buttonJsonModel) {
        if (commonButtonView == null) {
            return;
        }

        if (buttonJsonModel == null || buttonJsonModel.getState() == null) {
            commonButtonView.setVisibility(View.GONE);
            return;
        }
        commonButtonView.reset();

        //隐藏文字
        commonButtonView.getTitle().setVisibility(View.GONE);

        //显示图片
        ImageView imageView = commonButtonView.getIcon();
        imageView.setVisibility(View.VISIBLE);

        showIcon(commonButtonView, imageView, buttonJsonModel.getState().getIconUrl(), buttonJsonModel.isSupportTheme());
    }

    protected void showIcon(final CommonButtonView buttonView, final ImageView imageView,
                            final String iconUrl, final boolean autoTheme) {
        buttonView.setIconSize(getPicWidth(), getPicHeight());
        // The icon size is set before loading. An empty URL still hides the icon through
        // showButtonIcon, even though setStyle has just made it visible.
        showButtonIcon(imageView, iconUrl);
    }

    abstract int getPicHeight();

    abstract int getPicWidth();
}

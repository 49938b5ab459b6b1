/*
 * Single-picture style for title-bar icons; its base size is the titlebar_icon_width dimension on
 * both axes. The loaded bitmap widens or lengthens that slot to keep its aspect ratio. It replaces
 * the parent's direct load with a listener load and skips reloading a URL already shown. In night
 * mode it inverts the bitmap when the model supports theming.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style.common;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButtonView;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.Utils;

/**
 * 图标样式
 */
public class IconStyle extends SinglePicButtonStyle {

    @Override
    int getPicHeight() {
        return (int) Utils.getContext().getResources().getDimension(R.dimen.titlebar_icon_width);

    }

    @Override
    int getPicWidth() {
        return (int) Utils.getContext().getResources().getDimension(R.dimen.titlebar_icon_width);
    }


    @Override
    protected void showIcon(final CommonButtonView buttonView, final ImageView imageView,
                            final String iconUrl, final boolean autoTheme) {
        //url 为空则不去加载
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }

        //如果tag是之前的url，则说明这次的url和之前相同，也不去网络请求了
        if (iconUrl.equals(imageView.getTag())) {
            return;
        }

        //重新加载图片
        showButtonIcon(
                imageView,
                iconUrl,
                new ConfigBuilder.BitmapListener<Bitmap>() {
                    @Override
                    public void onStart(String s) {

                    }

                    @Override
                    public void onSuccess(String s, Bitmap bitmap) {
                        int intrinsicWidth = bitmap.getWidth();
                        int intrinsicHeight = bitmap.getHeight();

                        int width = getPicWidth();
                        int height = getPicHeight();
                        //宽图
                        if (intrinsicWidth > intrinsicHeight) {
                            // For a 120x60 bitmap with base height H, width becomes 120*H/60 = 2H.
                            // A 60x120 bitmap keeps width W and gets height 2W. Square bitmaps
                            // keep the base size.
                            width = intrinsicWidth * height / intrinsicHeight;
                        } else if (intrinsicWidth < intrinsicHeight) { // 长图
                            height = intrinsicHeight * width / intrinsicWidth;
                        }

                        buttonView.setIconSize(width, height);
                        Bitmap resultBitmap = bitmap;
                        if (autoTheme && DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES) {
                            // The loaded bitmap is first copied into a new mutable ARGB_4444
                            // bitmap, and that copy is passed through ColorUtils.invertBitmap and
                            // displayed.
                            resultBitmap = resultBitmap.copy(Bitmap.Config.ARGB_4444, true);
                            resultBitmap = ColorUtils.invertBitmap(resultBitmap);
                        }
                        imageView.setImageBitmap(resultBitmap);
                        imageView.setTag(iconUrl);
                    }

                    @Override
                    public void onFail() {
                        // On failure the icon collapses to zero size and is hidden, so it leaves
                        // no space in the button.
                        buttonView.setIconSize(0, 0);
                        imageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onProgress(float v) {

                    }
                });
    }
}

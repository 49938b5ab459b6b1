/*
 * Shared base for button styles: subclasses implement setStyle and use the null-guarded helpers
 * here. The helpers set text, size and color on a button's TextView, resolve color resources, and
 * show or hide an icon ImageView. Icons go through ImageLoaderHelper, either straight into the
 * view or, with a listener, as a bitmap the caller must place itself. The class keeps no fields,
 * so one instance can style many buttons.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.style;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButtonView;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;

/**
 * 通用按钮样式基类
 */
public abstract class CommonButtonStyle implements IButtonStyle<CommonButtonView> {

    /**
     * Returns the view's own params when they are already RelativeLayout params, so edits land on
     * the view in place. Otherwise it builds new ones: wrap-content when the view is null, or a
     * copy of the existing width and height.
     */
    public RelativeLayout.LayoutParams getLayoutParams(View view) {
        if (view == null) {
            return new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            return (RelativeLayout.LayoutParams) view.getLayoutParams();
        } else {
            return new RelativeLayout.LayoutParams(view.getLayoutParams());
        }
    }


    protected void setText(TextView textView, int textId) {
        if (textView == null || textView.getContext() == null) {
            return;
        }

        // Resolves the string resource through the view's context, then defers to the String
        // overload, which maps null to an empty string.
        String text = textView.getContext().getString(textId);
        setText(textView, text);
    }

    protected void setText(TextView textView, String text) {
        text = text == null ? "" : text;

        if (textView != null) {
            textView.setText(text);
        }
    }

    protected void setTextSize(TextView textView, int sizeDp) {
        if (textView != null) {
            // The size is read as dp, so 14 gives 14dp text and ignores the user's font-scale
            // setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        }
    }

    protected void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }


    public void showButtonIcon(ImageView imageView, String url) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }

        // A null or empty URL hides the icon as GONE, so it takes no space, instead of leaving a
        // blank slot.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().getImageLoader().with(imageView.getContext())
                    .url(url)
                    .into(imageView);
        }
    }

    public void showButtonIcon(ImageView imageView, String url, ConfigBuilder.BitmapListener listener) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Unlike the overload above, the bitmap is not put into the view here; the listener
            // receives it and must set it itself.
            ImageLoaderHelper.getInstance().getImageLoader().with(imageView.getContext())
                    .url(url)
                    .loadBitmapAsync(listener);
        }
    }


    public int getColor(View view, int resId) {
        // Yields 0, which is fully transparent as a color, when the view is null.
        return view == null ? 0 : view.getResources().getColor(resId);
    }

    @Override
    public abstract void setStyle(CommonButtonView buttonView, CommonButtonJson buttonJsonModel);
}

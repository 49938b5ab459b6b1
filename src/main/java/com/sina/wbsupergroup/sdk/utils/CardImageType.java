/*
 * Maps five kinds of card image slot to a fixed integer value and to a default drawable. The
 * drawable comes from the current Theme, so each call fetches a fresh lookup rather than caching
 * it; Portrait uses the wcff avatar resource, and the other four use foundation resources.
 */
package com.sina.wbsupergroup.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.weibo.wcff.R;

public enum CardImageType {
    Portrait(1), Picture(2), Card_Picture(3), Icon(4), SecPicItem(5);

    /**
     * Set once by the constructor: Portrait 1, Picture 2, Card_Picture 3, Icon 4, SecPicItem 5.
     */
    private int mValue;

    CardImageType(int value) {
        mValue = value;
    }

    /**
     * Resolves the placeholder through Theme.getInstance(context) on every call, so the result
     * follows the active theme; Picture and the default branch share the same loading image.
     */
    public Drawable getDefaultDrawable(Context context) {
        Drawable drawable;
        switch (this) {
            case Portrait:
                drawable = Theme.getInstance(context).getDrawableFromIdentifier(R.drawable.avatar_default);
                break;
            case Picture:
                drawable = Theme.getInstance(context).getDrawableFromIdentifier(com.sina.wbsupergroup.foundation.R.drawable.timeline_image_loading);
                break;
            case Card_Picture:
                drawable = Theme.getInstance(context).getDrawableFromIdentifier(com.sina.wbsupergroup.foundation.R.drawable.preview_card_pic_loading);
                break;
            case Icon:
                drawable = Theme.getInstance(context).getDrawableFromIdentifier(com.sina.wbsupergroup.foundation.R.drawable.page_news_flag);
                break;
            case SecPicItem:
                drawable = Theme.getInstance(context).getDrawableFromIdentifier(com.sina.wbsupergroup.foundation.R.drawable.card_pic_load_bg_color);
                break;
            default:
                drawable = Theme.getInstance(context).getDrawableFromIdentifier(com.sina.wbsupergroup.foundation.R.drawable.timeline_image_loading);
                break;
        }
        return drawable;
    }

    public int getValue() {
        return mValue;
    }
}

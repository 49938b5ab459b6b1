package com.sina.wbsupergroup.foundation.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sina.weibo.wcfc.utils.Utils;

/**
 * Resolves colours, drawables and sizes by resource id against the application's resources, which
 * follow the current day/night configuration.
 */
public class Theme {
    private static volatile Theme sInstance;

    private final Context mContext;

    private Theme(Context context) {
        mContext = context;
    }

    public static Theme getInstance() {
        return getInstance(Utils.getContext());
    }

    public static Theme getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Theme.class) {
                if (sInstance == null) {
                    sInstance = new Theme(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public int getColorFromIdentifier(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    public ColorStateList getColorStateListFromIdentifier(int resId) {
        return ContextCompat.getColorStateList(mContext, resId);
    }

    public Drawable getDrawableFromIdentifier(int resId) {
        return ContextCompat.getDrawable(mContext, resId);
    }

    public int getDimensionPixelSizeFromIdentifier(int resId) {
        return mContext.getResources().getDimensionPixelSize(resId);
    }
}

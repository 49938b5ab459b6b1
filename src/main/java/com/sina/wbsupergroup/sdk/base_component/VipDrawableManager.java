/*
 * Single shared source of verification badge drawables. One resource id yields a plain drawable,
 * and several ids yield a frame animation. Drawables can be cached by resource id, so a repeat
 * request returns the same instance.
 */
package com.sina.wbsupergroup.sdk.base_component;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.sina.wbsupergroup.sdk.base_component.commonavartar.CountableAnimationDrawable;
import com.sina.weibo.wcfc.utils.Utils;

public enum VipDrawableManager {
    INSTANCE;

    /**
     * Resolved once, from the application context, when the enum constant is first initialised.
     */
    Resources resources = Utils.getContext().getResources();

    private SparseArray<Drawable> mDrawableCache = new SparseArray<>();

    /**
     * With needCache, a hit returns the cached instance, which every other caller shares, and a
     * miss loads the drawable and stores it. Without needCache, the resource is loaded again on
     * each call.
     */
    private Drawable getDrawable(int resId, boolean needCache) {
        Drawable drawable = null;
        if (needCache) {
            drawable = mDrawableCache.get(resId);
        }

        if (drawable == null) {
            drawable = resources.getDrawable(resId);
            if (needCache) {
                mDrawableCache.put(resId, drawable);
            }
        }
        return drawable;
    }

    public Drawable createDrawable(int[] ids) {
        return createDrawable(ids, true);
    }

    public Drawable createDrawable(int[] ids, boolean needCache) {

        // ids must not be null. One id returns the plain drawable. Zero or several ids build an
        // animation, with each frame added at a duration of 100, and the animation is set to START
        // before it is returned.
        if (ids.length == 1) {
            return getDrawable(ids[0], needCache);
        } else {
            CountableAnimationDrawable countableAnimationDrawable = new CountableAnimationDrawable(CountableAnimationDrawable.Status.PREPARE, 3);
            for (int id : ids) {
                countableAnimationDrawable.addFrame(getDrawable(id, needCache), 100);
            }
            countableAnimationDrawable.setStatus(CountableAnimationDrawable.Status.START);
            return countableAnimationDrawable;
        }
    }

    /**
     * Returns true when either array is null, or when they differ in length or at any position.
     * For example, {1, 2} against {1, 3} differs at index 1. Two equal arrays give false.
     */
    public boolean isDiff(int[] ids, int[] resIds) {
        if (ids == null || resIds == null) {
            return true;
        } else {
            if (ids.length != resIds.length) {
                return true;
            } else {
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i] != resIds[i]) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}

package com.sina.wbsupergroup.widget.loading;

import android.graphics.drawable.Animatable;

import androidx.annotation.DrawableRes;

/**
 * A loading drawable that is started and stopped through Animatable, configured by division count,
 * duration and a drawable resource.
 */
public interface WBILoading extends Animatable {
    /**
     * set the angle count
     *
     * @param divideCount count
     */
    void setDivideCount(int divideCount);

    /**
     * set the loading animation's duration
     *
     * @param duration the duration
     */
    void setDuration(int duration);

    /**
     * set the loading's background res
     *
     * @param drawableRes res id
     */
    void setLoadingDrawable(@DrawableRes int drawableRes);
}

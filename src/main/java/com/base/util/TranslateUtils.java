package com.base.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class TranslateUtils {

    /**
     *
     * @param view
     * @param xs 开始
     * @param xe 结束
     * @param ys
     * @param ye
     * @param CUR_TIME_SHOW_MENU
     * @return
     */
    public static TranslateAnimation startTranslation(View view, float xs, float xe,
                                                      float ys, float ye, long CUR_TIME_SHOW_MENU) {
        // Starts on the view at once and returns the animation so the caller can add listeners or
        // cancel it. The duration is in milliseconds.
        TranslateAnimation ta = new TranslateAnimation(xs, xe, ys, ye);
        ta.setInterpolator(new AccelerateDecelerateInterpolator());
        ta.setDuration(CUR_TIME_SHOW_MENU);
        view.startAnimation(ta);
        return ta;
    }

}

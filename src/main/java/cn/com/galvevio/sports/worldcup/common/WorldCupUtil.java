package cn.com.galvevio.sports.worldcup.common;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slides of the World Cup tab bar when the second floor opens (down and out) and closes
 * (back up from below), over the same 300 ms as the fragment transitions.
 */
public class WorldCupUtil {

    private static final long DURATION = 300;

    public static Animation createTranslationOutAnimation() {
        return createTranslation(0f, 1f);
    }

    public static Animation createTranslationInAnimation() {
        return createTranslation(1f, 0f);
    }

    private static Animation createTranslation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}

/*
 * Joins the logo animation to PullAnim: endAnim just calls the superclass's resetAnim, so ending
 * the animation is the same as resetting it.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loadingstyle;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.galvevio.sports.widget.pullloadingstyle.BecauseLovePullAnim;

/**
 * The sports logo pull style (the turning triangle, then the beating logo); at the end the logo
 * is put back before the header closes.
 */
public class SportsPullAnim extends BecauseLovePullAnim implements PullAnim {

    public SportsPullAnim(Context context, ViewGroup fParent) {
        super(context, fParent);
    }

    @Override
    public void endAnim() {
        resetAnim();
    }
}

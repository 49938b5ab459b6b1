/*
 * Reuses the spinning arc unchanged and meets the PullAnim contract with an endAnim that does
 * nothing, so calling it changes nothing.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loadingstyle;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The spinning arc of pullloadingstyle; it has no end animation (its end duration is 0).
 */
public class CirclePullAnim extends cn.com.galvevio.sports.widget.pullloadingstyle.CirclePullAnim implements PullAnim {

    public CirclePullAnim(Context context, ViewGroup fParent) {
        super(context, fParent);
    }

    @Override
    public void endAnim() {
    }
}

/*
 * Adds nothing to CirclePullAnim; the constructor forwards its arguments, so it draws and ends
 * exactly like its parent.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loadingstyle;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The default pull style: the red spinning arc (ArcLoadingView draws in the brand red).
 */
public class RedCirclePullAnim extends CirclePullAnim {

    public RedCirclePullAnim(Context context, ViewGroup fParent) {
        super(context, fParent);
    }
}

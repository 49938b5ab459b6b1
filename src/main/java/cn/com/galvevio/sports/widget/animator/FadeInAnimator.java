/*
 * RecyclerView item animator that keeps the default animations but lengthens item additions to
 * 1000 ms.
 */
package cn.com.galvevio.sports.widget.animator;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class FadeInAnimator extends DefaultItemAnimator {

    @Override
    public long getAddDuration() {
        return 1000;
    }
}

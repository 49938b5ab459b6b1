/*
 * Holds three text views, each null until the creator assigns them.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class ThreeTextHolder extends BaseHolder {
    public TextView firstTv;
    public TextView secondTv;
    public TextView thirdTv;

}

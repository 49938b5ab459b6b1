/*
 * Holds two text views, both null until the creator assigns them.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class TextPairHolder extends BaseHolder {
    public TextView firstTv;
    public TextView secondTv;
}

/*
 * Holds one text view reference, null until something assigns it.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class SingleTextHolder extends BaseHolder {
    public TextView textView;
}

/*
 * Holds title and subtitle text views, both null until assigned.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class TitleSubHolder extends BaseHolder {
    public TextView titleTv;
    public TextView subTv;
}

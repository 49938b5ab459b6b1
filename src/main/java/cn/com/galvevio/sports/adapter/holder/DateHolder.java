/*
 * Holder for a date header row with a date view and a weekday view.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

public class DateHolder extends BasicHolder {

    public TextView date;
    public TextView week;
}

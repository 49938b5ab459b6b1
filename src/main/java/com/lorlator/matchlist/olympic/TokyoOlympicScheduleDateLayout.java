/*
 * One cell of a schedule date strip. setContent stores a "yyyy-MM-dd" string and shows its day
 * number plus either the month or 今天 (today). refreshSelectedUI recolours the two labels, and
 * getDate returns the stored string.
 */
package com.lorlator.matchlist.olympic;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlator.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TokyoOlympicScheduleDateLayout extends ConstraintLayout {

    private final TextView tvMonth;
    private final TextView tvDay;
    private String date;

    public TokyoOlympicScheduleDateLayout(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sssdk_layout_tokyo_olympic_schedule_date, this);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvDay = (TextView) findViewById(R.id.tv_day);
    }

    /**
     * Gives today's date in the device's default time zone, in the same pattern setContent
     * expects, so the check there is plain string equality.
     */
    private String todayString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(new Date());
    }

    public String getDate() {
        return date;
    }

    /**
     * Selected uses the same red as a selected discipline entry. Unselected gives the month and
     * day labels different greys.
     */
    public void refreshSelectedUI(boolean selected) {
        if (selected) {
            tvMonth.setTextColor(Color.parseColor("#f64c3a"));
            tvDay.setTextColor(Color.parseColor("#f64c3a"));
        } else {
            tvMonth.setTextColor(Color.parseColor("#828282"));
            tvDay.setTextColor(Color.parseColor("#1e1e1e"));
        }
    }

    /**
     * date must be non-null, since split is called on it. A string that does not split into three
     * parts is stored but leaves both labels unchanged. Example: "…-07-05" shows day "05" and
     * month "7月", with the leading zero dropped only from the month. If the whole string equals
     * todayString(), the month label reads 今天 instead.
     */
    public void setContent(String date) {
        this.date = date;
        String[] split = date.split("-");
        if (split.length == 3) {
            String month = split[1].startsWith("0") ? split[1].substring(1) : split[1];
            String day = split[2];

            tvDay.setText(day);
            if (date.equals(todayString())) {
                tvMonth.setText("今天");
            } else {
                tvMonth.setText(month + "月");
            }
        }
    }
}

/*
 * A date cell that inflates its own layout and shows the day number with a month label. The label
 * becomes the today text when the date is the current day, and both texts change color when
 * highlighted.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TokyoOlympicScheduleDateLayout extends ConstraintLayout {
    private String date;
    private TextView monthText;
    private TextView dayText;

    public TokyoOlympicScheduleDateLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_tokyo_olympic_schedule_date, this);
        monthText = findViewById(R.id.tv_month);
        dayText = findViewById(R.id.tv_day);
    }

    /**
     * Switches between two fixed color pairs; when not highlighted, the month and day get
     * different colors.
     */
    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
           monthText.setTextColor(Color.parseColor("#f64c3a"));
           dayText.setTextColor(Color.parseColor("#f64c3a"));
        } else {
            monthText.setTextColor(Color.parseColor("#828282"));
            dayText.setTextColor(Color.parseColor("#1e1e1e"));
        }
    }

    public String getDate() {
        return date;
    }

    /**
     * Expects a yyyy-MM-dd string. The raw value is stored even when it does not split into three
     * parts, and in that case the texts are left unchanged; a null date throws on split.
     */
    public void setContent(String date) {
        this.date = date;
        String[] arr = date.split("-");
        if (arr.length != 3) {
            return;
        }

        // drop only the leading zero of the month
        String month = arr[1].startsWith("0") ? arr[1].substring(1) : arr[1];
        String day = arr[2];

        dayText.setText(day);
        // Exact string match against today's zero-padded date. For parts 07 and 05, the day shows
        // 05 and the month label 7月, unless the date is today.
        if (date.equals(getTodayDate())) {
            monthText.setText("今天");
        } else {
            monthText.setText(month+"月");
        }
    }


    /**
     * Formats the current time in the device's default time zone, in the same yyyy-MM-dd form that
     * setContent compares against.
     */
    private String getTodayDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(new Date());
    }

}

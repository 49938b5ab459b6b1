/*
 * Date header row for the Olympic match list. show parses the item's StartBjDate with the shared
 * DateFormatUtil format and writes the month and day into tv_date. It writes into tv_week either
 * the weekday or, when the date is within one day of today in the same year, a relative word for
 * yesterday, today or tomorrow.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.OlympicMatchItem;
import cn.com.galvevio.sports.utils.DateFormatUtil;

import com.base.adapter.BaseHolder;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class OlympicMatchListDateHolder extends BaseHolder<OlympicMatchItem> {

    private TextView tv_date;
    private TextView tv_week;
    /**
     * Weekday characters indexed by DAY_OF_WEEK - 1: Calendar.SUNDAY is 1, so index 0 is Sunday
     * and index 6 is Saturday.
     */
    private String weeks = "日一二三四五六";
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_olympic_match_date,parent,false);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_week = (TextView) view.findViewById(R.id.tv_week);
    }

    @Override
    public void show(Context context, View convertView, OlympicMatchItem data, int position, Bundle bundle) {
        try {
            Date date = DateFormatUtil.getDateFormat().parse(data.StartBjDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            StringBuffer buffer = new StringBuffer();
            // Calendar.MONTH is zero-based, hence the +1; a date of 6 August gives 7 + 1 = 8,
            // producing 8月6日.
            buffer.append(cal.get(Calendar.MONTH)+1);
            buffer.append("月");
            buffer.append(cal.get(Calendar.DATE));
            buffer.append("日");

            tv_date.setText(buffer.toString());
            tv_week.setText(getWeekTime(cal));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private String getWeekTime(Calendar cal){
        // For a Wednesday, DAY_OF_WEEK is 4, and index 3 gives the character that follows 星期.
        String week =  "星期" + weeks.charAt(cal.get(Calendar.DAY_OF_WEEK) - 1);
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(Calendar.getInstance().getTimeInMillis());

        // Relative words apply only within the same calendar year, so a 31 December date seen on 1
        // January of the next year keeps its weekday instead of showing yesterday.
        if(cal.get(Calendar.YEAR) == cur.get(Calendar.YEAR)){
            // Example: the date is day 215 and today is day 214, so diffDay is 1 and tomorrow
            // replaces the weekday; larger gaps keep the weekday.
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - cur.get(Calendar.DAY_OF_YEAR);
            if(diffDay == -1){
                week = "昨天";
            }else if(diffDay == 0){
                week = "今天";
            }else if(diffDay == 1){
                week = "明天";
            }
        }
        return week;
    }
}

/*
 * Holds one experience entry, with its rule title, amount and date, parsed from a JSON object; the
 * date is turned into a today or yesterday label when it falls within the current year.
 */
package com.lorlator.teamplayer.old.team;

import com.lorlator.DateFormatUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class TeamExpItem {
	private String exp_rule_title;
	private String exp_num;
	private String date;

	/**
	 * Returns the raw string when it cannot be parsed or is from another year; within the year, a
	 * day-of-year difference of 0 gives the today label, -1 gives the yesterday label, and
	 * anything else the raw string. Dec 31 seen on Jan 1 is in a different year and so stays raw.
	 */
	private static String getDateTime(String date) {
        Date data = null;
        try {
            data = DateFormatUtil.getDateFormat().parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        if(data == null)
            return date;

        Calendar createCalendar = Calendar.getInstance();
        createCalendar.setTime(data);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());

        if (createCalendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)) {
            return date;
        } else {
            int day = createCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR);
            if (day == -1) {
                return "昨天";
            } else if (day == 0) {
                return "今天";
            } else {
                return date;
            }
        }
    }

	public String getDate() {
		return date;
	}
	public String getExp_num() {
		return exp_num;
	}
	public String getExp_rule_title() {
		return exp_rule_title;
	}
	
	public void parse(JSONObject in) {
		if (in == null)
			return;
		exp_rule_title = in.optString("exp_rule_title");
		exp_num = in.optString("exp_num");
		date = getDateTime(in.optString("date"));
		
		// Only the string "1" matches, since opt returns the stored object; a numeric 1 leaves
		// exp_num without the plus sign.
		if("1".equals(in.opt("is_plus"))){
			exp_num = "+"+exp_num;
		}
	}
	
}

/*
 * Holds one experience entry: a rule title, an amount with a "+" prefix when is_plus is "1", and a
 * date that becomes the label for today or yesterday when it falls on the current or previous day
 * of the same year.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.utils.DateFormatUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class TeamExpItem {
	private String exp_rule_title;
	private String exp_num;
	private String date;// 日期

	public void parse(JSONObject obj) {
		if(obj != null) {
			exp_rule_title = obj.optString("exp_rule_title");
			exp_num = obj.optString("exp_num");
			date = getDateTime(obj.optString("date"));
			// opt returns the raw value, so only the string "1" matches; a numeric 1 adds no plus
			// sign.
			if("1".equals(obj.opt("is_plus"))) {
				exp_num = "+" + exp_num;
			}
		}
	}
	/**
	 * Parses with DateFormatUtil's format; unparsable input or a null result returns the string
	 * unchanged.
	 */
	private static String getDateTime(String date) {
		Date dateTime;
		try {
			dateTime = DateFormatUtil.getDateFormat().parse(date);
			if(dateTime == null) return date;
		} catch ( ParseException e ) {
			e.printStackTrace();
			return date;
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateTime);
		
		Calendar cur = Calendar.getInstance();
		cur.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
		
		// Days are compared only within the same year: an entry on Dec 31 viewed on Jan 1 keeps
		// its raw string. On day 100, an entry on day 99 gives -1 and becomes 昨天 (yesterday), and
		// the same day gives 0 and becomes 今天 (today); any other day, past or future, stays raw.
		if(cal.get(Calendar.YEAR) == cur.get(Calendar.YEAR)) {
			int diffDay = cal.get(Calendar.DAY_OF_YEAR) - cur.get(Calendar.DAY_OF_YEAR);
			if (diffDay == -1) {
				date = "昨天";
			} else if (diffDay == 0) {
				date = "今天";
			}
		}
		return date;
	}
	public String getExp_rule_title() {
		return exp_rule_title;
	}
	public String getExp_num() {
		return exp_num;
	}
	public String getDate() {
		return date;
	}
}

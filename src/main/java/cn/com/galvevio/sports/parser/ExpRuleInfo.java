/*
 * Parses an experience-rule record into a title, an experience amount and a display date, and all
 * three stay null until parse2 runs. The date text goes through formatDate. A date that falls
 * today or yesterday in the current year becomes the Chinese word for that day, and any other date
 * keeps its raw text.
 */
package cn.com.galvevio.sports.parser;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import cn.com.galvevio.sports.utils.DateFormatters;

public class ExpRuleInfo {
    private String ruleTitle;
    private String expNum;
    private String date;

    public void parse2(JSONObject json) {
        if (json == null) {
            return;
        }
        ruleTitle = json.optString("exp_rule_title");
        expNum = json.optString("exp_num");
        
        date = formatDate(json.optString("date"));

        // The check matches only the string "1", because opt returns the raw value, so a JSON
        // number 1 does not match. For example, exp_num "20" with is_plus "1" gives "+20".
        if ("1".equals(json.opt("is_plus"))) {
            expNum = "+" + expNum;
        }

    }

    public String getExpNum() {
        return expNum;
    }

    public String getRuleTitle() {
        return ruleTitle;
    }

    private static String formatDate(String date) {
        Date d = null;
        // Text that fails to parse is returned as it came in.
        try {
            d = DateFormatters.getDateFormat()
                    .parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        if (d == null) {
            return date;
        }
        Calendar dateC = Calendar.getInstance();
        dateC.setTime(d);
        Calendar nowC = Calendar.getInstance();
        nowC.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        // Days are compared only within the same year. A date from a past year, or any later day,
        // returns the raw string.
        if (dateC.get(Calendar.YEAR) == nowC.get(Calendar.YEAR)) {
            int i = dateC.get(Calendar.DAY_OF_YEAR)
                    - nowC.get(Calendar.DAY_OF_YEAR);
            if (i == -1) {
                return "昨天";
            } else if (i == 0) {
                return "今天";
            }
        }
        return date;
    }

    public String getDate() {
        return date;
    }

}

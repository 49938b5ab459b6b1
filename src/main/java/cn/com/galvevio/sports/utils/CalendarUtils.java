/*
 * Turns a match's date and time strings into epoch milliseconds.
 */
package cn.com.galvevio.sports.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Match times for calendar events (the events themselves are written by
 * com.lorlator.util.CalendarReminderUtils).
 */
public class CalendarUtils {

    /**
     * The start of a match from its date ("yyyy-MM-dd") and time ("HH:mm"), in local time, read
     * as the match module reads them. A value that does not parse gives the current time.
     */
    public static long getTimeInMillis(String date, String time) {
        // A new formatter is built on each call, and parsing uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Kept if parsing throws, so bad input gives the current time instead of an exception.
        Date result = new Date();
        try {
            // A null date or time becomes the text "null" and fails to parse. parse reads from the
            // start and ignores trailing text, so a time given with seconds still parses, to the
            // minute.
            result = simpleDateFormat.parse(date + " " + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result.getTime();
    }
}

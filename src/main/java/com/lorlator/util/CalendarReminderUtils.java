/*
 * Both addCalendarEvent and deleteCalendarEvent start from findCalendarId, which looks up the
 * calendar by the fixed account name and type. Only the add path calls createCalendar when that
 * lookup finds nothing. Every provider call sits in try/catch, so failures, a refused permission
 * included, come back as false, -1 or a silent return instead of an exception. Calendar, event and
 * reminder rows are linked by the ids parsed from the last path segment of each inserted URI.
 */
package com.lorlator.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * Writes a reserved match into the system calendar, with a reminder 10 minutes before it starts,
 * and removes it again by title. The events go into a local calendar of the app's own account,
 * created on first use. Needs READ_CALENDAR / WRITE_CALENDAR; without them nothing is written.
 */
public class CalendarReminderUtils {
    /**
     * Account name and owner of the app's calendar. Changing it makes findCalendarId miss
     * calendars created earlier: a new calendar would be created, and old events could no longer
     * be deleted by title.
     */
    private static final String ACCOUNT_NAME = "sports_match";
    /**
     * A local calendar is not synced to any server account, so its events stay on the device.
     */
    private static final String ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDAR_NAME = "赛事预约";
    /**
     * Two hours in milliseconds (7,200,000), added to the start time to give DTEND.
     */
    private static final long EVENT_DURATION = 2 * 60 * 60 * 1000L;
    private static final int REMIND_MINUTES = 10;

    /**
     * Returns the _ID of the first calendar row with this account name and type. It returns -1
     * when there is none, when the cursor is null or when the query throws; the cursor is closed
     * in every case.
     */
    private static long findCalendarId(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                    new String[]{ACCOUNT_NAME, ACCOUNT_TYPE}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Inserts the app's own calendar and returns its new row id. It returns -1 on a null URI or on
     * any exception, including a last segment that is not numeric.
     */
    private static long createCalendar(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts new calendar rows only from sync adapters, so the insert URI marks
        // the caller as one and names the account that owns the row.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build();
        try {
            Uri created = context.getContentResolver().insert(uri, values);
            return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns false when no calendar could be found or created, or the event was not written.
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long startMillis) {
        // A null context or an empty title is rejected up front; the title is also the key
        // deleteCalendarEvent matches on.
        if (context == null || TextUtils.isEmpty(title)) {
            return false;
        }
        // Reuses the existing app calendar and creates one only when the lookup fails; a second
        // failure ends with false.
        long calendarId = findCalendarId(context);
        if (calendarId < 0) {
            calendarId = createCalendar(context);
        }
        if (calendarId < 0) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // Example: a start at 19:30 local time gives an end at 21:30.
        event.put(CalendarContract.Events.DTEND, startMillis + EVENT_DURATION);
        // HAS_ALARM tells the provider that the event carries reminders; the reminder row itself
        // is inserted below.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider needs EVENT_TIMEZONE for events that are not all-day; the device's default
        // zone is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the URI returned by the event insert.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // True only when the reminder row is written too. If this insert fails, the event row
            // inserted above stays in the calendar without a reminder.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the events of the app's calendar that carry this title.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        // Same guard as addCalendarEvent: nothing is deleted for a null context or an empty title.
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        // The lookup never creates the calendar, so when the app has none there is nothing to
        // delete.
        long calendarId = findCalendarId(context);
        if (calendarId < 0) {
            return;
        }
        try {
            // Deletes every event in the app calendar whose title matches exactly, so duplicates
            // added under the same title go together. Events with that title in other calendars
            // are untouched.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events.TITLE + "=?",
                    new String[]{String.valueOf(calendarId), title});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds the Unicom flow-pack GET requests and page addresses from the phone number kept in the
 * Unicom preferences, and writes what the pages and answers reveal back into those preferences.
 * getIsOrder, getOrder and getCancelOrder each read the stored number at call time, so saveCookie
 * has to run first for them to carry a number. Until then they send an empty usermob. The order
 * status and the cancel end time are plain reads and writes, with no check of one against the
 * other.
 */
package cn.com.galvevio.sports.utils;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * The Unicom flow-pack requests and store: the phone-number and order-state requests, the order and cancel
 * pages (UnicomWebFragment), and the phone number, order status and cancel end time they find out, which
 * SinaUrl reads back. The pages send their answer to the callback addresses that UnicomWebFragment watches.
 */
public class UnicomUrl extends SinaUrl {

    private static final String FLOW_PACK = "http://api.portal.example/sports/";
    /** Where the order and cancel pages report a payment (pay=1 ordered, 3 cancelled). */
    private static final String ORDER_CALLBACK = FLOW_PACK + "unicom_rsync.json?type=realtime";

    /**
     * Reads the stored number afresh on every call; the expiry saved beside it is not checked
     * here.
     */
    private static String getMob() {
        return unicomPrefs().getString(KEY_MOB, "");
    }

    /** The phone number of the Unicom network the app is on ({"mob", "flowwarn"}). */
    public static HttpUriRequest getCheckUnicom3G() {
        // Carries only the base parameters, because the phone number is what this request finds
        // out.
        return new HttpGet(format(FLOW_PACK + "unicom_mob.json?", getBaseParms()));
    }

    /** The flow-pack order state of the stored phone number ({"status", "data": {usermob, type, endtime, ...}}). */
    public static HttpUriRequest getIsOrder() {
        // Adds the stored number to the base parameters, so the answer is about that number.
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("usermob", getMob()));
        return new HttpGet(format(FLOW_PACK + "unicom_isorder.json?", params));
    }

    /**
     * Shared by the order and cancel pages: both carry the stored number and the payment callback,
     * and they differ only in the page name.
     */
    private static String page(String name) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("usermob", getMob()));
        params.add(new BasicNameValuePair("callback", ORDER_CALLBACK));
        return format(FLOW_PACK + name, params, true);
    }

    /** The page that finds the phone number of the Unicom network and hands it to the app's number callback. */
    public static String getNumber() {
        // Sends no phone number, unlike the order pages, because this page is where the number is
        // found.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("callback", "http://203.0.113.10:8090/video/sina"));
        return format(FLOW_PACK + "unicom_number.html?", params, true);
    }

    /** The page that orders the flow pack. */
    public static String getOrder() {
        return page("unicom_order.html?");
    }

    /** The page that cancels the flow pack. */
    public static String getCancelOrder() {
        return page("unicom_cancel.html?");
    }

    /** Keeps the phone number for the days given. */
    public static void saveCookie(String mob, int days) {
        // The 24L makes the product a long. Thirty days is 2,592,000,000 ms, which is past the int
        // maximum of 2,147,483,647, so int arithmetic would wrap to a negative expiry.
        unicomPrefs().edit().putString(KEY_MOB, mob)
                .putLong(KEY_MOB_EXPIRES, System.currentTimeMillis() + days * 24L * 60 * 60 * 1000).apply();
    }

    /** "0" while ordered and not cancelled, the end time of a cancelled pack, or null when it is not known. */
    public static void saveCancelOrderEndTime(String endTime) {
        // A null end time removes the key instead of storing null, so a later read finds nothing
        // saved.
        SharedPreferences.Editor editor = unicomPrefs().edit();
        if (endTime == null) {
            editor.remove(KEY_CANCEL_END_TIME);
        } else {
            editor.putString(KEY_CANCEL_END_TIME, endTime);
        }
        editor.apply();
    }

    public static void saveOrderStatus(int status) {
        unicomPrefs().edit().putInt(KEY_ORDER_STATUS, status).apply();
    }

    /**
     * Returns defaultStatus until saveOrderStatus has run at least once.
     */
    public static int readOrderStatus(int defaultStatus) {
        return unicomPrefs().getInt(KEY_ORDER_STATUS, defaultStatus);
    }
}

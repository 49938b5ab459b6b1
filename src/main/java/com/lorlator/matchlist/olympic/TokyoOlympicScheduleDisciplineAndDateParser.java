/*
 * Reads the schedule filter response: dates.all becomes a list of non-empty date strings, and
 * disciplines become code/name beans. Venues are turned into the same bean type, so one list
 * adapter can show either. parse returns null when Status or its result object cannot be read. On
 * an unsuccessful status it returns itself with responseCode and responseMessage set. On success
 * those two stay at 0 and null. The three lists are only appended to, so a second parse on the
 * same instance adds to the first one's entries.
 */
package com.lorlator.matchlist.olympic;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicScheduleDisciplineAndDateParser implements AResponseParser<TokyoOlympicScheduleDisciplineAndDateParser> {

    private List<String> allDatesArray = new ArrayList<>();
    private List<TokyoOlympicScheduleDisciplineBean> disciplines;
    private List<TokyoOlympicScheduleDisciplineBean> venues = new ArrayList<>();
    private int responseCode;
    private String responseMessage;

    public List<String> getAllDatesArray() {
        return allDatesArray;
    }

    public List<TokyoOlympicScheduleDisciplineBean> getDisciplines() {
        return disciplines;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public List<TokyoOlympicScheduleDisciplineBean> getVenues() {
        return venues;
    }

    public TokyoOlympicScheduleDisciplineAndDateParser() {
        disciplines = new ArrayList<>();
    }

    @Override
    public TokyoOlympicScheduleDisciplineAndDateParser parse(byte[] bytes, String charset) throws Exception {
        Status status = Status.parse(bytes, charset);
        if (status == null) {
            return null;
        }
        JSONObject json = status.result;
        if (json == null) {
            return null;
        }
        if (!status.isSuccess()) {
            responseCode = status.code;
            responseMessage = status.msg;
            return this;
        }

        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            JSONObject dates = data.optJSONObject("dates");
            if (dates != null) {
                JSONArray all = dates.optJSONArray("all");

                // The null check sits in the loop condition, so a missing "all" array adds
                // nothing. Empty strings are dropped; other values are kept as given.
                for (int i = 0; all != null && i < all.length(); i++) {
                    String dateStr = all.optString(i);
                    if (!TextUtils.isEmpty(dateStr)) {
                        allDatesArray.add(dateStr);
                    }
                }
            }

            JSONArray jsonArray = data.optJSONArray("disciplines");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString turns each object element back into its JSON text for decodeJSON.
                    // A non-empty element that is not a JSON object makes decodeJSON throw, and
                    // parse passes that on.
                    String jsonStr = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        TokyoOlympicScheduleDisciplineBean bean = new TokyoOlympicScheduleDisciplineBean();
                        bean.decodeJSON(jsonStr);
                        disciplines.add(bean);
                    }
                }
            }

            JSONArray venues = data.optJSONArray("venues");
            if (venues != null) {
                for (int i = 0; i < venues.length(); i++) {
                    String venueStr = venues.optString(i);
                    if (!TextUtils.isEmpty(venueStr)) {
                        OlympicScheduleVenueBean venueBean = new OlympicScheduleVenueBean();
                        venueBean.decodeJSON(venueStr);

                        // Venues are read by their explicit "code" and "name" keys, then copied
                        // into a TokyoOlympicScheduleDisciplineBean so that getVenues returns the
                        // same type as getDisciplines.
                        TokyoOlympicScheduleDisciplineBean tokyoOlympicScheduleDisciplineBean = new TokyoOlympicScheduleDisciplineBean();
                        tokyoOlympicScheduleDisciplineBean.code = venueBean.code;
                        tokyoOlympicScheduleDisciplineBean.name = venueBean.name;

                        this.venues.add(tokyoOlympicScheduleDisciplineBean);
                    }
                }
            }
        }
        return this;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing parser; parse creates
     * them through this.
     */
    public class TokyoOlympicScheduleDisciplineBean extends BaseJSONParserBean {
        public String code;
        public String name;

        @Override
        public void decodeJSON(String jsonString) throws Exception{
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> keys = json.keys();
            // A discipline entry is a one-key object whose key is the code and whose value is the
            // name, so {"K":"N"} gives code "K" and name "N". Only the first key the iterator
            // yields is used, and an empty object leaves both fields null.
            if (keys != null && keys.hasNext()) {
                code = keys.next();
                name = json.getString(code);
            }
        }
    }

    public class OlympicScheduleVenueBean extends BaseJSONParserBean {
        public String code;
        public String name;

        @Override
        public void decodeJSON(String jsonString) throws Exception{
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            // optString gives "" rather than null for a missing key, so after a decode code and
            // name are never null.
            JSONObject json = new JSONObject(jsonString);
            code = json.optString("code");
            name = json.optString("name");
        }
    }

    /**
     * Decodes code and name from explicit keys, the same way as OlympicScheduleVenueBean.
     */
    public class TokyoOlympicScheduleCountryBean extends BaseJSONParserBean {
        public String code;
        public String name;

        @Override
        public void decodeJSON(String jsonString) throws Exception{
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            JSONObject json = new JSONObject(jsonString);
            code = json.optString("code");
            name = json.optString("name");
        }
    }
}

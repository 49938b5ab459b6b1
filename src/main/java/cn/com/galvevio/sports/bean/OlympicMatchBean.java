/*
 * Parses the Olympic schedule response into a flat list of phase groups for a list view, then
 * prepares it for display with a date header and next-day labels. decode reads result.data first,
 * taking the phase_order array and then the phase object, whose arrays become OlympicMatchItem
 * entries in phase_order's sequence. It then copies result.status into both the base response
 * fields and its own code and msg. setDate needs to run before getWithDateList, because the header
 * text and the next-day test both read mDate and mDay.
 */
package cn.com.galvevio.sports.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.utils.DateFormatUtil;

import com.rentarex.normal.BaseNormalHttpBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OlympicMatchBean extends BaseNormalHttpBean {
    public int code;
    public List<String> phase_order;
    /**
     * Starts empty rather than null, so getWithDateList still works when the response had no phase
     * data.
     */
    public List<OlympicMatchItem> phaseList = new ArrayList<>();
    public String mDate = "";
    /**
     * Day of month set by setDate; isNextDay compares each item's start day against it.
     */
    public int mDay = 0;
    public String msg = "";
    private List<OlympicMatchItem> getList() {
        return phaseList;
    }

    @Override
    public String getURL(Context context) {
        return "http://match.2016.galvevio.com.cn/?";
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public void decodeJSON(String json) throws Exception {

    }

    @Override
    public void decode(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (null != jsonObject) {
            JSONObject jsonObject2 = jsonObject.optJSONObject("result");
            if (null != jsonObject2) {
                // Data is decoded before status, so phase parsing does not depend on the status
                // code; a missing status leaves code at 0 and msg empty.
                decodeData(jsonObject2.optJSONObject("data"));
                JSONObject mStatus = jsonObject2.optJSONObject("status");
                if (null != mStatus) {
                    this.mResponseCode = mStatus.optInt("code");
                    this.mResponseMsg = mStatus.optString("msg");
                    this.code = mStatus.optInt("code");
                    this.msg = mStatus.optString("msg");
                }
            }
        }
    }

    private void decodeData(JSONObject data) {
        if (null != data) {
            // phase_order has to be read before phase, because decodePhaseList walks phase_order
            // to pick the arrays out of the phase object, whose keys carry no order of their own.
            if (data.has("phase_order")) {
                JSONArray phase_order = data.optJSONArray("phase_order");
                decodePhaseOrder(phase_order);
            }
            if (data.has("phase")) {
                JSONObject phase = data.optJSONObject("phase");
                decodePhaseList(phase);
            }
        }
    }

    private void decodePhaseList(JSONObject phases) {
        if (null != phases && phase_order != null && !phase_order.isEmpty()) {
            // Replaces the list; a type whose array is missing or empty makes parse return null
            // and is left out, so phaseList can be shorter than phase_order.
            phaseList = new ArrayList<OlympicMatchItem>();
            for (String type : phase_order) {
                JSONArray phase = phases.optJSONArray(type);
                OlympicMatchItem olympicMatchItem = new OlympicMatchItem().parse(phase);
                if (null != olympicMatchItem) {
                    phaseList.add(olympicMatchItem);
                }
            }
        }
    }

    private void decodePhaseOrder(JSONArray phase_order) {
        if (null != phase_order) {
            this.phase_order = new ArrayList<String>();
            for (int i = 0; i < phase_order.length(); i++) {
                // optString yields an empty string for a null or missing entry, which the
                // emptiness check then drops.
                Object o = phase_order.optString(i);
                String type = o.toString();
                if (!TextUtils.isEmpty(type)) {
                    this.phase_order.add(type);
                }
            }
        }
    }

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public String getResponseMsg() {
        return msg;
    }

    /**
     * Single-digit days get a leading zero, so 7 gives the day part "07" while 15 stays "15".
     */
    public void setDate(int date) {
        this.mDay = date;
        if (date < 10) {
            mDate = "2016-08-0" + date;
        } else {
            mDate = "2016-08-" + date;
        }
    }

    public List<OlympicMatchItem> getWithDateList() {
        // An empty schedule gets one placeholder item of view type 3, so something still shows
        // under the header.
        if (getList().isEmpty()) {
            getList().add(new OlympicMatchItem());
        }
        // Each call inserts a new date header of view type 2 at index 0, so calling this twice on
        // one bean yields two headers.
        phaseList.add(0, new OlympicMatchItem(mDate));
        // Only parsed phase items are tested; the header and placeholder keep an empty nextDay.
        for (OlympicMatchItem data : phaseList) {
            // 1 = regular phase item
            if (data.mViewHolderType == 1 && isNextDay(data)) {
                data.nextDay = "次日";
            }
        }
        return phaseList;
    }

    private boolean isNextDay(OlympicMatchItem data) {
        Calendar cal = Calendar.getInstance();
        try {
            Date date = DateFormatUtil.getDateFormat().parse(data.StartBjDate);
            cal.setTime(date);
            // Only the day of month is compared: with mDay 12, an item starting on day 13 is
            // marked next day and one on day 12 is not; a parse failure counts as the same day.
            if (mDay < cal.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Holds one scheduled match unit read from a JSON object, including its competitors, and derives a
 * match id from its text broadcast address. parse fills every string field with optString, so
 * absent keys leave empty strings rather than null, and range defaults to 0.
 */
package cn.com.galvevio.sports.bean;

import android.text.TextUtils;

import com.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhaseChild extends BaseBean {
    public List<Competitor> mCompetitorList;
    public String StartBjDate = "";
    public String UnitCode = "";
    public String Discipline = "";
    public String DisciplineCode = "";
    public String Gender = "";
    public String Event = "";
    public String EventCode = "";
    public String Medal = "";
    public String Phase = "";
    public String PhaseCode = "";
    public String chinajoin = "";
    public String resultreport = "";
    public String PhaseName = "";
    public String EventName = "";
    public String DisciplineName = "";
    public String controller = "";
    public String textbroadcast = "";
    public String UnitName = "";
    public int range;

    /**
     * Returns itself even for a null object, leaving all defaults in place, so callers always get
     * a non-null child.
     */
    public PhaseChild parse(JSONObject object) {
        if (null != object) {
            StartBjDate = object.optString("StartBjDate");
            UnitCode = object.optString("UnitCode");
            Discipline = object.optString("Discipline");
            DisciplineCode = object.optString("DisciplineCode");
            Gender = object.optString("Gender");
            Event = object.optString("Event");
            EventCode = object.optString("EventCode");
            Medal = object.optString("Medal");
            Phase = object.optString("Phase");
            PhaseCode = object.optString("PhaseCode");
            chinajoin = object.optString("chinajoin");
            resultreport = object.optString("resultreport");
            PhaseName = object.optString("PhaseName");
            EventName = object.optString("EventName");
            DisciplineName = object.optString("DisciplineName");
            controller = object.optString("controller");
            textbroadcast = object.optString("textbroadcast");
            UnitName = object.optString("UnitName");
            range = object.optInt("range");
            // mCompetitorList stays null unless a non-empty Competitor array is present.
            if (object.has("Competitor")) {
                JSONArray array = object.optJSONArray("Competitor");
                parseCompetitorList(array);
            }
        }
        return this;
    }

    private void parseCompetitorList(JSONArray array) {
        if (null != array && array.length() > 0) {
            mCompetitorList = new ArrayList<Competitor>();
            for (int i = 0; i < array.length(); i++) {
                Competitor mCompetitor = new Competitor().parse(array.optJSONObject(i));
                // Entries for which Competitor.parse returns null are skipped.
                if (null != mCompetitor) {
                    mCompetitorList.add(mCompetitor);
                }

            }
        }
    }

    /**
     * Takes everything after the first "index/" in textbroadcast, so "live/index/123" gives "123".
     * The result is empty when the marker is missing, sits at position 0 or ends the string, as in
     * "live/index/".
     */
    public String getMatchId() {
        String id = "";
        if (!TextUtils.isEmpty(textbroadcast) && textbroadcast.contains("index/")) {
            try {
                if (textbroadcast.indexOf("index/") > 0 && (textbroadcast.indexOf("index/") + 6) < textbroadcast.length()) {
                    id = textbroadcast.substring(textbroadcast.indexOf("index/") + 6, textbroadcast.length());
                }

            } catch (Exception e) {
                e.printStackTrace();
                return id;
            }
        }
        return id;
    }
}

/*
 * Turns a list of match events into timeline rows, merging neighbouring events that share a time
 * into one row. parseData passes the "data" array to parseRows, which scans it with one element of
 * look-ahead. Each element goes either to fillRow or to one of three merge helpers. Every row
 * passes through formatRow before it is added to the inherited rows list, whose columns follow
 * getFieldNames: team id, time, player name, event code.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventTimelineTable extends BaseTable {

    private String team1Id;
    private String team2Id;
    private boolean reverse;

    public EventTimelineTable(String team1Id, String team2Id, boolean showTeam2) {
        this.team1Id = team1Id;
        this.team2Id = team2Id;
        reverse = showTeam2;
    }

    @Override
    public String getTitle() {
        return "时间轴";
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        JSONArray array = jsonObject.optJSONArray("data");
        parseRows(array);
    }

    @Override
    public int getViewType() {
        return reverse ? 16 : 1;
    }

    @Override
    protected List<String[]> parseRows(JSONArray array) {
        // The table is marked not dirty before parsing, even for an empty array; rows is created
        // on first use and never cleared here, so repeated calls append.
        setDirty(false);
        if (rows == null) {
            rows = new ArrayList<>();
        }
        if (array != null&& array.length()!=0) {

            String[] fields = getFieldNames();
            for (int i = 0; i < array.length(); i++) {
                // The last element has no successor to compare with, so it always becomes a plain
                // row; checking it first keeps the i + 1 lookups below within bounds.
                if (i == array.length() - 1) {
                    fillRow(fields, array.optJSONObject(i));
                    continue;
                }
                // Branches are tried in order and the first match wins; each one requires both
                // events to have the same time string. Code 14 next to 15, in either order, merges
                // into one row, and the extra increment skips the partner.
                if (("14").equals(array.optJSONObject(i).optString(fields[3])) && ("15").equals(array.optJSONObject(i + 1).optString(fields[3]))
                        && array.optJSONObject(i).optString(fields[1]).equals(array.optJSONObject(i + 1).optString(fields[1]))) {
                    addPairRow(i, array, fields, true);
                    i++;
                } else if (("15").equals(array.optJSONObject(i).optString(fields[3])) && ("14").equals(array.optJSONObject(i + 1).optString(fields[3]))
                        && array.optJSONObject(i).optString(fields[1]).equals(array.optJSONObject(i + 1).optString(fields[1]))) {
                    addPairRow(i, array, fields, false);
                    i++;
                } else if (("14").equals(array.optJSONObject(i).optString(fields[3])) && ("14").equals(array.optJSONObject(i + 1).optString(fields[3]))
                        && array.optJSONObject(i).optString(fields[1]).equals(array.optJSONObject(i + 1).optString(fields[1]))) {
                    addDoublePairRows(i, array, fields, true);
                    i+=3;
                } else if (("15").equals(array.optJSONObject(i).optString(fields[3])) && ("15").equals(array.optJSONObject(i + 1).optString(fields[3]))
                        && array.optJSONObject(i).optString(fields[1]).equals(array.optJSONObject(i + 1).optString(fields[1]))) {
                    addDoublePairRows(i, array, fields, false);
                    i+=3;
                }else if (("15").equals(array.optJSONObject(i).optString(fields[3])) && ("16").equals(array.optJSONObject(i + 1).optString(fields[3]))
                        && array.optJSONObject(i).optString(fields[1]).equals(array.optJSONObject(i + 1).optString(fields[1]))) {
                    addInjuredRow(i, array, fields, false);
                    i++;
                }else if (("16").equals(array.optJSONObject(i).optString(fields[3])) && ("15").equals(array.optJSONObject(i + 1).optString(fields[3]))
                        && array.optJSONObject(i).optString(fields[1]).equals(array.optJSONObject(i + 1).optString(fields[1]))) {
                    addInjuredRow(i, array, fields, true);
                    i++;
                }
                else {
                    fillRow(fields, array.optJSONObject(i));
                }
            }
            return rows;
        }
        return rows;
    }

    /**
     * Team id and time come from element i, and empty values become a single space. The flag
     * orders the names so that the code-14 event's name always leads: 14 then 15 passes true,
     * giving "A,B", and 15 then 14 passes false, so right, the code-14 name, leads.
     */
    private void addPairRow(int i, JSONArray array, String[] fields, boolean reverse) {
        String[] row = new String[fields.length];
        row[0] = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[0])) ? " " : array.optJSONObject(i).optString(fields[0]);
        row[1] = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[1])) ? " " : array.optJSONObject(i).optString(fields[1]);
        String left = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[2])) ? " " : array.optJSONObject(i).optString(fields[2]);
        String right = TextUtils.isEmpty(array.optJSONObject(i + 1).optString(fields[2])) ? " " : array.optJSONObject(i + 1).optString(fields[2]);
        if (reverse) {
            row[2] = left + "," + right;
        } else {
            row[2] = right + "," + left;
        }
        row[3] = "13";
        rows.add(formatRow(row));
    }

    /**
     * Works like addPairRow with code "16"; the flag puts the code-16 event's name first, followed
     * by "(受伤)". For example, 16 then 15 with names A and B gives "A(受伤),B".
     */
    private void addInjuredRow(int i, JSONArray array, String[] fields, boolean reverse) {
        String[] row = new String[fields.length];
        row[0] = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[0])) ? " " : array.optJSONObject(i).optString(fields[0]);
        row[1] = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[1])) ? " " : array.optJSONObject(i).optString(fields[1]);
        String left = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[2])) ? " " : array.optJSONObject(i).optString(fields[2]);
        String right = TextUtils.isEmpty(array.optJSONObject(i + 1).optString(fields[2])) ? " " : array.optJSONObject(i + 1).optString(fields[2]);
        if (reverse) {
            row[2] = left + "(受伤)," + right;
        } else {
            row[2] = right + "(受伤)," + left;
        }
        row[3] = "16";
        rows.add(formatRow(row));
    }

    /**
     * Emits two rows from four elements. The local i is advanced after each row, so the second row
     * takes its team and time from original i + 1.
     */
    private void addDoublePairRows(int i, JSONArray array, String[] fields, boolean reverse) {
        for (int j=0;j<2;j++) {
            String[] row = new String[fields.length];
            row[0] = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[0])) ? " " : array.optJSONObject(i).optString(fields[0]);
            row[1] = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[1])) ? " " : array.optJSONObject(i).optString(fields[1]);
            String left = TextUtils.isEmpty(array.optJSONObject(i).optString(fields[2])) ? " " : array.optJSONObject(i).optString(fields[2]);
            // Trace A(14,t), B(14,t), C(15,t), D(15,t) with the flag true: the rows are "A,C" and
            // "B,D". If C's time differs from A's, the first row pairs A with D instead.
            JSONObject right = array.optJSONObject(i + 2);
            String partnerName;
            if( null != right && !TextUtils.isEmpty(array.optJSONObject(i).optString(fields[1])) && !TextUtils.isEmpty(right.optString(fields[1])) && array.optJSONObject(i).optString(fields[1]).equals(right.optString(fields[1]))){
                partnerName = TextUtils.isEmpty(right.optString(fields[2])) ? " " : right.optString(fields[2]);
            }else if( j == 0){
                JSONObject candidate = array.optJSONObject(i + 3);
                partnerName = null != candidate && !TextUtils.isEmpty(candidate.optString(fields[2])) ?  candidate.optString(fields[2]) : " ";
            }else {
                JSONObject candidate = array.optJSONObject(i + 1);
                partnerName = null != candidate && !TextUtils.isEmpty(candidate.optString(fields[2])) ?  candidate.optString(fields[2]) : " ";
            }
            if (reverse) {
                row[2] = left + "," +partnerName;
            } else {
                row[2] = partnerName + ',' + left;

            }
            row[3] = "13";
            rows.add(formatRow(row));
            i++;
        }
    }

    @Override
    protected void fillRow(String[] fields, JSONObject object) {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        String[] row = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            row[i] = object.optString(fields[i]);
        }
        rows.add(formatRow(row));
    }

    @Override
    protected String[] formatRow(String[] row) {
        if (team1Id.equals(row[0])) {
            row[0] = "team1";
        } else if (team2Id.equals(row[0])) {
            row[0] = "team2";
        }
        row[1] += "'";
        super.formatRow(row);
        return row;
    }

    @Override
    public String[] getHeaders() {
        return null;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"sl_team_id", "time", "player_name_cn", "event_code"};
    }
}

/*
 * Turns match events from a "data" array into timeline rows of team side, minute, player text and
 * event code. setRows scans the array and merges neighbouring events at the same minute. A DOWN/UP
 * pair becomes one UP_DOWN row. Two DOWNs followed by two UPs, or the reverse, become two UP_DOWN
 * rows. An UP/INJURED pair becomes one INJURED row. Other events are added as read. Every row,
 * merged or not, passes through getRow, which replaces the team id with "team1" or "team2" and
 * appends a minute mark. Because getRow calls equals on the first id, the constructor's first team
 * id must not be null.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FootballTimeLine extends Table {
    public final static String GOAL = "1";//进球
    public final static String OWN_GOAL = "2"; // 乌龙球
    public final static String REDCARD = "5";  //红牌
    public final static String PENALTY_GOAL = "6"; //点球大战
    public final static String PENALTY_GOAL_IN = "7";
    public final static String PENALTY_GOAL_OUT = "8";//未进
    public final static String UP_DOWN = "13";//上下场
    public final static String DOWN = "14";//下
    public final static String UP = "15";//上
    public final static String INJURED = "16";//受伤

    private String Team1Id;
    private String Team2Id;

    private boolean isDetail;

    public FootballTimeLine(String team1_id, String team2_id, boolean isDetail) {
        Team1Id = team1_id;
        Team2Id = team2_id;
        this.isDetail = isDetail;
    }

    @Override
    public int getType() {
        // The detail flag only changes the reported type code: 16 with detail, 1 without.
        return isDetail ? 16 : 1;
    }

    @Override
    public String getTitle() {
        return "时间轴";
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"sl_team_id", "time", "player_name_cn", "event_code"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj != null) {
            JSONArray jsonArray = jsonObj.optJSONArray("data");
            setRows(jsonArray);
        }
    }

    @Override
    protected List<String[]> setRows(JSONArray jsonArray) {
        // The table is marked non-empty before the array is checked. A missing or empty "data"
        // array therefore still gives a non-empty table with an empty list.
        setEmpty(false);
        if (list == null)
            list = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) return list;
        String[] key = getColumnKey();
        for (int i = 0; i < jsonArray.length(); i++) {
            // The last element has no successor to pair with, so it is added on its own. Because
            // of this, every branch below can read entry i + 1 without leaving the array.
            if (i == jsonArray.length() - 1)
                setRow(key, jsonArray.optJSONObject(i));
            else if (DOWN.equals(jsonArray.optJSONObject(i).optString(key[3])) && UP.equals(jsonArray.optJSONObject(i + 1).optString(key[3]))
                    && jsonArray.optJSONObject(i).optString(key[1]).equals(jsonArray.optJSONObject(i + 1).optString(key[1]))) {
                // Example: DOWN "A" at minute 60, then UP "B" at minute 60, gives one row "A,B"
                // with code 13. The i++ skips the UP entry.
                initDataKind1(i, jsonArray, key, true);
                i++;
            } else if (UP.equals(jsonArray.optJSONObject(i).optString(key[3])) && DOWN.equals(jsonArray.optJSONObject(i + 1).optString(key[3]))
                    && jsonArray.optJSONObject(i).optString(key[1]).equals(jsonArray.optJSONObject(i + 1).optString(key[1]))) {
                // With UP first, downFirst is false, so the DOWN player's name still comes first.
                // The merged text is always in the order out, in.
                initDataKind1(i, jsonArray, key, false);
                i++;
            } else if (DOWN.equals(jsonArray.optJSONObject(i).optString(key[3])) && DOWN.equals(jsonArray.optJSONObject(i + 1).optString(key[3]))
                    && jsonArray.optJSONObject(i).optString(key[1]).equals(jsonArray.optJSONObject(i + 1).optString(key[1]))
                    && UP.equals(codeAt(jsonArray, i + 2, key[3])) && UP.equals(codeAt(jsonArray, i + 3, key[3]))) {
                // Two DOWNs (or two UPs) at the same time, followed by two of the other kind, are
                // taken as a double substitution of four entries. This yields two rows, and i += 3
                // plus the loop step consumes all four.
                initDataKind2(i, jsonArray, key, true);
                i += 3;
            } else if (UP.equals(jsonArray.optJSONObject(i).optString(key[3])) && UP.equals(jsonArray.optJSONObject(i + 1).optString(key[3]))
                    && jsonArray.optJSONObject(i).optString(key[1]).equals(jsonArray.optJSONObject(i + 1).optString(key[1]))
                    && DOWN.equals(codeAt(jsonArray, i + 2, key[3])) && DOWN.equals(codeAt(jsonArray, i + 3, key[3]))) {
                initDataKind2(i, jsonArray, key, false);
                i += 3;
            } else if (UP.equals(jsonArray.optJSONObject(i).optString(key[3])) && INJURED.equals(jsonArray.optJSONObject(i + 1).optString(key[3]))
                    && jsonArray.optJSONObject(i).optString(key[1]).equals(jsonArray.optJSONObject(i + 1).optString(key[1]))) {
                // UP "B" then INJURED "A" at the same minute gives one INJURED row reading
                // "A(受伤),B". The i++ skips the second entry.
                initDataKind3(i, jsonArray, key, false);
                i++;
            } else if (INJURED.equals(jsonArray.optJSONObject(i).optString(key[3])) && UP.equals(jsonArray.optJSONObject(i + 1).optString(key[3]))
                    && jsonArray.optJSONObject(i).optString(key[1]).equals(jsonArray.optJSONObject(i + 1).optString(key[1]))) {
                initDataKind3(i, jsonArray, key, true);
                i++;
            } else setRow(key, jsonArray.optJSONObject(i));
        }
        return list;
    }

    /**
     * Returns "" for an index past the end or for an element that is not an object. This lets the
     * four-entry lookahead run near the end of the array without failing.
     */
    private static String codeAt(JSONArray jsonArray, int i, String k) {
        JSONObject obj = jsonArray.optJSONObject(i);
        return obj == null ? "" : obj.optString(k);
    }

    /**
     * Team and minute come from entry i. Empty team, minute or name fields are replaced by a
     * single space.
     */
    private void initDataKind1(int i, JSONArray jsonArray, String[] key, boolean downFirst) {
        String[] mRow = new String[key.length];
        mRow[0] = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[0])) ? " " : jsonArray.optJSONObject(i).optString(key[0]);
        mRow[1] = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[1])) ? " " : jsonArray.optJSONObject(i).optString(key[1]);
        String name1 = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[2])) ? " " : jsonArray.optJSONObject(i).optString(key[2]);
        String name2 = TextUtils.isEmpty(jsonArray.optJSONObject(i + 1).optString(key[2])) ? " " : jsonArray.optJSONObject(i + 1).optString(key[2]);
        if (downFirst)
            mRow[2] = name1 + "," + name2;
        else
            mRow[2] = name2 + "," + name1;
        mRow[3] = UP_DOWN;
        list.add(getRow(mRow));
    }

    /**
     * Entries i to i+3 form two rows, and i advances inside the loop. Example with DOWN a and DOWN
     * b at 60, then UP c and UP d: if the UP entries are also at minute 60, each DOWN is paired
     * with the entry two places later, giving "a,c" and "b,d". If the UP entries have a different
     * minute, the first row falls back to entry i+3 and the second to the entry after it, giving
     * "a,d" and "b,c".
     */
    private void initDataKind2(int i, JSONArray jsonArray, String[] key, boolean downFirst) {
        for (int j = 0; j < 2; j++) {
            String[] mRow = new String[key.length];
            mRow[0] = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[0])) ? " " : jsonArray.optJSONObject(i).optString(key[0]);
            mRow[1] = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[1])) ? " " : jsonArray.optJSONObject(i).optString(key[1]);
            String name1 = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[2])) ? " " : jsonArray.optJSONObject(i).optString(key[2]);
            JSONObject obj = jsonArray.optJSONObject(i + 2);
            String name2;
            if (obj != null && !TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[1]))
                    && !TextUtils.isEmpty(obj.optString(key[1]))
                    && jsonArray.optJSONObject(i).optString(key[1]).equals(obj.optString(key[1])))
                name2 = TextUtils.isEmpty(obj.optString(key[2])) ? " " : obj.optString(key[2]);
            else {
                if (j == 0) {
                    obj = jsonArray.optJSONObject(i + 3);
                    if (obj != null)
                        name2 = TextUtils.isEmpty(obj.optString(key[2])) ? " " : obj.optString(key[2]);
                    else
                        name2 = " ";
                } else {
                    obj = jsonArray.optJSONObject(i + 1);
                    if (obj != null)
                        name2 = TextUtils.isEmpty(obj.optString(key[2])) ? " " : obj.optString(key[2]);
                    else
                        name2 = " ";
                }
            }
            if (downFirst)
                mRow[2] = name1 + "," + name2;
            else
                mRow[2] = name2 + "," + name1;
            mRow[3] = UP_DOWN;
            list.add(getRow(mRow));
            // The local i is advanced so the second pass reads the second DOWN (or UP) as its own
            // player. The caller's i is unchanged and adds 3 itself.
            i++;
        }
    }

    private void initDataKind3(int i, JSONArray jsonArray, String[] key, boolean injuredFirst) {
        String[] mRow = new String[key.length];
        mRow[0] = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[0])) ? " " : jsonArray.optJSONObject(i).optString(key[0]);
        mRow[1] = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[1])) ? " " : jsonArray.optJSONObject(i).optString(key[1]);
        String name1 = TextUtils.isEmpty(jsonArray.optJSONObject(i).optString(key[2])) ? " " : jsonArray.optJSONObject(i).optString(key[2]);
        String name2 = TextUtils.isEmpty(jsonArray.optJSONObject(i + 1).optString(key[2])) ? " " : jsonArray.optJSONObject(i + 1).optString(key[2]);
        // Whichever order the two entries arrive in, the injured player's name comes first with
        // the "(受伤)" suffix.
        if (injuredFirst)
            mRow[2] = name1 + "(受伤)" + "," + name2;
        else
            mRow[2] = name2 + "(受伤)" + "," + name1;
        mRow[3] = INJURED;
        list.add(getRow(mRow));
    }

    @Override
    protected void setRow(String[] key, JSONObject jsonObj) {
        if (list == null)
            list = new ArrayList<>();
        // Each column is read with optString, so a missing key gives "" rather than failing.
        String[] row = new String[key.length];
        for (int j = 0; j < key.length; j++)
            row[j] = jsonObj.optString(key[j]);
        list.add(getRow(row));
    }

    @Override
    protected String[] getRow(String[] row) {
        // A team id that matches neither team is left as it is.
        if (Team1Id.equals(row[0]))
            row[0] = "team1";
        else if (Team2Id.equals(row[0]))
            row[0] = "team2";
        // Example: "45" becomes "45'". A blank merged minute " " becomes " '".
        row[1] = row[1] + "'";
        return super.getRow(row);
    }
}

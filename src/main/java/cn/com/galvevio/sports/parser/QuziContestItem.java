/*
 * Captures one contest from a JSON object whose fields sit under "data_info". The constructor
 * passes that nested object to initDataInfo, which copies the scalar fields as strings (is_join as
 * an int). It then builds the option list, the join record and the lottery numbers, each only when
 * its key is present. Fields are set only during construction and read afterwards through getters.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuziContestItem {
    private String id;
    private String game_id;
    private String title;
    private String intro;
    private String correct_option_id;
    private String is_verify_answer;
    private String start_time;
    private String end_time;
    private String team_id1;
    private String team_id2;
    private String max_credit;
    private String min_credit;
    private String is_hot;
    private String is_trunk;
    private String total_bet_credit;
    private String add_time;

    private String game_title;
    private String team_name1;
    private String team_name2;
    private String flag1;
    private String flag2;
    private int is_join;
    private List<QuziOptionItem> optionList;

    private QuziJoinRecordItem recordItem;

    private int lottery_num;
    private int caijin;

    /**
     * A null object or a missing "data_info" key leaves every field at its default: null strings,
     * 0 ints, and a null list and record.
     */
    public QuziContestItem(JSONObject obj) {
        if (null != obj && obj.has("data_info")) {
            initDataInfo(obj.optJSONObject("data_info"));
        }

    }

    /**
     * optString returns an empty string for an absent key, so once data_info is an object each
     * string field is non-null; optInt returns 0 for an absent or non-numeric is_join.
     */
    private void initDataInfo(JSONObject jsonObject) {
        if (null != jsonObject) {
            id = jsonObject.optString("id");
            game_id = jsonObject.optString("game_id");
            title = jsonObject.optString("title");
            intro = jsonObject.optString("intro");
            correct_option_id = jsonObject.optString("correct_option_id");
            is_verify_answer = jsonObject.optString("is_verify_answer");
            start_time = jsonObject.optString("start_time");
            end_time = jsonObject.optString("end_time");
            team_id1 = jsonObject.optString("team_id1");
            team_id2 = jsonObject.optString("team_id2");
            max_credit = jsonObject.optString("max_credit");
            min_credit = jsonObject.optString("min_credit");
            is_hot = jsonObject.optString("is_hot");
            is_trunk = jsonObject.optString("is_trunk");
            total_bet_credit = jsonObject.optString("total_bet_credit");
            add_time = jsonObject.optString("add_time");
            game_title = jsonObject.optString("game_title");
            team_name1 = jsonObject.optString("team_name1");
            team_name2 = jsonObject.optString("team_name2");
            flag1 = jsonObject.optString("flag1");
            flag2 = jsonObject.optString("flag2");
            is_join = jsonObject.optInt("is_join");

            // has() checks only that the key exists; if "option" is not an array, optJSONArray
            // gives null and initOption returns without creating the list.
            if (jsonObject.has("option")) {
                initOption(jsonObject.optJSONArray("option"));
            }

            // If join_record exists but is not an object, a QuziJoinRecordItem is still built from
            // null, so recordItem is non-null with all its fields null.
            if (jsonObject.has("join_record")) {
                recordItem = new QuziJoinRecordItem(jsonObject.optJSONObject("join_record"));
            }

            // lottery_num and caijin stay 0 unless user_lottery_info is an object.
            if (jsonObject.has("user_lottery_info")) {
                initUserLotteryInfo(jsonObject.optJSONObject("user_lottery_info"));
            }

        }
    }

    private void initUserLotteryInfo(JSONObject obj) {
        if (null != obj) {
            lottery_num = obj.optInt("lottery_num");
            caijin = obj.optInt("caijin");
        }
    }

    public int getLottery_num() {
        return lottery_num;
    }

    public int getCaijin() {
        return caijin;
    }

    /**
     * An absent or empty array leaves optionList null rather than empty, so callers of
     * getOptionList must handle null.
     */
    private void initOption(JSONArray array) {
        if (null == array || 0 == array.length()) return;
        optionList = new ArrayList<QuziOptionItem>();
        for (int i = 0; i < array.length(); i++) {
            // A non-object entry still yields an item with default fields, so the list length
            // matches the array: three entries give three items.
            QuziOptionItem item = new QuziOptionItem(array.optJSONObject(i));
            if (null != item)
                optionList.add(item);
        }
    }

    public String getId() {
        return id;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCorrect_option_id() {
        return correct_option_id;
    }

    public String getIs_verify_answer() {
        return is_verify_answer;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }


    public String getTeam_id1() {
        return team_id1;
    }

    public String getTeam_id2() {
        return team_id2;
    }

    public String getMax_credit() {
        return max_credit;
    }

    public String getMin_credit() {
        return min_credit;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_trunk() {
        return is_trunk;
    }

    public String getTotal_bet_credit() {
        return total_bet_credit;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getGame_title() {
        return game_title;
    }

    public String getTeam_name1() {
        return team_name1;
    }

    public String getTeam_name2() {
        return team_name2;
    }

    public String getFlag1() {
        return flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public int getIs_join() {
        return is_join;
    }

    /**
     * Returns the internal list itself, or null when no options were parsed.
     */
    public List<QuziOptionItem> getOptionList() {
        return optionList;
    }

    /**
     * Null when data_info had no "join_record" key.
     */
    public QuziJoinRecordItem getRecordItem() {
        return recordItem;
    }
}

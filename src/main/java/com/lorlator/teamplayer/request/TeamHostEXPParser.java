/*
 * Parses a user level and experience response into int fields and derives progress within the
 * current level. It overrides parseStatus because status is read from "succ" and "msg".
 */
package com.lorlator.teamplayer.request;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户经验
 */
public class TeamHostEXPParser extends BaseParser {
    /**
     * 等级
     */
    private int level;
    /**
     * 当前经验值
     */
    private int exp_num;
    /**
     * 当前等级最小经验值
     */
    private int now_level_exp;
    /**
     * 当前等级最大经验值
     */
    private int next_level_exp;
    /**
     * 说明
     */
    private String dispaline;

    @Override
    public void parse(String responseString) {
        // Empty input sets -1 and invalid JSON sets -2, so callers can tell the two apart from the
        // code.
        if (TextUtils.isEmpty(responseString)) {
            setCode(-1);
            return;
        }
        try {
            JSONObject data = new JSONObject(responseString);
            parseStatus(data);
            if (getCode() == 0) {
                JSONObject dataObj = data.optJSONObject("data");
                parserData(dataObj);
            }
        } catch (JSONException e) {
            setCode(-2);
            e.printStackTrace();
        }
    }

    @Override
    protected void parseStatus(JSONObject data) {
        setMsg(data.optString("msg"));
        // Shifts "succ" down by one, so succ 1 maps to code 0, the value parse checks before
        // reading data. A missing "succ" reads as 0 and gives -1.
        setCode(data.optInt("succ") - 1);
    }

    private void parserData(JSONObject dataObj) {
        if (dataObj == null) {
            return;
        }
        // optInt defaults keep any missing field at 0.
        level = dataObj.optInt("level");
        exp_num = dataObj.optInt("exp_num");
        now_level_exp = dataObj.optInt("now_level_exp");
        next_level_exp = dataObj.optInt("next_level_exp");
    }

    /**
     * 获取等级
     *
     * @return int
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * 获取当前经验值
     *
     * @return int
     */
    public int getExp_num() {
        return this.exp_num;
    }

    /**
     * 获取当前等级最低经验值
     *
     * @return int
     */
    public int getNow_level_exp() {
        return this.now_level_exp;
    }

    /**
     * 获取下一等级达到的最低经验值
     *
     * @return int
     */
    public int getNext_level_exp() {
        return this.next_level_exp;
    }

    /**
     * parse never sets this; it holds only what setDispaline stores.
     */
    public String getDispaline() {
        return this.dispaline;
    }

    public void setDispaline(String msg) {
        this.dispaline = msg;
    }
    //当前等级内的经验
    public int getInCurLevelExp(){
        // Experience earned since entering the current level. For example, 150 total with a level
        // floor of 100 gives 50.
        return exp_num-now_level_exp;
    }
    //进度百分比
    public int getInCurLevelExpPercent(){
        // Integer percent of the level span. For example, floor 100, next 300 and current 150 give
        // 50 × 100 / 200 = 25, truncated toward zero. A zero span returns 0 rather than dividing
        // by zero.
        int totalExp=next_level_exp-now_level_exp;
        if(totalExp==0){
            return 0;
        }
        return (exp_num-now_level_exp)*100/totalExp;
    }
}

/*
 * Reads an NBA player's header reply into separate fields, with names kept as first and last parts
 * in both languages. parse delegates the envelope to BaseParser and calls parseData on the data
 * object only when the code is 0. Draft and salary values are normalised so a JSON null shows as
 * an empty string. Setters let callers override each value after parsing.
 */
package com.lorlator.teamplayer.request;

import com.lorlator.bean.ShareInfo;
import com.lorlator.http.BaseParser;

import org.json.JSONObject;

/**
 * NBA球员接口解析
 */
public class NBAPlayerHeaderInfoParser extends BaseParser {
    /**
     * 球员id
     */
    private String pid;

    /**
     * 位置
     */
    private String position;
    /**
     * 球衣号
     */
    private String jerseyNumber;
    /**
     * NBA球员年龄
     */
    private String age;
    /** NBA球员身高 */
    private String height;
    /** NBA球员体重 */
    private String weight;
    /**
     * NBA球员薪资
     */
    private String salary;
    /**
     * NBA球员选秀年
     */
    private String draftYear;
    /**
     * NBA球员选秀轮
     */
    private String draftRound;
    /**
     * NBA球员秀顺位
     */
    private String draftPick;

    /**
     * 社交分享信息
     */
    private ShareInfo shareInfo;

    /**
     * 球队id
     */
    private String tid;
    /**
     * Names are stored in parts, so callers must join them, for instance with a name-joining
     * helper such as getPlayerName.
     */
    private String firstName;
    private String lastName;
    private String firstNameCn;
    private String lastNameCn;

    /**
     * A null data object just returns, leaving the result code unchanged and every field null.
     */
    private void parseData(JSONObject data) {
        if (data == null ) {
            return;
        }

        pid = data.optString("pid");
        //球队T,barca（nba是tid)
        tid = data.optString("tid");
        firstName = data.optString("first_name");
        lastName = data.optString("last_name");
        firstNameCn = data.optString("first_name_cn");
        lastNameCn = data.optString("last_name_cn");
        position = data.optString("position");
        // This reply uses the key jersey_number.
        jerseyNumber = data.optString("jersey_number");
        age = data.optString("age");
        height = data.optString("height");
        weight = data.optString("weight");
        salary = data.optString("salary");
        // Android's optString turns a JSON null into the text "null", so salary and the three
        // draft fields are reset to "" in that case. The other fields keep "null" as text.
        if("null".equals(salary)) {
            salary="";
        }

        draftYear = data.optString("draft_year");
        if("null".equals(draftYear)) {
            draftYear="";
        }

        draftRound = data.optString("draft_round");
        if("null".equals(draftRound)) {
            draftRound="";
        }

        draftPick = data.optString("draft_pick");
        if("null".equals(draftPick)) {
            draftPick="";
        }

        // ShareInfo is built only when share_info is present; otherwise getShareInfo returns null.
        if (data.has("share_info")) {
            shareInfo = new ShareInfo();
            shareInfo.parserShareInfo(data.optJSONObject("share_info"));
        }
    }

    public String getAge() {
        return age;
    }

    public String getDraftPick() {
        return draftPick;
    }

    public String getDraftRound() {
        return draftRound;
    }

    public String getDraftYear() {
        return draftYear;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNameCn() {
        return firstNameCn;
    }

    public String getHeight() {
        return height;
    }

    public String getJerseyNumber() {
        return jerseyNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNameCn() {
        return lastNameCn;
    }

    public String getPid() {
        return pid;
    }

    public String getPosition() {
        return position;
    }

    public String getSalary() {
        return salary;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getTid() {
        return tid;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * The data object is read only after the base parser reports code 0.
     */
    @Override
    public void parse(String req) {
        super.parse(req);
        if (this.getCode() == 0) {
            JSONObject data = this.getObj().optJSONObject("data");
            parseData(data);
        }
    }

    /**
     * Setters overwrite parsed values; nothing re-applies the "null" normalisation to what they
     * receive.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setDraftPick(String draftPick) {
        this.draftPick = draftPick;
    }

    public void setDraftRound(String draftRound) {
        this.draftRound = draftRound;
    }

    public void setDraftYear(String draftYear) {
        this.draftYear = draftYear;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstNameCn(String firstNameCn) {
        this.firstNameCn = firstNameCn;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setJerseyNumber(String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastNameCn(String lastNameCn) {
        this.lastNameCn = lastNameCn;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

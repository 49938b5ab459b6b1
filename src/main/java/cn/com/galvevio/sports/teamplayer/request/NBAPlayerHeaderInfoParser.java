/*
 * Parses an NBA player header. After BaseParser parses the JSON and reports code 0, the "data"
 * object fills name, jersey, position, height, weight, age, salary and draft fields, which getters
 * read and setters can overwrite. Unlike the football parsers, a missing data object leaves the
 * code untouched and every field stays null. Salary and the three draft fields are normalised so
 * that the text "null" becomes "".
 */
package cn.com.galvevio.sports.teamplayer.request;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class NBAPlayerHeaderInfoParser extends BaseParser {

    private String pid;
    private String tid;
    private String firstName;
    private String lastName;
    private String firstNameCn;
    private String lastNameCn;
    private String jerseyNumber;
    private String position;
    private String height;
    private String weight;
    private String draftYear;
    private String draftRound;
    private String draftPick;
    private String salary;
    private String age;

    public NBAPlayerHeaderInfoParser() {
    }

    /**
     * Returning silently on null data keeps getCode() at 0 while the getters return null, so
     * callers must check the fields as well as the code.
     */
    private void parseData(JSONObject dataObject) {
        if (dataObject == null) {
            return;
        }
        // optString yields "" for absent keys, so after a parse with data these fields are never
        // null.
        pid = dataObject.optString("pid");
        tid = dataObject.optString("tid");
        firstName = dataObject.optString("first_name");
        lastName = dataObject.optString("last_name");
        firstNameCn = dataObject.optString("first_name_cn");
        lastNameCn = dataObject.optString("last_name_cn");
        position = dataObject.optString("position");
        jerseyNumber = dataObject.optString("jersey_number");
        age = dataObject.optString("age");
        height = dataObject.optString("height");
        weight = dataObject.optString("weight");
        salary = dataObject.optString("salary");
        // optString turns a JSON null into the text "null". For example, {"salary": null} reads as
        // "null" and is cleared to "", while an absent key already gives "". Only salary and the
        // draft fields get this step, so height, weight and age can still read "null".
        if ("null".equals(salary)) {
            salary = "";
        }
        draftYear = dataObject.optString("draft_year");
        if ("null".equals(draftYear)) {
            draftYear = "";
        }
        draftRound = dataObject.optString("draft_round");
        if ("null".equals(draftRound)) {
            draftRound = "";
        }
        draftPick = dataObject.optString("draft_pick");
        if ("null".equals(draftPick)) {
            draftPick = "";
        }
    }

    @Override
    public void parse(String json) {
        // super.parse sets the code and object; the data object is read only on code 0.
        super.parse(json);
        if (getCode() == 0) {
            JSONObject dataObject = getObj().optJSONObject("data");
            parseData(dataObject);
        }
    }

    public String getPid() {
        return pid;
    }

    public String getTid() {
        return tid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstNameCn() {
        return firstNameCn;
    }

    public String getLastNameCn() {
        return lastNameCn;
    }

    public String getJerseyNumber() {
        return jerseyNumber;
    }

    public String getPosition() {
        return position;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getDraftYear() {
        return draftYear;
    }

    public String getDraftRound() {
        return draftRound;
    }

    public String getDraftPick() {
        return draftPick;
    }

    public String getSalary() {
        return salary;
    }

    public String getAge() {
        return age;
    }

    /**
     * Setters overwrite parsed values, and a later parse with a data object replaces them again.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstNameCn(String firstNameCn) {
        this.firstNameCn = firstNameCn;
    }

    public void setLastNameCn(String lastNameCn) {
        this.lastNameCn = lastNameCn;
    }

    public void setJerseyNumber(String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setDraftYear(String draftYear) {
        this.draftYear = draftYear;
    }

    public void setDraftRound(String draftRound) {
        this.draftRound = draftRound;
    }

    public void setDraftPick(String draftPick) {
        this.draftPick = draftPick;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setAge(String age) {
        this.age = age;
    }
}

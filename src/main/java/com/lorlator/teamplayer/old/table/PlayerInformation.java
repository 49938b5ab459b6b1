/*
 * Turns one player-profile object into a single display row for an NBA, CBA or Opta league.
 * setJSONObject passes the "data" object and the league's column keys to setRow. getRow then maps
 * the values, which arrive in column-key order, onto the league's header cells, adding units and
 * joining names. The league fixed at construction chooses keys, headers and formatting together,
 * and any other league gives null for all three.
 */
package com.lorlator.teamplayer.old.table;

import android.text.TextUtils;

import com.base.util.DateUtil;

import com.lorlator.Table;

import org.json.JSONObject;

/**
 * Player profile built from the single "data" object, not an array of rows.
 */
public class PlayerInformation extends Table {
    private String league;

    public PlayerInformation(String league){
        this.league = league;
    }

    @Override
    public void setJSONObject(JSONObject json) {
        // Missing input or a missing "data" object returns before setRow, so no row is built and
        // the empty flag is not touched.
        if(json == null || json.optJSONObject("data") == null) {
            return;
        }
        JSONObject row = json.optJSONObject("data");
        setRow(getColumnKey(), row);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String[] getColumnKey() {
        // equals is called on the literal, so a null league falls through to null instead of
        // throwing.
        if("nba".equals(league)) {
            return new String[]{"first_name", "last_name", "height", "weight", "birth_date", "age", "birth_city" , "school"};
        }else if("cba".equals(league)){ //[height, weight, birth]
            return new String[]{"height", "weight", "birth"};
        }else if("opta".equals(league)){//[player_name, height, weight, birth_date, age, country_cn]
            return new String[]{"player_name", "height", "weight", "birth_date", "age", "country_cn"};
        }
        return null;
    }

    @Override
    public String[] getHeader() {
        if("nba".equals(league)) {
            return new String[]{"英文名", "身高", "体重", "生日", "出生地", "毕业院校", "选秀情况"};
        }else if("cba".equals(league)){
            return new String[]{"身高", "体重", "生日"};
        }else if("opta".equals(league)){
            return new String[]{"英文名", "身高", "体重", "生日", "国籍"};
        }
        return null;
    }

    @Override
    protected String[] getRow(String[] row) {
        // An unknown league returns null before setEmpty(false), so the empty flag keeps its
        // previous value.
        if(getHeader() == null) {
            return null;
        }
        // For NBA there are 7 headers; the draft info cell has no column key and is left empty. Age (row[5])
        // is never shown.
        String[] formattedRow = new String[getHeader().length];
        if("nba".equals(league)) {
            // First and last name are joined into the English name cell.
            formattedRow[0] = row[0] + " " + row[1];
            // Units are appended to the raw text, so "203" becomes "203cm" and an empty height
            // still shows "cm".
            formattedRow[1] = row[2] + "cm";
            formattedRow[2] = row[3] + "kg";
            formattedRow[3] = row[4];
            formattedRow[4] = row[6];
            // A school of "None" counts as missing and is shown empty.
            if(!TextUtils.isEmpty(row[7]) && !row[7].equals("None")) {
                formattedRow[5] = row[7];
            }else {
                formattedRow[5] = "";
            }
            formattedRow[6] = "";
        }else if("cba".equals(league)){
            // CBA height and weight are shown without units, unlike the nba and opta branches.
            formattedRow[0] = row[0];
            formattedRow[1] = row[1];
            // Only CBA birth dates go through DateUtil; the other leagues show the date as
            // received.
            formattedRow[2] = DateUtil.formatDayMonthYear(row[2]);
        }else if("opta".equals(league)){
            formattedRow[0] = row[0];
            formattedRow[1] = row[1] + "cm";
            formattedRow[2] = row[2] + "kg";
            formattedRow[3] = row[3];
            // Skips age at row[4] and shows country.
            formattedRow[4] = row[5];
        }
        setEmpty(false);
        return formattedRow;
    }

    @Override
    public String getTitle() {
        return "基本信息";
    }
}

/*
 * Parses one medal-table row from a JSON object string into public string fields: rank, country
 * flag, name, link, organisation and the medal totals.
 */
package com.lorlator.matchlist.olympic;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class TokyoOlympicMedalRankPageItemBean extends BaseJSONParserBean {
    public String countryFlag, countryUrl, countryName, organisation, rank;
    public String goldCount, silverCount, bronzeCount, totalCount;

    @Override
    public void decodeJSON(String json) throws Exception {
        // An empty input returns early and leaves every field null. Otherwise optString turns each
        // missing key into an empty string and any number into its text.
        if (TextUtils.isEmpty(json)) return;
        JSONObject object = new JSONObject(json);
        countryFlag = object.optString("CountryFlag");
        countryName = object.optString("CountryName");
        countryUrl = object.optString("CountryUrl");
        organisation = object.optString("Organisation");
        rank = object.optString("Rank");
        goldCount = object.optString("TOT_Gold");
        silverCount = object.optString("TOT_Silver");
        bronzeCount = object.optString("TOT_Bronze");
        totalCount = object.optString("TOT_Total");
    }
}

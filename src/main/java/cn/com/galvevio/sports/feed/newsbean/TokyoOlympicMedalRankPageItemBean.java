/*
 * Decodes one row of a medal-rank page from a JSON object whose keys are capitalised, such as
 * CountryName and TOT_Gold, into camel-case string fields. Unlike the feed-card beans, missing
 * medal counts are not defaulted to "0" and stay empty strings.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

public class TokyoOlympicMedalRankPageItemBean extends BaseJSONParserBean {
    public String countryFlag;
    public String countryName;
    public String countryUrl;
    public String organisation;
    public String rank;
    public String goldCount;
    public String silverCount;
    public String bronzeCount;
    public String totalCount;

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject itemObject = new JSONObject(json);

        // Key lookups are case-sensitive, so lower-case variants of these keys would not match and
        // would leave the fields empty.
        countryFlag = itemObject.optString("CountryFlag");
        countryName = itemObject.optString("CountryName");
        countryUrl = itemObject.optString("CountryUrl");
        organisation = itemObject.optString("Organisation");
        rank = itemObject.optString("Rank");
        goldCount = itemObject.optString("TOT_Gold");
        silverCount = itemObject.optString("TOT_Silver");
        bronzeCount = itemObject.optString("TOT_Bronze");
        totalCount = itemObject.optString("TOT_Total");
    }
}

/*
 * Static helpers for match data screens that parse a JSON event configuration, build the data
 * fragment for a ranking type and sort league ids into two groups. parseEventConfig turns a
 * gamedata, sub and item hierarchy into a MatchAllEventConfigBean and fills each item's URL by
 * putting its query values into the URL template. getLeagueType decides which key group
 * MatchDataCache reports. createMatchDataFragment hands the EventParamBean to the new fragment
 * through a Bundle under "param".
 */
package cn.com.galvevio.sports.match.matchdata;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import base.core.helper.Checks;

import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.match.matchdata.bean.EventParamBean;
import cn.com.galvevio.sports.match.matchdata.bean.MatchAllEventConfigBean;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchDataHelper {

    /**
     * Entries that are not JSON objects are skipped at every level, and missing string fields
     * become empty strings through optString.
     */
    public static MatchAllEventConfigBean parseEventConfig(@NonNull JSONArray array) {
        int gamedataLength = array.length();
        MatchAllEventConfigBean dataBean = new MatchAllEventConfigBean();
        for (int gamedataIndex = 0; gamedataIndex < gamedataLength; gamedataIndex++) {
            JSONObject gamedataJSON = array.optJSONObject(gamedataIndex);
            if (gamedataJSON == null) {
                continue;
            }
            // 解析gamedata的屬性
            MatchAllEventConfigBean.GamedataBean gamedataBean = new MatchAllEventConfigBean.GamedataBean();
            gamedataBean.groupName = gamedataJSON.optString("screen");
            gamedataBean.groupTitle = gamedataJSON.optString("id");
            gamedataBean.groupLink = gamedataJSON.optString("lid");
            String gamedataDesc = gamedataJSON.optString("desc");
            JSONArray subJSONArray = gamedataJSON.optJSONArray("sub");
            // A gamedata whose sub array is missing or empty gets an empty list, but the continue
            // skips the add to gamedataList, so only groups with a non-empty sub array reach the
            // result.
            if (subJSONArray == null || subJSONArray.length() == 0) {
                gamedataBean.subBeans = new ArrayList<>();
                continue;
            }

            // 遍历sub配置
            int subLength = subJSONArray.length();
            gamedataBean.subBeans = new ArrayList<>(subLength);
            for (int subIndex = 0; subIndex < subLength; subIndex++) {
                JSONObject subJSON = subJSONArray.optJSONObject(subIndex);
                if (subJSON == null) {
                    continue;
                }
                // 解析sub的屬性
                MatchAllEventConfigBean.GamedataBean.SubBean subBean = new MatchAllEventConfigBean.GamedataBean.SubBean();
                subBean.subName = subJSON.optString("screen");
                subBean.subTitle = subJSON.optString("id");
                String subDesc = subJSON.optString("desc");
                // The sub bean is added before its items are parsed, so a sub with no item array
                // still appears, with an empty itemBeans list.
                gamedataBean.subBeans.add(subBean);

                JSONArray itemJSONArray = subJSON.optJSONArray("item");
                if (itemJSONArray == null || itemJSONArray.length() == 0) {
                    subBean.itemBeans = new ArrayList<>();
                    continue;
                }

                // 遍歷item配置
                int itemLength = itemJSONArray.length();
                subBean.itemBeans = new ArrayList<>(itemLength);
                for (int itemIndex = 0; itemIndex < itemLength; itemIndex++) {
                    JSONObject itemJSON = itemJSONArray.optJSONObject(itemIndex);
                    if (itemJSON == null) {
                        continue;
                    }
                    // 解析item的屬性
                    MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean itemBean = new MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean();
                    itemBean.itemName = itemJSON.optString("id");
                    String itemDesc = itemJSON.optString("desc");
                    itemBean.urlParams = new ArrayList<>();
                    String originUrl = itemJSON.optString("url");
                    itemBean.urlTemplate = originUrl;

                    // 解析接口url中的参数
                    JSONObject queryJSON = itemJSON.optJSONObject("query");
                    // A missing query object becomes an empty one, so the loop below runs zero
                    // times and the URL stays as given.
                    if (queryJSON == null) {
                        queryJSON = new JSONObject();
                    }
                    Iterator<String> keys = queryJSON.keys();
                    String processUrl = originUrl;
                    while (keys.hasNext()) {
                        String paramKey = String.valueOf(keys.next());
                        String paramValue = queryJSON.optString(paramKey);
                        // 保存在参数列表中
                        itemBean.urlParams.add(new SportPair(paramKey, paramValue));
                        // Every occurrence of the {key} placeholder is replaced by its value.
                        // Example: url "/rank?lid={lid}" with query {"lid":"nba"} becomes
                        // "/rank?lid=nba". Placeholders without a query entry stay in the URL
                        // unchanged.
                        processUrl = processUrl.replace(String.format("{%s}", paramKey), paramValue);
                    }
                    // 设置item的key和实际请求的url
                    itemBean.itemKey = processUrl;
                    itemBean.resolvedUrl = processUrl;
                    subBean.itemBeans.add(itemBean);
                }
            }
            dataBean.gamedataList.add(gamedataBean);
        }
        return dataBean;
    }


    /**
     * Maps the type string to a local int code and then instantiates the matching fragment class.
     * STANDING gets the score rank fragment, the three rank types share the team and player
     * fragment, and any other type returns null. A null type throws NullPointerException from the
     * string switch.
     */
    public static BaseMatchDataFragment createMatchDataFragment(Activity activity, String type, EventParamBean param) {
        Checks.checkNotNull(param);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        final int TYPE_STANDING = 0,
                TYPE_PlAYER_RANK = 1,
                TYPE_CN_PLAYER_RANK = 2,
                TYPE_TEAM_RANK = 3;
        int intType;
        switch (type) {
            case "STANDING":
                intType = TYPE_STANDING;
                break;
            case "PLAYER_RANK":
                intType = TYPE_PlAYER_RANK;
                break;
            case "CN_PLAYER_RANK":
                intType = TYPE_CN_PLAYER_RANK;
                break;
            case "TEAM_RANK":
                intType = TYPE_TEAM_RANK;
                break;
            default:
                intType = -1;
                break;
        }

        BaseMatchDataFragment dataFragment = null;
        switch (intType) {
            case TYPE_STANDING:
                // Fragment.instantiate creates the class by name and sets the bundle as its
                // arguments, where the fragment can read "param".
                dataFragment = (MatchDataScoreRankFragment) Fragment.instantiate(activity,
                        MatchDataScoreRankFragment.class.getName(), bundle);
                break;
            case TYPE_PlAYER_RANK:
            case TYPE_CN_PLAYER_RANK:
            case TYPE_TEAM_RANK:
                dataFragment = (MatchDataTeamPlayerFragment) Fragment.instantiate(activity,
                        MatchDataTeamPlayerFragment.class.getName(), bundle);
                break;
            default:
                break;
        }
        return dataFragment;
    }

    /**
     * lid为nba或cba_1时返回1,其余返回0
     */
    public static int getLeagueType(@NonNull String lid) {
        int result = 0;
        // The numeric ids listed below give 0 just like the default case, and a null lid throws
        // NullPointerException from the switch; @NonNull only documents that precondition.
        switch (lid) {
            case "nba":
            case "cba_1":
                result = 1;
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "10":
            case "11":
            case "328":
            case "213":
                result = 0;
                break;
            default:
                break;
        }
        return result;
    }

}

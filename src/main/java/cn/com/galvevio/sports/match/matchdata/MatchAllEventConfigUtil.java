/*
 * parseConfig turns a JSON array of configuration into a three-level bean tree of game data, sub
 * entries and items. For each item it builds a URL by replacing "{key}" placeholders with the
 * values from the item's query object. createMatchDataFragment creates a data fragment for a TYPE
 * constant and always passes it the EventParamBean under the "param" key. postTabEvent sends a tab
 * event whose index depends on the current tab of a MatchTabFragment, and getLeagueFlag maps a
 * league id to 0 or 1.
 */
package cn.com.galvevio.sports.match.matchdata;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;

import sports.base.core.common.event.TabEvent;

import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.match.MatchTabFragment;
import cn.com.galvevio.sports.match.matchdata.bean.EventParamBean;
import cn.com.galvevio.sports.match.matchdata.bean.MatchAllEventConfigBean;

import common.base.util.ParamChecker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MatchAllEventConfigUtil {

    /**
     * Entries that are not JSON objects are skipped at every level. Missing fields become empty
     * strings through optString. Missing or empty "sub" and "item" arrays produce empty lists
     * rather than null.
     */
    public static MatchAllEventConfigBean parseConfig(@NonNull JSONArray dataJsonArr) {
        MatchAllEventConfigBean matchAllEventConfigBean = new MatchAllEventConfigBean();
        final int gameDataCount = dataJsonArr.length();
        for (int gameDataCounter = 0; gameDataCounter < gameDataCount; gameDataCounter++) {
            JSONObject dataItem = dataJsonArr.optJSONObject(gameDataCounter);
            if (dataItem == null) {
                continue;
            }
            MatchAllEventConfigBean.GamedataBean gamedataBean = new MatchAllEventConfigBean.GamedataBean();
            gamedataBean.screen = dataItem.optString("screen");
            gamedataBean.id = dataItem.optString("id");
            gamedataBean.lid = dataItem.optString("lid");
            dataItem.optString("desc");
            JSONArray subJsonArr = dataItem.optJSONArray("sub");
            // A game-data entry with no sub entries never reaches the add at the end of the loop.
            // The continue skips it, so the entry is left out of gamedataList.
            if (subJsonArr == null || subJsonArr.length() <= 0) {
                gamedataBean.subList = new ArrayList<>();
                continue;
            }
            // The list is sized to the array length but can end up shorter when some entries are
            // skipped.
            gamedataBean.subList = new ArrayList<>(subJsonArr.length());
            for (int subCounter = 0; subCounter < subJsonArr.length(); subCounter++) {
                JSONObject subItem = subJsonArr.optJSONObject(subCounter);
                if (subItem == null) {
                    continue;
                }
                MatchAllEventConfigBean.GamedataBean.SubBean subBean = new MatchAllEventConfigBean.GamedataBean.SubBean();
                subBean.screen = subItem.optString("screen");
                subBean.id = subItem.optString("id");
                subItem.optString("desc");
                // A sub is added before its items are parsed, so a sub with no items stays in the
                // list with an empty itemList.
                gamedataBean.subList.add(subBean);
                JSONArray itemJsonArray = subItem.optJSONArray("item");
                if (itemJsonArray == null || itemJsonArray.length() <= 0) {
                    subBean.itemList = new ArrayList<>();
                    continue;
                }
                subBean.itemList = new ArrayList<>(itemJsonArray.length());
                for (int itemCounter = 0; itemCounter < itemJsonArray.length(); itemCounter++) {
                    JSONObject rankItem = itemJsonArray.optJSONObject(itemCounter);
                    if (rankItem == null) {
                        continue;
                    }
                    MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean itemBean = new MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean();
                    itemBean.id = rankItem.optString("id");
                    rankItem.optString("desc");
                    itemBean.queryList = new ArrayList<>();

                    // url keeps the raw template, and urlStr is the copy that receives the
                    // substitutions.
                    String urlStr = rankItem.optString("url");
                    itemBean.url = urlStr;
                    JSONObject queryJson = rankItem.optJSONObject("query");
                    if (queryJson != null) {
                        Iterator<String> queryIterator = queryJson.keys();
                        while (queryIterator.hasNext()) {
                            String key = String.valueOf(queryIterator.next());
                            String value = queryJson.optString(key);
                            itemBean.queryList.add(new SportPair(key, value));
                            // Every occurrence of "{key}" is replaced. For example,
                            // "list?mid={mid}" with the query {"mid":"123"} becomes
                            // "list?mid=123". A key with no matching placeholder only adds a pair
                            // to queryList.
                            urlStr = urlStr.replace(String.format("{%s}", key), value);
                        }
                    }
                    // fullUrl and requestUrl both start as the fully substituted URL.
                    itemBean.fullUrl = urlStr;
                    itemBean.requestUrl = urlStr;
                    subBean.itemList.add(itemBean);
                }
            }
            matchAllEventConfigBean.gamedataList.add(gamedataBean);
        }
        return matchAllEventConfigBean;
    }

    /**
     * Checks the parameter bean first. STANDING gets the score-rank fragment, the three rank types
     * share the team and player fragment, and any other string returns null, so callers must
     * handle a null result.
     */
    public static BaseMatchDataFragment createMatchDataFragment(Activity activity, @TYPE String type, EventParamBean eventParamBean) {
        ParamChecker.check(eventParamBean);
        Bundle args = new Bundle();
        args.putSerializable("param", eventParamBean);
        switch (type) {
            case TYPE.STANDING: {
                return (MatchDataScoreRankFragment) Fragment.instantiate(activity, MatchDataScoreRankFragment.class.getName(), args);
            }
            case TYPE.PLAYER_RANK:
            case TYPE.CN_PLAYER_RANK:
            case TYPE.TEAM_RANK: {
                return (MatchDataTeamPlayerFragment) Fragment.instantiate(activity, MatchDataTeamPlayerFragment.class.getName(), args);
            }
            default:
                return null;
        }
    }

    /**
     * TabEvent(1) is posted only when the fragment is a MatchTabFragment whose current tab type is
     * 3. Every other case posts TabEvent(0), including a null fragment, because instanceof is
     * false for null.
     */
    public static void postTabEvent(Fragment fragment) {
        if (fragment instanceof MatchTabFragment) {
            if (((MatchTabFragment) fragment).getCurrentTabType() == 3) {
                EventBus.getDefault().post(new TabEvent(1));
            } else {
                EventBus.getDefault().post(new TabEvent(0));
            }
        } else {
            EventBus.getDefault().post(new TabEvent(0));
        }
    }

    /**
     * These string values select the branch in createMatchDataFragment.
     */
    @StringDef({TYPE.STANDING, TYPE.PLAYER_RANK, TYPE.TEAM_RANK, TYPE.CN_PLAYER_RANK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
        String STANDING = "STANDING";
        String PLAYER_RANK = "PLAYER_RANK";
        String TEAM_RANK = "TEAM_RANK";
        String CN_PLAYER_RANK = "CN_PLAYER_RANK";
    }

    /**
     * Only "nba" and "cba_1" give 1. The listed numeric ids fall into default like any other id
     * and keep 0. A null id throws NullPointerException in the string switch.
     */
    public static int getLeagueFlag(@NonNull String leagueId) {
        int leagueFlag = 0;
        switch (leagueId) {
            case "nba":
            case "cba_1": {
                leagueFlag = 1;
                break;
            }
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "11":
            case "10":
            case "213":
            case "328":
            default: {
                break;
            }
        }
        return leagueFlag;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENT {
    }
}

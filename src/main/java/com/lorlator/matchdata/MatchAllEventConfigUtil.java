/*
 * Maps event codes to match-data fragments and league codes to a sport type, and parses the
 * combined configuration JSON into a MatchAllEventConfigBean. parserGameData walks three levels:
 * events, their "sub" entries, and each entry's "item" list. It fills each item's url by putting
 * its "query" values into the {key} placeholders of the raw url. instance hands a fragment its
 * EventParamBean through the PARAM argument that BaseMatchDataFragment.onCreate reads.
 */
package com.lorlator.matchdata;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.base.log.Config;
import com.lorlator.bean.SportPair;
import com.lorlator.matchdata.bean.EventParamBean;
import com.lorlator.matchdata.bean.MatchAllEventConfigBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchAllEventConfigUtil {

    /**
     * Event codes recognised by instance, and TEAM_RANK also marks a fragment as team data in
     * BaseMatchDataFragment.
     */
    public static final String STANDING = "STANDING";
    public static final String PLAYER_RANK = "PLAYER_RANK";
    public static final String CN_PLAYER_RANK = "CN_PLAYER_RANK";
    public static final String TEAM_RANK = "TEAM_RANK";


    /**
     * Source-only retention, so these markers leave nothing behind at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENT {
    }

    public static final int FOOTBALL = 0, BASKETBALL = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * Only "cba_1" and "nba" map to BASKETBALL, and any other code, including an unknown one,
     * gives FOOTBALL. A null code throws, because a switch on a null String fails.
     */
    public static int convertType(@NonNull String type) {
        switch (type) {
            case "cba_1":
            case "nba":
                return BASKETBALL;
            default:
                return FOOTBALL;
        }
    }

    /**
     * Returns null for any event other than the four codes. The three rank codes share one
     * fragment class and STANDING uses another.
     */
    public static BaseMatchDataFragment instance(Activity activity, String event, EventParamBean param) {
        Config.d(param);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BaseMatchDataFragment.PARAM, param);
        Class<? extends Fragment> fragmentClass;
        switch (event) {
            case PLAYER_RANK:
            case CN_PLAYER_RANK:
            case TEAM_RANK:
                fragmentClass = MatchDataTeamPlayerFragment.class;
                break;
            case STANDING:
                fragmentClass = MatchDataScoreRankFragment.class;
                break;
            default:
                return null;
        }
        // Fragment.instantiate builds the fragment through its no-argument constructor and
        // attaches the bundle as its arguments.
        return (BaseMatchDataFragment) Fragment.instantiate(activity, fragmentClass.getName(), bundle);
    }


    /**
     * 解析合并接口数据
     */
    public static MatchAllEventConfigBean parserGameData(@NonNull JSONArray data) {

        MatchAllEventConfigBean bean = new MatchAllEventConfigBean();
        int dataLength = data.length();
        for (int index = 0; index < dataLength; index++) {
            // Array entries that are not JSON objects are skipped.
            JSONObject eventJo = data.optJSONObject(index);
            if (eventJo == null) {
                continue;
            }
            MatchAllEventConfigBean.GamedataBean eventBean = new MatchAllEventConfigBean.GamedataBean();
            eventBean.screen = eventJo.optString("screen");
            eventBean.id = eventJo.optString("id");
            eventBean.lid = eventJo.optString("lid");
            eventBean.desc = eventJo.optString("desc");
            JSONArray data2 = eventJo.optJSONArray("sub");
            // An event with no sub entries gets an empty list and then jumps past the add below,
            // so it never appears in gamedata.
            if (data2 == null || data2.length() <= 0) {
                eventBean.sub = new ArrayList<>();
                continue;
            }

            eventBean.sub = new ArrayList<>(data2.length());
            for (int j = 0; j < data2.length(); j++) {
                JSONObject secNavJo = data2.optJSONObject(j);
                if (secNavJo == null) {
                    continue;
                }
                MatchAllEventConfigBean.GamedataBean.SubBean sta4SubBean = new MatchAllEventConfigBean.GamedataBean.SubBean();
                sta4SubBean.screen = secNavJo.optString("screen");
                sta4SubBean.id = secNavJo.optString("id");
                sta4SubBean.desc = secNavJo.optString("desc");
                // A sub entry is added before its items are parsed, so it is kept even when its
                // item list ends up empty.
                eventBean.sub.add(sta4SubBean);

                JSONArray data3 = secNavJo.optJSONArray("item");
                if (data3 == null || data3.length() <= 0) {
                    sta4SubBean.item = new ArrayList<>();
                    continue;
                }

                sta4SubBean.item = new ArrayList<>(data3.length());
                for (int k = 0; k < data3.length(); k++) {
                    JSONObject firstNavJo = data3.optJSONObject(k);
                    if (firstNavJo == null) {
                        continue;
                    }
                    MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean itemBean = new MatchAllEventConfigBean.GamedataBean.SubBean.ItemBean();
                    itemBean.id = firstNavJo.optString("id");
                    itemBean.desc = firstNavJo.optString("desc");
                    itemBean.query = new ArrayList<>();

                    // optString returns "" for a missing url, so the replacement loop still works
                    // on a non-null string.
                    String originUrl = firstNavJo.optString("url");
                    itemBean.originUrl = originUrl;
                    JSONObject query = firstNavJo.optJSONObject("query");
                    // A missing query acts like an empty one, giving no pairs and leaving the url
                    // unchanged.
                    if (query == null) {
                        query = new JSONObject();
                    }
                    Iterator<String> iterator = query.keys();

                    // 用 query 中的值替换 url 里的 {key} 占位符
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        String key = String.valueOf(next);
                        String value = query.optString(key);
                        itemBean.query.add(new SportPair<>(key, value));
                        // Each value replaces every {key} in the current url. For example, url
                        // "list?season={season}" with query {"season":"S1"} becomes
                        // "list?season=S1". Keys are applied in iteration order, so a value that
                        // itself contains a later key's placeholder is replaced as well.
                        originUrl = originUrl.replace(String.format("{%s}", key), value);
                    }
                    // initUrl and url start out equal, while originUrl keeps the raw template.
                    itemBean.initUrl = originUrl;
                    itemBean.url = originUrl;
                    sta4SubBean.item.add(itemBean);
                }
            }
            // Only events with at least one sub entry reach this add.
            bean.gamedata.add(eventBean);
        }
        return bean;
    }

}

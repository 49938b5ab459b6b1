/*
 * Queries a search service for teams and players and turns the reply into one mixed list. The base
 * helper calls decode with the raw response body. decode hands the "result" object to
 * SearchResultBean, which fills a status and a list of team and player beans. getResponseCode then
 * reads that status. If any step finds nothing to parse, result or its status stays null, and the
 * request counts as failed.
 */
package cn.com.galvevio.sports.holder.player;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;
import cn.com.galvevio.sports.feed.news.bean.BaseNewsFeedHttpRequestHelper;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.holder.team.TeamDataBean;

import com.rentarex.bean.BaseJSONParserBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerDataDecoder extends BaseNewsFeedHttpRequestHelper {

    @JsonReaderField
    public SearchResultBean result;

    @Override
    public String getURL(Context context) {
        return "http://saga.sports.galvevio.com.cn/api/news/search_team_and_player";
    }

    @Override
    public void decode(String data) throws Exception {
        // An empty body returns before result is assigned, so result stays null and
        // getResponseCode reports 1. A missing "result" key gives optString an empty string, and
        // SearchResultBean then returns early with status still null.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(data);
        result = new SearchResultBean();
        result.decodeJSON(jsonObject.optString("result"));
    }

    @Override
    public int getResponseCode() {
        // Only a decoded status whose code is 0 yields 0; a null result, a null status or any
        // other code yields 1.
        return (result != null && result.status != null && result.status.code == 0) ? 0 : 1;
    }

    @JsonReaderClass
    public static class SearchResultBean extends BaseJSONParserBean {

        @JsonReaderField
        public SportsStatusBean status;

        /**
         * Starts as an empty list, so it is never null, even when decodeJSON exits early. Team and
         * player beans are both added here, in the order they appear in the array.
         */
        public List<NewsDataItemBean> data = new ArrayList<>();

        @Override
        public void decodeJSON(String jsonString) throws Exception {
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonString);
            status = new SportsStatusBean();
            status.decodeJSON(jsonObject.optString("status"));

            // A missing or empty "data" array leaves the list empty while status is still set.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject childJSONObject = jsonArray.optJSONObject(i);
                    if (childJSONObject != null) {
                        String display_tpl = childJSONObject.optString("display_tpl");
                        if (!TextUtils.isEmpty(display_tpl)) {
                            // Entries with an empty or unmatched display_tpl are skipped without
                            // error. Each kept entry is turned back into a string and decoded by
                            // its own bean. For example, [tpl_1202, tpl_1201, other] gives
                            // [player, team].
                            if (display_tpl.equals("tpl_1201")) {
                                TeamDataBean teamDataBean = new TeamDataBean();
                                teamDataBean.decodeJSON(childJSONObject.toString());
                                data.add(teamDataBean);
                            } else if (display_tpl.equals("tpl_1202")) {
                                PlayerDataBean playerDataBean = new PlayerDataBean();
                                playerDataBean.decodeJSON(childJSONObject.toString());
                                data.add(playerDataBean);
                            }
                        }
                    }
                }
            }
        }
    }
}

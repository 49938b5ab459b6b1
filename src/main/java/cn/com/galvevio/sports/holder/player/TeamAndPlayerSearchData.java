/*
 * Parses a search response into a mixed list of team and player items, choosing the bean type from
 * each entry's display_tpl. A failed status, or a data array that is missing or empty, yields null
 * rather than an empty list.
 */
package cn.com.galvevio.sports.holder.player;

import android.text.TextUtils;

import cn.com.galvevio.sports.holder.team.TeamDataBean;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamAndPlayerSearchData implements AResponseParser<TeamAndPlayerSearchData> {

    public List<NewsDataItemBean> data;

    @Override
    public TeamAndPlayerSearchData parse(byte[] rawData, String cacheKey) {
        Status status = Status.parse(rawData, cacheKey);
        // A null status, a null result or an unsuccessful status each end parsing with null.
        if (status == null || status.result == null || !status.isSuccess()) {
            return null;
        }
        JSONArray jsonArray = status.result.optJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                // Each successful parse replaces data with a new list, since the parser returns
                // itself rather than a new object.
                data = new ArrayList<>();
                int arrayLen = jsonArray.length();
                // Entries that are not objects, have no display_tpl, or use any other template are
                // skipped. tpl_1201 becomes a TeamDataBean and tpl_1202 becomes a PlayerDataBean;
                // each bean decodes the entry's JSON text.
                for (int i = 0; i < arrayLen; i++) {
                    JSONObject tmp = jsonArray.optJSONObject(i);
                    if (tmp != null) {
                        String displayTpl = tmp.optString("display_tpl");
                        if (!TextUtils.isEmpty(displayTpl)) {
                            if (displayTpl.equals("tpl_1201")) {
                                TeamDataBean bean = new TeamDataBean();
                                bean.decodeJSON(tmp.toString());
                                data.add(bean);
                            } else if (displayTpl.equals("tpl_1202")) {
                                PlayerDataBean bean = new PlayerDataBean();
                                bean.decodeJSON(tmp.toString());
                                data.add(bean);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A decode failure ends the loop but keeps the items already added, and the parser
                // still returns itself.
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return this;
    }
}

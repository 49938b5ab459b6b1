/*
 * Decodes one search-result entry into player fields. display_tpl is read from the top level and
 * everything else from the nested potato object. Empty input leaves every field at its default,
 * and a missing potato object fills only display_tpl.
 */
package cn.com.galvevio.sports.holder.player;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.lorlator.trends.bean.NewsDataItemBean;

import org.json.JSONObject;

@JsonReaderClass
public class PlayerDataBean extends NewsDataItemBean {
    public String head = "";
    public String player_cn = "";
    public String player = "";
    public String team = "";
    public String lid = "";
    public String id = "";

    @Override
    public void decodeJSON(String jsonString) throws Exception {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        JSONObject jsonObj = new JSONObject(jsonString);
        display_tpl = jsonObj.optString("display_tpl");
        JSONObject potato = jsonObj.optJSONObject("potato");
        if (potato == null) {
            return;
        }
        open_type = potato.optString("ot");
        head = potato.optString("head");
        player_cn = potato.optString("player_cn");
        if (!TextUtils.isEmpty(player_cn)) {
            // Rewrites a span with a style colour into a font tag. For example, <span
            // style="color:#C03"> becomes <font style="color:#C03">, then <font style="#C03">,
            // then <font color="#C03">, and finally <font color="#df0001">.
            player_cn = player_cn.replace("span", "font").replace("color:", "").replace("style", "color").replace("C03", "df0001");
        }
        player = potato.optString("player");
        team = potato.optString("team");
        lid = potato.optString("lid");
        id = potato.optString("id");
    }
}

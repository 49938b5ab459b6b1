/*
 * Decodes a team item from JSON into string fields: display_tpl comes from the top-level object
 * and the team values from its nested potato object.
 */
package cn.com.galvevio.sports.holder.team;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.lorlator.trends.bean.NewsDataItemBean;

import org.json.JSONObject;

@JsonReaderClass
public class TeamDataBean extends NewsDataItemBean {
    /**
     * All start as "", and optString returns "" for absent keys, so these fields are never null
     * after decoding.
     */
    public String emblem = "", team_cn = "", team = "", league = "", lid = "", id = "";

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json))
            return;
        JSONObject obj = new JSONObject(json);
        this.display_tpl = obj.optString("display_tpl");
        obj = obj.optJSONObject("potato");
        // Without the nested object only display_tpl is set and the team fields keep their
        // defaults.
        if (obj == null)
            return;
        this.open_type = obj.optString("ot");
        this.emblem = obj.optString("emblem");
        this.team_cn = obj.optString("team_cn");
        if (!TextUtils.isEmpty(this.team_cn)) {
            // Traced: <span style="color:#C03"> becomes <font style="color:#C03">, then <font
            // style="#C03">, then <font color="#C03">, and finally <font color="#df0001">; a
            // closing </span> becomes </font>.
            this.team_cn = this.team_cn.replace("span", "font").replace("color:", "").replace("style", "color").replace("C03", "df0001");
        }
        this.team = obj.optString("team");
        this.league = obj.optString("league");
        this.lid = obj.optString("lid");
        this.id = obj.optString("id");
    }
}

/*
 * Builds a feed item whose catalog entry comes from a fixed JSON literal rather than from a server
 * response. The constructor sets the inherited display_tpl template key and parses the literal
 * into a CatalogItem held in a public field. Nothing else is set, so every instance carries the
 * same entry.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

import cn.com.galvevio.sports.parser.CatalogItem;

import org.json.JSONException;
import org.json.JSONObject;

public class AcMenuBean extends NewsDataItemBean {

    public AcMenuBean(){
        display_tpl = "tpl_ac_enter";
        try {
            // If parsing throws, the stack trace is printed and catalogItem stays null, so readers
            // of the field must allow for null.
            catalogItem = new CatalogItem(new JSONObject("{\n" +
                    "\"title\": \"亚洲杯\",\n" +
                    "\"ID\": \"318\",\n" +
                    "\"type\": \"football\",\n" +
                    "\"newFeedId\": \"3048\",\n" +
                    "\"videoFeedId\": \"1868\",\n" +
                    "\"customName\": \"\",\n" +
                    "\"customLogo\": \"\",\n" +
                    "\"logo\": \"http://n.img.example/sports/0cc94144/20181204/YaZhouBei120.png\",\n" +
                    "\"tabs\": [\n" +
                    "\"IPSchedule\",\n" +
                    "\"news\",\n" +
                    "\"scoreboard\",\n" +
                    "\"shooter\"\n" +
                    "],\n" +
                    "\"communityUrl\": \"\",\n" +
                    "\"IPScheduleUrl\": \"http://sports.mobile.example/afc2019/schedule.d.html\",\n" +
                    "\"scoreboardUrl\": \"http://sports.mobile.example/afc2019/integral.d.html\",\n" +
                    "\"shooterUrl\": \"http://sports.mobile.example/afc2019/shooter.d.html\",\n" +
                    "\"DataFrom\": \"\"\n" +
                    "}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Declared after the constructor but without an initializer, so the constructor's assignment
     * is not overwritten.
     */
    public CatalogItem catalogItem;
}

/*
 * Builds a feed item for a basketball entry using the same pattern. The constructor picks a
 * display template key and parses a hard-coded JSON catalog object into the public catalogItem
 * field. As in NBAMenuBean and unlike AcMenuBean, that object includes a three-color colorSet
 * array.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

import cn.com.galvevio.sports.parser.CatalogItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CBAGuideBean extends NewsDataItemBean {

    public CBAGuideBean(){
        display_tpl = "tpl_cba_enter";
        try {
            // A JSONException is only printed, leaving catalogItem null, so callers reading it
            // should check for that.
            catalogItem = new CatalogItem(new JSONObject("{\n" +
                    "\"title\": \"CBA\",\n" +
                    "\"ID\": \"cba_1\",\n" +
                    "\"type\": \"basketball\",\n" +
                    "\"newFeedId\": \"362\",\n" +
                    "\"videoFeedId\": \"708\",\n" +
                    "\"customName\": \"\",\n" +
                    "\"customLogo\": \"\",\n" +
                    "\"logo\": \"http://www.img.example/ty/sportsapp/logo/CBA.png\",\n" +
                    "\"tabs\": [\n" +
                    "\"match\",\n" +
                    "\"news\",\n" +
                    "\"trank\",\n" +
                    "\"prank\"\n" +
                    "],\n" +
                    "\"communityUrl\": \"\",\n" +
                    "\"IPScheduleUrl\": \"\",\n" +
                    "\"IPRankUrl\": \"\",\n" +
                    "\"colorSet\": [\n" +
                    "\"#B38E7B\",\n" +
                    "\"#745443\",\n" +
                    "\"#442E1C\"\n" +
                    "],\n" +
                    "\"DataFrom\": \"cba\"\n" +
                    "}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Public and mutable, so holders can replace the parsed entry after construction.
     */
    public CatalogItem catalogItem;
}

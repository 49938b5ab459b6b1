/*
 * Creates a feed item for the NBA guide entry. The constructor sets the inherited display_tpl key
 * and parses a fixed JSON object, including a community link and a colorSet array, into
 * NBACatalogItem. Because the result lands in NBACatalogItem rather than in a field named
 * catalogItem as in the sibling beans, code reading one bean type's field cannot read the other's.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;

import cn.com.galvevio.sports.parser.CatalogItem;

import org.json.JSONException;
import org.json.JSONObject;

public class NBAMenuBean extends NewsDataItemBean {

    public NBAMenuBean(){
        display_tpl = "tpl_nba_guide";
        try {
            // On a JSONException the stack trace is printed and NBACatalogItem remains null.
            NBACatalogItem =  new CatalogItem(new JSONObject("{\n" +
                    "\"title\": \"NBA\",\n" +
                    "\"ID\": \"nba\",\n" +
                    "\"type\": \"basketball\",\n" +
                    "\"newFeedId\": \"1288\",\n" +
                    "\"videoFeedId\": \"707\",\n" +
                    "\"customName\": \"\",\n" +
                    "\"customLogo\": \"\",\n" +
                    "\"logo\": \"http://www.img.example/ty/sportsapp/logo/zonghe/lanqiu.png\",\n" +
                    "\"tabs\": [\n" +
                    "\"match\",\n" +
                    "\"news\",\n" +
                    "\"trank\",\n" +
                    "\"prank\"\n" +
                    "],\n" +
                    "\"communityUrl\": \"http://lovenba.community.example/m\",\n" +
                    "\"IPScheduleUrl\": \"\",\n" +
                    "\"IPRankUrl\": \"\",\n" +
                    "\"colorSet\": [\n" +
                    "\"#626262\",\n" +
                    "\"#343434\",\n" +
                    "\"#1E1E1E\"\n" +
                    "],\n" +
                    "\"DataFrom\": \"nba\"\n" +
                    "},"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * No initializer, so the value set in the constructor survives field initialization.
     */
    public CatalogItem NBACatalogItem;
}

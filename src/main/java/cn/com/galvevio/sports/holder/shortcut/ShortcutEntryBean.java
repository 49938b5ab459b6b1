/*
 * Builds a feed item that shows a shortcut entry for one of three fixed football league catalogs.
 * Each catalog is kept as an embedded JSON string. The constructor picks one by its integer type,
 * parses it with org.json and wraps it in a CatalogItem. It also sets the display template to the
 * same tag that ShortcutEntryHolder declares in its annotation.
 */
package cn.com.galvevio.sports.holder.shortcut;

import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.parser.CatalogItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutEntryBean extends NewsDataItemBean {
    /**
     * Each catalog JSON holds the league's title, ID, feed ids, logo, tab list and data source,
     * all as strings apart from the tab array.
     */
    private static final String CATALOG_YING_CHAO = "{\n" +
            "              \"title\": \"英超\",\n" +
            "              \"ID\": \"4\",\n" +
            "              \"type\": \"football\",\n" +
            "              \"newFeedId\": \"355\",\n" +
            "              \"videoFeedId\": \"701\",\n" +
            "              \"customName\": \"\",\n" +
            "              \"customLogo\": \"\",\n" +
            "              \"logo\": \"http://img.example/ty/sportsapp/logo/yingchao.png\",\n" +
            "              \"tabs\": [\n" +
            "                \"match\",\n" +
            "                \"news\",\n" +
            "                \"trank\",\n" +
            "                \"prank\"\n" +
            "              ],\n" +
            "              \"communityUrl\": \"\",\n" +
            "              \"IPScheduleUrl\": \"\",\n" +
            "              \"IPRankUrl\": \"\",\n" +
            "              \"DataFrom\": \"opta\"\n" +
            "            }";
    private static final String CATALOG_XI_JIA = "{\n" +
            "              \"title\": \"西甲\",\n" +
            "              \"ID\": \"2\",\n" +
            "              \"type\": \"football\",\n" +
            "              \"newFeedId\": \"356\",\n" +
            "              \"videoFeedId\": \"702\",\n" +
            "              \"customName\": \"\",\n" +
            "              \"customLogo\": \"\",\n" +
            "              \"logo\": \"http://img.example/ty/sportsapp/logo/xijia.png\",\n" +
            "              \"tabs\": [\n" +
            "                \"match\",\n" +
            "                \"news\",\n" +
            "                \"trank\",\n" +
            "                \"prank\"\n" +
            "              ],\n" +
            "              \"communityUrl\": \"\",\n" +
            "              \"IPScheduleUrl\": \"\",\n" +
            "              \"IPRankUrl\": \"\",\n" +
            "              \"DataFrom\": \"opta\"\n" +
            "            }";
    /**
     * Unlike the other two, this catalog lists a scoreboard tab in third place, adds a scoreboard
     * URL and carries a three-colour set.
     */
    private static final String CATALOG_ZHONG_CHAO = "{\n" +
            "    \"title\": \"中超\",\n" +
            "    \"ID\": \"213\",\n" +
            "    \"type\": \"football\",\n" +
            "    \"newFeedId\": \"350\",\n" +
            "    \"videoFeedId\": \"698\",\n" +
            "    \"customName\": \"\",\n" +
            "    \"customLogo\": \"\",\n" +
            "    \"logo\": \"http://img.example/ty/sportsapp/logo/zhongchao.png\",\n" +
            "    \"tabs\": [\n" +
            "        \"match\",\n" +
            "        \"news\",\n" +
            "        \"scoreboard\",\n" +
            "        \"prank\"\n" +
            "    ],\n" +
            "    \"communityUrl\": \"\",\n" +
            "    \"IPScheduleUrl\": \"\",\n" +
            "    \"scoreboardUrl\": \"http://goal.example/na/csl\",\n" +
            "    \"IPRankUrl\": \"\",\n" +
            "    \"colorSet\": [\n" +
            "        \"#6D84B6\",\n" +
            "        \"#31456D\",\n" +
            "        \"#112248\"\n" +
            "    ],\n" +
            "    \"DataFrom\": \"opta\"\n" +
            "}";

    /**
     * 0 英超
     * 1 西甲
     * 2 中超
     * */
    public ShortcutEntryBean(int type) {
        // The template name equals the tag on ShortcutEntryHolder's @AHolder annotation.
        display_tpl = "tpl_shortcut_entry";
        try {
            String catalog = "";
            // Types 0, 1 and 2 select the three catalogs in declaration order. Any other type
            // skips every case and leaves catalog at its empty default.
            switch (type) {
                case 0:
                    catalog = CATALOG_YING_CHAO;
                    break;
                case 1:
                    catalog = CATALOG_XI_JIA;
                    break;
                case 2:
                    catalog = CATALOG_ZHONG_CHAO;
                    break;
            }
            // If parsing throws, the trace is printed and catalogItem is left null, so anyone
            // reading it must check for null.
            JSONObject jsonObject = new JSONObject(catalog);
            catalogItem = new CatalogItem(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and assigned only in the constructor. It stays null when the chosen JSON did not
     * parse.
     */
    public CatalogItem catalogItem;
}

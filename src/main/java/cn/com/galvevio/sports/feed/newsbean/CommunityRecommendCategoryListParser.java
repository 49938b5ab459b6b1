/*
 * Parses a recommended-community category response into a list of categories, each holding its own
 * list of CategoryChaohuaBean entries. The outer decodeJSON reads the header strings name, more
 * and schema. It then hands every non-empty element of "catelist" to a new
 * CommunityRecommendCategoryItemParser, whose decodeJSON builds its entries from "list". Each
 * entry is stamped with the id of the category it came from, so a caller holding only the flat
 * bean can still tell its category.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.bean.CategoryChaohuaBean;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityRecommendCategoryListParser extends BaseJSONParserBean {
    private String name;
    private String more;
    private String schema;
    /**
     * Never null. decodeJSON appends to it without clearing it first, so decoding twice into one
     * instance adds the categories twice.
     */
    private List<CommunityRecommendCategoryItemParser> cateList = new ArrayList<>();

    @Override
    public void decodeJSON(String jsonStr) throws Exception {
        // Null or empty input leaves every field at its default and the list empty rather than
        // throwing. Malformed non-empty JSON throws from the JSONObject constructor.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(jsonStr);
        this.name = jsonObject.optString("name");
        this.more = jsonObject.optString("more");
        this.schema = jsonObject.optString("schema");

        JSONArray jsonArray = jsonObject.optJSONArray("catelist");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int index = 0; index < jsonArray.length(); index++) {
                // optString gives the element as JSON text, or "" when it is missing, and the
                // nested parser reparses that text. Empty strings are skipped.
                String itemStr = jsonArray.optString(index);
                if (TextUtils.isEmpty(itemStr)) {
                    continue;
                }
                CommunityRecommendCategoryItemParser parser = new CommunityRecommendCategoryItemParser();
                parser.decodeJSON(itemStr);
                cateList.add(parser);
            }
        }
    }

    public List<CommunityRecommendCategoryItemParser> getCateList() {
        return cateList;
    }

    public static class CommunityRecommendCategoryItemParser extends BaseJSONParserBean {
        /**
         * Filled in JSON order by decodeJSON; it starts empty and stays empty when "list" is
         * missing or empty.
         */
        private List<CategoryChaohuaBean> chaohuaList = new ArrayList<>();
        private String name;
        private String id;

        @Override
        public void decodeJSON(String jsonStr) throws Exception {
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.id = jsonObject.optString("id");
            this.name = jsonObject.optString("name");

            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject object = jsonArray.optJSONObject(index);
                    CategoryChaohuaBean bean = new CategoryChaohuaBean();
                    bean.pageId = object.optString("page_id");
                    bean.topicName = object.optString("topic_name");
                    bean.image = object.optString("image");
                    bean.isV = object.optBoolean("is_v");
                    bean.isObturate = object.optString("is_obturate");
                    bean.isFollow = object.optString("is_follow");
                    bean.objectId = object.optString("object_id");
                    bean.fansDesc = object.optString("fans_desc");
                    bean.statusDesc = object.optString("status_desc");
                    // Copies the category id read above, so the id must be read before this loop.
                    bean.categoryId = id;
                    // The action stays null when the entry has no "action" object. The JSON key
                    // "schema" is stored in the field named scheme.
                    JSONObject actionObject = object.optJSONObject("action");
                    if (actionObject != null) {
                        bean.action = new CategoryChaohuaBean.Action();
                        bean.action.title = actionObject.optString("title");
                        bean.action.scheme = actionObject.optString("schema");
                    }
                    chaohuaList.add(bean);
                }
            }
        }

        public List<CategoryChaohuaBean> getChaohuaList() {
            return chaohuaList;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

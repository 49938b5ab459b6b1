/*
 * Parses a two-level category list. The outer decoder reads name, more, schema and the "catelist"
 * array, and passes each non-empty element's text to a new item parser. Each item parser reads its
 * own id and name, then turns the objects of its "list" array into CategoryChaohuaBean entries
 * tagged with that id. Neither level clears its list before adding, so decoding twice into one
 * instance appends to the earlier results.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityRecommendCategoryListParser extends BaseJSONParserBean {

    private String name;
    private String more;
    private String schema;
    private List<CommunityRecommendCategoryItemParser> cateList;

    public CommunityRecommendCategoryListParser() {
        cateList = new ArrayList<>();
    }

    @Override
    public void decodeJSON(String sc) throws Exception {
        if (TextUtils.isEmpty(sc)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(sc);
        name = jsonObject.optString("name");
        more = jsonObject.optString("more");
        schema = jsonObject.optString("schema");

        JSONArray array = jsonObject.optJSONArray("catelist");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                // optString returns an element object as its JSON text, which the item parser
                // parses again.
                String curSc = array.optString(i);
                if (!TextUtils.isEmpty(curSc)) {
                    CommunityRecommendCategoryItemParser itemParser = new CommunityRecommendCategoryItemParser();
                    itemParser.decodeJSON(curSc);
                    // An item is added even when its own list is missing or empty, because the
                    // item decoder just returns early in that case.
                    cateList.add(itemParser);
                }
            }
        }
    }

    public List<CommunityRecommendCategoryItemParser> getCateList() {
        return cateList;
    }


    public static class CommunityRecommendCategoryItemParser extends BaseJSONParserBean {
        private String id;
        private String name;
        private List<CategoryChaohuaBean> chaohuaList;

        public CommunityRecommendCategoryItemParser() {
            chaohuaList = new ArrayList<>();
        }

        @Override
        public void decodeJSON(String sc) throws Exception {
            if (TextUtils.isEmpty(sc)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(sc);
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");

            JSONArray array = jsonObject.optJSONArray("list");
            if (null == array || array.length() <= 0) {
                return;
            }

            for (int i = 0; i < array.length(); i++) {

                JSONObject curObject = array.optJSONObject(i);
                CategoryChaohuaBean childbean = new CategoryChaohuaBean();
                childbean.pageId = curObject.optString("page_id");
                childbean.topicName = curObject.optString("topic_name");
                childbean.image = curObject.optString("image");
                childbean.isV = curObject.optBoolean("is_v");
                childbean.isObturate = curObject.optString("is_obturate");
                childbean.isFollow = curObject.optString("is_follow");
                childbean.objectId = curObject.optString("object_id");
                childbean.fansDesc = curObject.optString("fans_desc");
                childbean.statusDesc = curObject.optString("status_desc");
                // Ties each topic to its category, which feeds isMyFollow and isRecommend on the
                // bean.
                childbean.categoryId = this.id;

                JSONObject actionObj = curObject.optJSONObject("action");
                if (null != actionObj) {
                    CategoryChaohuaBean.Action action = new CategoryChaohuaBean.Action();
                    action.title = actionObj.optString("title");
                    // The action's scheme field is filled from the JSON key "schema".
                    action.scheme = actionObj.optString("schema");
                    childbean.action = action;
                }

                chaohuaList.add(childbean);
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

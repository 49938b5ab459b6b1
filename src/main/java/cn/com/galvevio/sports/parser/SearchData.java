/*
 * Maps one search result JSON object onto the inherited DisplayNews fields, plus the video source
 * and time. parseProject fills the text fields and derives a category id from the result type. It
 * then calls parseImages, which reads that category back and collects up to three images only for
 * category "2".
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.base.log.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchData extends DisplayNews {
    public String media;//视频来源
    public String datetime;//视频发布时间

    @Override
    public DisplayNews parseProject(JSONObject objNewsItem) {
        super.title = objNewsItem.optString("title");
        super.content = objNewsItem.optString("intro");
        super.stitle = objNewsItem.optString("short_title");
        super.wapsummary = objNewsItem.optString("intro");
        super.url = objNewsItem.optString("url");

        String type = objNewsItem.optString("type");
        String categoryId = "";
        // Type "3" or "6" gives category "1", type "2" gives "3" and type "5" gives "2"; for
        // example, type "5" becomes category "2", which later turns on image parsing.
        if (type.equals("3") || type.equals("6")) {
            categoryId = "1";
        } else if (type.equals("2")) {
            categoryId = "3";
        } else if (type.equals("5")) {
            categoryId = "2";
        }
        // Any unmapped type leaves the id empty, which falls back to "107".
        if (TextUtils.isEmpty(categoryId) || !"1,2,3,4".contains(categoryId)) {
            categoryId = "107";
        }

        setCategoryid(categoryId);

        super.img = objNewsItem.optString("imgurl");

        // Must run after setCategoryid, because parseImages checks the stored category.
        parseImages(objNewsItem, "re_img");

        // 添加video 字段解析
        datetime = objNewsItem.optString("datetime");
        media = objNewsItem.optString("media");
        return this;
    }

    private void parseImages(JSONObject jsonObj, String key) {
        if ("2".equals(getCategoryid())) {
            if (jsonObj == null) {
                return;
            }
            JSONArray array = jsonObj.optJSONArray(key);
            if (array != null && array.length() > 0) {
                int len = 3;
                List<String> list = new ArrayList<String>(len);
                int _len = array.length();
                JSONArray arr = null;
                // Each re_img entry is itself an array whose first string is taken as the link.
                // Only the first three entries are read, empty links are dropped, and a malformed
                // entry is logged and skipped.
                for (int i = 0; i < _len && i < len; i++) {
                    try {
                        arr = array.getJSONArray(i);
                        if (arr != null && arr.length() > 0) {
                            String link = arr.getString(0);
                            if (!TextUtils.isEmpty(link)) {
                                list.add(link);
                            }
                        }
                    } catch (JSONException e) {
                        Config.e(e.getMessage());
                    }
                }
                setImages(list);
            }
        }
    }
}

/*
 * Parses a JSON response into topic items by walking result, then data, then pop. Each non-null
 * object in the pop array becomes a DataBeanParkTopic appended to the public result list. Missing
 * or wrongly typed levels are skipped without error. decode appends without clearing, so repeated
 * calls accumulate items.
 */
package cn.com.galvevio.sports.park.topic;

import android.text.TextUtils;

import cn.com.galvevio.sports.feed.news.bean.BaseNewsFeedHttpRequestHelper;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestHelperParkTopic extends BaseNewsFeedHttpRequestHelper {

    private static final long serialVersionUID = -7070312568975075830L;

    public List<NewsDataItemBean> result = new ArrayList<>();

    @Override
    public void decode(String obj) throws Exception {
        // Null or empty input leaves result unchanged and returns normally.
        if (!TextUtils.isEmpty(obj)) {
            // Malformed top-level text makes the JSONObject constructor throw JSONException, which
            // leaves decode through its throws clause.
            JSONObject jsonObject = new JSONObject(obj);
            JSONObject resultObj = jsonObject.optJSONObject("result");
            if (resultObj != null) {

                JSONObject dataObj = resultObj.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray array = dataObj.optJSONArray("pop");
                    if (array != null && array.length() != 0) {
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject object = array.optJSONObject(i);
                            if (object != null) {
                                // DataBeanParkTopic is added to a List<NewsDataItemBean>, so it
                                // has to be a subtype; optString gives "" for any absent key.
                                DataBeanParkTopic item = new DataBeanParkTopic();
                                item.cid = object.optString("cid");
                                item.pop = object.optString("pop");
                                item.desc = object.optString("desc");
                                item.hot = object.optString("hot");
                                item.pos = object.optString("pos");
                                result.add(item);
                            }
                        }
                    }
                }
            }
        }
    }
}

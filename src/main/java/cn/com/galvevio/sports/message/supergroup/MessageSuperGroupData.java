package cn.com.galvevio.sports.message.supergroup;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.base.util.DateUtil;
import com.lorlator.http.Status;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parser instance is itself the result: parse fills this object and returns it. It returns
 * null on a failed status, a missing "data" object or an empty list.
 */
public class MessageSuperGroupData implements AResponseParser<MessageSuperGroupData> {

    public List<SuperGroupItemBean> dataArray;
    public String next_since_id = "";

    @Override
    public MessageSuperGroupData parse(byte[] bytes, String url) {
        Status status = Status.parse(bytes, url);
        if (status == null || status.result == null || !status.isSuccess()) {
            return null;
        }

        JSONObject dataObj = status.result.optJSONObject("data");
        if (dataObj == null) {
            return null;
        }


        // This is read before the list check, but an empty list still returns null, so the cursor
        // from that response never reaches the fragment.
        next_since_id = dataObj.optString("next_since_id");

        JSONArray dataarr = dataObj.optJSONArray("data");
        if (dataarr == null || dataarr.length() == 0) {
            return null;
        }

        // Entries that are not JSON objects are skipped. Missing fields become "" through
        // optString.
        dataArray = new ArrayList<>();
        int size = dataarr.length();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject tmp = dataarr.optJSONObject(i);
                if (tmp != null) {
                    SuperGroupItemBean item = new SuperGroupItemBean();
                    item.itemId = tmp.optString("id");
                    item.scheme = tmp.optString("scheme");
                    item.createdAt = tmp.optString("created_at");
                    if (!TextUtils.isEmpty(item.createdAt)) {
                        // The ParsePosition form returns null on a mismatch instead of throwing.
                        // The raw created_at text is then kept as the time.
                        Date date = DateUtil.simpleWeibo.parse(item.createdAt, new ParsePosition(0));
                        if (date != null) {
                            item.createdAt = DateUtil.SDF_MM_DD.format(date);
                        }
                    }

                    JSONObject groupObject = tmp.optJSONObject("title");
                    if (groupObject != null) {
                        item.groupTitle = groupObject.optString("text");
                        item.avatarPic = groupObject.optString("avatar_pic");
                    }


                    JSONObject content = tmp.optJSONObject("content");
                    if (content != null) {
                        item.contentId = content.optString("id");
                        item.contentText = content.optString("text");
                    }

                    JSONObject medias = tmp.optJSONObject("medias");
                    if (medias != null) {
                        JSONArray media_url_struct = medias.optJSONArray("media_url_struct");
                        if (media_url_struct != null && media_url_struct.length() > 0) {
                            // mediaList is created only for a non-empty media array, so items
                            // without media never get one here.
                            item.mediaList = new ArrayList<>();

                            int n = media_url_struct.length();
                            for (int j = 0; j < n; j++) {
                                JSONObject jo = media_url_struct.optJSONObject(j);
                                if (jo != null) {
                                    SuperGroupItemBean.MediaItem media = new SuperGroupItemBean.MediaItem();
                                    media.type = jo.optString("type");
                                    media.url = jo.optString("url");
                                    item.mediaList.add(media);
                                }
                            }
                        }
                    }

                    dataArray.add(item);
                }
            }
        }
        return this;
    }
}

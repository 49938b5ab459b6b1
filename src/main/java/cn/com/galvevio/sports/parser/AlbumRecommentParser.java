package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.client.RecommentAlbumItem;
import cn.com.galvevio.sports.fragment.AlbumFragment;
import cn.com.galvevio.sports.fragment.AlbumRecommentFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumRecommentParser extends BaseParser {

    private String dataJson = null;
    private String usedBy = AlbumFragment.class.getSimpleName();
    private List<RecommentAlbumItem> recommentAlbumItemList;
    private String mExposeUrls;

    public AlbumRecommentParser() {

    }

    public AlbumRecommentParser(String data) {
        parse(data);
    }

    public void setUsedBy(String usedBy) {
        this.usedBy = usedBy;
    }

    @Override
    public void parse(String data) {
        // Empty or null input sets code -1 and leaves earlier results untouched.
        if (!TextUtils.isEmpty(data)) {

            try {
                JSONObject obj = new JSONObject(data);
                parseResult(obj);
                // Other codes leave both results unset, and a malformed document is only logged by
                // the JSONException handler.
                if (getCode() == 0) {
                    // 成功
                    if (obj.has("data")) {
                        if (AlbumFragment.class.getSimpleName().equals(usedBy)) {
                            dataJson = obj.optJSONArray("data").toString();
                        } else if (AlbumRecommentFragment.class.getSimpleName().equals(usedBy)) {
                            recommentAlbumItemList = parseItem(obj.optJSONArray("data"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else { //data is empty
            setCode(-1);
        }
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getExposeUrls() {
        // An empty array leaves just [ behind, so this returns an empty string; before any
        // parseItem call it returns null.
        return "[".equalsIgnoreCase(mExposeUrls) ? "" : mExposeUrls;
    }

    public List<RecommentAlbumItem> getRecommentAlbumItemList() {
        return recommentAlbumItemList;
    }

    public List<RecommentAlbumItem> parseItem(JSONArray jsonArray) {
        List<RecommentAlbumItem> data = new ArrayList<>();
        // Builds a string such as [url1,url2,url3]: a comma follows each URL except the last,
        // which gets the closing bracket.
        StringBuilder urlList = new StringBuilder("[");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                RecommentAlbumItem item = new RecommentAlbumItem(jsonArray.optJSONObject(i));
                if (item != null) {
                    data.add(item);
                    urlList.append(item.getUrl());
                    if (i == jsonArray.length() - 1) {
                        urlList.append("]");
                    } else {
                        urlList.append(",");
                    }
                }
            }
        }
        mExposeUrls = urlList.toString();
        return data;
    }
}

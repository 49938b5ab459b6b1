/*
 * Parses an album recommendation response in one of two modes, chosen by usedBy. In the default
 * AlbumFragment mode the data array is kept as raw JSON text for getDataJson. In
 * AlbumRecommendFragment mode each element becomes a RecommendAlbumItem, and the item URLs are
 * joined into an exposure string. setUsedBy has to be called before parse, so the data(String)
 * constructor always parses in the default mode.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.client.RecommendAlbumItem;
import cn.com.galvevio.sports.fragment.AlbumFragment;
import cn.com.galvevio.sports.fragment.AlbumRecommendFragment;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumRecommendParser extends BaseParser {
    private String dataJson = null;
    /**
     * Compared with the simple names of the two fragment classes; any other value leaves both
     * results untouched by parse.
     */
    private String usedBy = AlbumFragment.class.getSimpleName();
    private List<RecommendAlbumItem> recommendAlbumItemList;
    private String mExposeUrls;

    public AlbumRecommendParser(){
        super();
    }

    public AlbumRecommendParser(String data) {
        super();
        parse(data);
    }

    @Override
    public void parse(String data) {
        // Null or empty input sets code -1 and skips all parsing.
        if (TextUtils.isEmpty(data)) {
            setCode(-1);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            parseResult(jsonObject);
            // Only a code of 0 from parseResult lets the data array be read.
            if (getCode() != 0) {
                return;
            }
            // A response without data leaves dataJson and the item list as they were.
            if (!jsonObject.has("data")) {
                return;
            }
            if (AlbumFragment.class.getSimpleName().equals(usedBy)) {
                dataJson = jsonObject.optJSONArray("data").toString();
            } else if (AlbumRecommendFragment.class.getSimpleName().equals(usedBy)) {
                recommendAlbumItemList = parseItem(jsonObject.optJSONArray("data"));
            }

        } catch (JSONException e) {
            // JSON errors are only logged here; this catch does not change the code.
            e.printStackTrace();
        }
    }

    /**
     * 解析item列表
     */
    private List<RecommendAlbumItem> parseItem(JSONArray dataArray) {
        List<RecommendAlbumItem> recommendAlbumItemList = new ArrayList<>();
        // Example: items with URLs a and b give "[a,b]". The closing bracket is added only after
        // the last item, so a null or empty array leaves just "[".
        StringBuilder stringBuilder = new StringBuilder("[");
        if (null != dataArray) {
            for (int i = 0; i < dataArray.length(); i++) {
                RecommendAlbumItem item = new RecommendAlbumItem(dataArray.optJSONObject(i));
                recommendAlbumItemList.add(item);
                stringBuilder.append(item.getUrl());
                if (i == dataArray.length() - 1) {
                    stringBuilder.append("]");
                } else {
                    stringBuilder.append(",");
                }
            }
        }
        // Overwritten on every parseItem call, replacing the exposure URLs from an earlier parse.
        mExposeUrls = stringBuilder.toString();
        return recommendAlbumItemList;
    }

    public String getDataJson() {
        return dataJson;
    }

    public List<RecommendAlbumItem> getRecommendAlbumItemList() {
        return recommendAlbumItemList;
    }

    /**
     * item 曝光链接:[expose1,expose2,...],暴露给外部用于打点
     */
    public String getExposeUrls() {
        // The bare "[" from an empty list is reported as an empty string. Before any parseItem
        // call the field is null, and null is returned.
        if ("[".equalsIgnoreCase(mExposeUrls)) {
            return "";
        }
        return mExposeUrls;
    }

    public void setUsedBy(String usedBy) {
        this.usedBy = usedBy;
    }
}

/*
 * Parses the related-news answer of the recommendation service. The raw data array is kept as text
 * for the page, and each object entry becomes a RelatedNews with a title and an address. The code
 * is EMPTY when the array is missing or empty, and SUCCESS otherwise.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相关新闻解析：推荐接口（cre api/v3/get，RequestNewsAllUrl.getRelatedNewsBody）的 data 数组。
 * The page gets the array as it came (getRelatedNews); the list keeps each item's title and
 * address. An answer without items gives EMPTY.
 */
public class RelatedNewsParser extends BaseParser {
    private String relatedNews;
    private final List<RelatedNews> relatedNewsList = new ArrayList<>();

    @Override
    public void parse(String data) {
        // super.parse must run first, because it sets up the object that getObj returns here.
        super.parse(data);
        JSONObject obj = getObj();
        JSONArray array = obj == null ? null : obj.optJSONArray("data");
        // A missing object, a missing array and an empty array all end the same way, with EMPTY
        // and nothing stored.
        if (array == null || array.length() == 0) {
            setCode(EMPTY);
            return;
        }
        // The array text is stored before the entries are filtered, so it can still hold entries
        // that the list below skips.
        relatedNews = array.toString();
        // The list is never cleared here, so a second parse call appends to the items already
        // held.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped and leave no gap in the list.
            if (item != null) {
                relatedNewsList.add(new RelatedNews(item));
            }
        }
        setCode(SUCCESS);
    }

    /**
     * The data array's text, for the page's parseRelatedNews.
     */
    public String getRelatedNews() {
        return relatedNews;
    }

    public List<RelatedNews> getRelatedNewsList() {
        return relatedNewsList;
    }

    /**
     * The related pages' addresses for the click log, as "[url1,url2]"; "" with none.
     */
    public String getLogRelatedNewsUrl() {
        // Two items with the addresses a and b give "[a,b]". The addresses are joined as they
        // stand, without quotes or escaping.
        if (relatedNewsList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < relatedNewsList.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(relatedNewsList.get(i).url);
        }
        return sb.append(']').toString();
    }

    public static class RelatedNews {
        public final String title;
        public final String url;

        RelatedNews(JSONObject obj) {
            // title, or stitle when the title is empty, as the other readers of this answer do
            String t = obj.optString("title");
            // With title "" and stitle "X", the title is "X". If both are missing, the title is
            // "".
            title = t.isEmpty() ? obj.optString("stitle") : t;
            url = obj.optString("url");
        }
    }
}

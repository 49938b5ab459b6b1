/*
 * Splits a successful response's "data" array of typed sections into a carousel list and a flat
 * display list. Type 1 entries go only to focusList as NewsHotItem. Every other type with entries
 * adds a header WorldCupNewsItem carrying the section title and no payload, followed by one
 * wrapped item per entry. A missing or empty array turns the result into code -3 with a message.
 * addListAd can afterwards insert one ad entry into the flat list.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.request.RequestUrl;

import com.sydevo.sports.ad_sdk.util.NewsAdParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 世界杯新闻
 */
public class WorldCupNewsParser extends BasicParser {

    /**
     * Starts empty rather than null, so getters return empty lists when nothing was parsed.
     */
    private List<NewsHotItem> focusList = new ArrayList<NewsHotItem>(0);
    private List<WorldCupNewsItem> newsList = new ArrayList<WorldCupNewsItem>(0);

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    /**
     * 处理数据
     */
    private void parseData(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            setCode(-3);
            setMsg("暂时没有相关内容");
            return;
        }

        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject obj = jsonArray.optJSONObject(i);

            int type = obj.optInt("type");
            String title = obj.optString("title");
            JSONArray listData = obj.optJSONArray("data");

            WorldCupNewsItem item = new WorldCupNewsItem(type, title, null);
            // A header is added only for non-1 types with at least one entry: a type 5 section
            // with three entries yields the header followed by three items.
            if (1 != type && (listData != null && listData.length() > 0)) {
                newsList.add(item);
            }

            //每个Type的数据
            parseListOfData(type, listData);
        }

    }

    /**
     * 每个Type的数据或焦点轮播
     */
    private void parseListOfData(int type, JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject obj = jsonArray.optJSONObject(i);

            Object o;
            // Type 6 builds a team camp item, type 7 a star item, and all other types, type 1
            // included, a NewsHotItem; that is why the cast for type 1 below holds.
            if (type == 6) {
                o = new WorldCupTeamCampItem().parse(obj);
            } else if (type == 7) {
                o = new WorldCupStarItem(obj);
            } else {
                o = new NewsHotItem(obj);
            }

            WorldCupNewsItem item = new WorldCupNewsItem(type, "", o);
            item.setType(type);

            if (1 != type) {
                newsList.add(item);
            } else {
                focusList.add((NewsHotItem) o);
            }
        }

    }

    public List<NewsHotItem> getFocusList() {
        return focusList;
    }

    public List<WorldCupNewsItem> getNewsList() {
        return newsList;
    }

    /**
     * Needs parser.getSrc() to hold at least two elements; a null parser or non-zero code returns
     * unchanged, and returning this allows chaining.
     */
    public WorldCupNewsParser addListAd(NewsAdParser parser) {
        if (parser == null || parser.getCode() != 0) {
            return this;
        }
        NewsHotItem item = new NewsHotItem();
        item.setContent_type("ad_news");
        item.setAd_src(parser.getSrc().get(0));
        item.setAdimage(parser.getSrc().get(1));
        item.setImage(parser.getImage());
        item.setTitle(parser.getTitle());
        item.setUrl(RequestUrl.getADNewsHotList(parser.getPartner(), parser.getPos()));

        // The loop stops before the last element, and pos ends as the last such index whose item
        // has type 5 and reports isData false.
        int pos = -1;
        for (int i = 0; i < newsList.size() - 1; i++) {
            if (!newsList.get(i).isData()) {
                if (5 == newsList.get(i).getType()) {
                    pos = i;
                }
            }
        }

        // The ad goes in only if pos + 3 is below the last index and already holds a type 5 item.
        // With pos 4 and ten items, index 7 must be type 5; the ad lands at 7 and the old item
        // shifts to 8.
        if (-1 != pos && newsList.size() - 1 > pos + 3 && newsList.get(pos + 3).getType() == 5) {

            WorldCupNewsItem i = new WorldCupNewsItem(5, "", item);
            newsList.add(pos + 3, i);
        }

        return this;
    }
}

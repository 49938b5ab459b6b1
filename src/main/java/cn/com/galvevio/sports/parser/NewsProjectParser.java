/*
 * Parses a topic feed reply. After the base parser sets the status code, a successful reply's
 * data.feed object supplies the paging marker end, the list of display items and an optional top
 * advert. Each feed entry is wrapped as a DisplayItem holding a DisplayClear, DisplayADFeed or
 * DisplayNews, chosen by its categoryid and templateid. Subclasses append to the same feed list
 * and override parseData or parseList to read other layouts. addListAd runs after parse and
 * splices one extra advert into the parsed feed.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.StaticVariable;

import com.sydevo.sports.ad_sdk.util.NewsAdParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题
 */
public class NewsProjectParser extends BaseNewsParser {
    /**
     * Subclasses append to this list directly. Nothing here clears it, so each instance parses one
     * reply.
     */
    protected List<DisplayItem> feed = new ArrayList<>(0);
    protected String end;
    private DisplayADFeed adOfTop;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            //解析数据
            parseData(getObj().optJSONObject("data"));
        }
    }

    protected void parseData(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject feedObj = jsonObject.optJSONObject("feed");
            parseFeed(feedObj);
        }
    }

    protected void parseFeed(JSONObject jsonObject) {
        if (jsonObject != null) {
            end = jsonObject.optString("end");
            JSONArray array = jsonObject.optJSONArray("data");
            parseList(array, feed);
            JSONArray pdps = jsonObject.optJSONArray("pdps");
            parsePdps(pdps);
        }
    }

    // 目前改动只解析顶层广告数据
    protected void parsePdps(JSONArray array) {
        // Every entry whose pdps id is not closed gets parsed, but only one with templateid "201"
        // is kept. If several match, the last one wins.
        if (array != null && array.length() > 0) {
            JSONObject object;
            for (int i = 0; i < array.length(); i++) {
                object = array.optJSONObject(i);
                String pdps = object.optString("pdps");
                if (!StaticVariable.isClosedOfTopAD(pdps)) {
                    DisplayADFeed adFeed = new DisplayADFeed();
                    adFeed.parse(object);
                    if ("201".equals(adFeed.getTemplateid())) {
                        adOfTop = adFeed;
                    }
                }
            }
        }
    }

    protected void parseList(JSONArray jsonArray, List<DisplayItem> list) {
        if (jsonArray != null && jsonArray.length() != 0) {
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                String categoryid = jsonObject.optString("categoryid");
                String templateid = jsonObject.optString("templateid");
                // categoryid "partner" is tested first, so a partner entry with templateid "61"
                // still becomes a DisplayClear.
                if ("partner".equals(categoryid)) {
                    DisplayClear data = new DisplayClear();
                    data.setCategoryid(categoryid);
                    data.parse(jsonObject);
                    list.add(new DisplayItem(1, data));
                } else if ("61".equals(templateid)) {
                    DisplayADFeed data = new DisplayADFeed();
                    data.setCategoryid(categoryid);
                    data.parse(jsonObject);
                    list.add(new DisplayItem(1, data));
                } else {
                    DisplayNews news = new DisplayNews();
                    news.setCategoryid(categoryid);
                    news.parseProject(jsonObject);
                    list.add(new DisplayItem(1, news));
                }
            }
        } else {
            // A missing or empty list sets code -3, even though the base parse succeeded.
            setCode(-3);
        }
    }

    public NewsProjectParser addListAd(NewsAdParser newsAdParser) {
        if (newsAdParser != null && newsAdParser.getCode() == 0) {
            DisplayNews news = new DisplayNews();

            // Needs at least two src entries: index 0 becomes the ad name and index 1 the ad
            // image. categoryid "-1" marks the entry.
            if (newsAdParser.getSrc() != null && newsAdParser.getSrc().size() > 1) {
                news.setAdName(newsAdParser.getSrc().get(0));
                news.setAdImg(newsAdParser.getSrc().get(1));
                news.setCategoryid("-1");
                news.setImg(newsAdParser.getImage());
                news.setTitle(newsAdParser.getTitle());
                news.setUrl(RequestUrl.getADNewsHotList(newsAdParser.getPartner(), newsAdParser.getPos()));
                // Inserting at index 2 needs at least two items. With exactly two, the advert is
                // appended at the end. With three or more, it becomes the third item. With zero or
                // one, it is dropped.
                if (feed.size() > 1) {
                    feed.add(2, new DisplayItem(1, news));
                }
            }
        }
        // Returns this so the call can be chained after parse.
        return this;
    }

    public List<DisplayItem> getFeed() {
        return feed;
    }

    public DisplayADFeed getAdOfTop() {
        return adOfTop;
    }

    public String getEnd() {
        return end;
    }
}

/*
 * Turns the hot-news reply into two display lists, focus pictures and feed rows, which callers
 * read through the getters. parse lets the base parser read the code and JSON first, and only a
 * zero code leads to parseData, which sends each model block's data array to parseItem for the
 * matching list. addListAd and addFocusAD can then splice one ad entry into each list.
 */
package cn.com.galvevio.sports.parser;

import com.sydevo.sports.ad_sdk.util.FocusADParser;
import com.sydevo.sports.ad_sdk.util.NewsAdParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsHotParser extends BaseNewsParser{

    /**
     * Both lists only grow through parseItem and the ad methods, so a second parse on the same
     * instance appends rather than replaces.
     */
    private List<DisplayItem> focus = new ArrayList<DisplayItem>(0);
    private List<DisplayItem> feed = new ArrayList<DisplayItem>(0);

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    private void parseData(JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            Object object = array.opt(i);
            // nested arrays are skipped
            if (!(object instanceof JSONArray)) {
                JSONObject obj = (JSONObject) object;
                // 区分model
                String model = obj.optString("model");
                // Blocks whose model matches neither name are dropped; the first name fills feed,
                // the second fills focus.
                if ("\u70ed\u95e8\u65b0\u95fb".equals(model)) {
                    parseItem(obj.optJSONArray("data"), feed);
                } else if ("\u7126\u70b9\u56fe".equals(model)) {
                    parseItem(obj.optJSONArray("data"), focus);
                }
            }
        }
        // An empty feed sets the code to -3 even when focus pictures were found.
        if (feed.size() == 0) {
            setCode(-3);
        }
    }

    /**
     * 区分广告投放与国内合作新闻
     */
    private void parseItem(JSONArray array, List<DisplayItem> data) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            // Any other content-type, including a missing one, becomes a type-0 news row read by
            // parseHot.
            String content_type = obj.optString("content-type");
            if ("partner".equals(content_type)) {
                DisplayClear clear = new DisplayClear();
                clear.parse(obj);
                data.add(new DisplayItem(3, clear));
            } else if ("ad".equals(content_type)) {
                DisplayADFeed adFeed = new DisplayADFeed();
                adFeed.parse(obj);
                data.add(new DisplayItem(2, adFeed));
            } else {
                DisplayNews news = new DisplayNews();
                news.parseHot(obj);
                data.add(new DisplayItem(0, news));
            }
        }
    }

    /** Puts the news-list ad, when it came, as the fourth row of the feed. */
    public void addListAd(NewsAdParser ad) {
        if (ad != null && ad.getCode() == 0) {
            // With 2 feed rows the index is 2, the end of the list; with 10 rows it is 3.
            feed.add(Math.min(3, feed.size()), new DisplayItem(0, adNews(ad.getTitle(), ad.getImage(), ad.getLink(), "ad_news")));
        }
    }

    /** Puts the focus-picture ad, when it came, as the second focus picture. */
    public void addFocusAD(FocusADParser ad) {
        if (ad != null && ad.getCode() == 0 && ad.getFocusADList() != null && !ad.getFocusADList().isEmpty()) {
            // Only the first focus image is used; an empty focus list gives index 0, so the ad
            // becomes the only picture.
            focus.add(Math.min(1, focus.size()), new DisplayItem(0, adNews("", ad.getFocusADList().get(0), ad.getFocusLink(), "ad_focus")));
        }
    }

    private static DisplayNews adNews(String title, String image, String link, String flag) {
        DisplayNews news = new DisplayNews();
        news.setTitle(title);
        news.setImg(image);
        news.setUrl(link);
        news.setCategoryid("webview");
        news.setAds_flag(flag);
        return news;
    }

    public List<DisplayItem> getFocus() {
        return focus;
    }

    public void setFocus(List<DisplayItem> focus) {
        this.focus = focus;
    }

    public List<DisplayItem> getFeed() {
        return feed;
    }

    public void setFeed(List<DisplayItem> feed) {
        this.feed = feed;
    }

}

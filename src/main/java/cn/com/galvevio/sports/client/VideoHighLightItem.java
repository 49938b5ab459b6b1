/*
 * Fills a highlight video from one JSON entry through parserItem. parserItem writes into this
 * instance and returns it, or returns null for an entry without a title. The list later attaches
 * the loaded bitmap through setBitmap. The read check builds a throwaway NewsItem carrying only
 * this video's url.
 */
package cn.com.galvevio.sports.client;

import android.graphics.Bitmap;

import cn.com.galvevio.sports.news.NewsItem;

import org.json.JSONObject;

/**
 * A video of a match's highlight list (VideoHighLightPaser): its title, match time, play count, kind, length in
 * milliseconds and picture; the list keeps its loaded picture. A video counts as read when its page was opened
 * from a news list (the news items' read list, by url).
 */
public class VideoHighLightItem {

    private String title;
    private String match_time;
    private long hot;
    private String video_type;
    private long time_length;
    private String imagelink;
    private String url;
    /**
     * Not read from JSON; it stays null until the list sets the loaded picture.
     */
    private Bitmap bitmap;

    /** Reads one video; an entry without a title is no video (null). */
    public VideoHighLightItem parserItem(JSONObject obj) {
        // A missing or empty title rejects the entry before any field is written, so a rejected
        // call leaves this object as it was.
        if (obj == null || obj.optString("title").length() == 0) {
            return null;
        }
        title = obj.optString("title");
        match_time = obj.optString("match_time");
        // optLong gives 0 when the key is missing or not a number, so hot and time_length are 0
        // rather than failing.
        hot = obj.optLong("hot");
        video_type = obj.optString("video_type");
        time_length = obj.optLong("time_length");
        imagelink = obj.optString("imagelink");
        url = obj.optString("url");
        // Returns this same instance, so each entry needs its own item; parsing a second entry
        // into it would overwrite the first.
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getMatch_time() {
        return match_time;
    }

    public long getHot() {
        return hot;
    }

    public String getVideo_type() {
        return video_type;
    }

    public long getTime_length() {
        return time_length;
    }

    public String getImagelink() {
        return imagelink;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Only the url is copied into the NewsItem, so whether a highlight counts as read depends on
     * its url alone.
     */
    public boolean isReaded() {
        NewsItem news = new NewsItem();
        news.setUrl(url);
        return news.isReaded();
    }
}

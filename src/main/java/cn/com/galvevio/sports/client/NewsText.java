/*
 * Reads one article from a JSON object in a single constructor pass. Missing strings come out
 * empty; a missing video or comment object leaves that field null. The image, column and subject
 * lists are filled in place and never replaced. The no-argument constructor leaves every string
 * null but still gives an empty Reservedtag and empty lists, and only title and url can be set
 * afterwards.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.sports.comment.Reservedtag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An article of the older client layer: its titles, source, time and text, its video, HD slides (Reservedtag),
 * pictures, the columns and subjects it belongs to, and where its comments are (channel, news id, count).
 */
public class NewsText {

    private String title;
    private String short_title;
    private String createdatetime;
    private String media;
    private String content;
    private String url;
    private String docID;
    private String logDocId;
    private Video video;
    /**
     * Starts as a Reservedtag over null, so getReservedtag() never returns null even for an
     * article built with the no-argument constructor.
     */
    private Reservedtag reservedtag = new Reservedtag(null);
    /**
     * These lists are final and handed out as they are by their getters, so callers that add or
     * remove change the article's own lists.
     */
    private final List<NewsImage> images = new ArrayList<NewsImage>();
    private final List<String> column = new ArrayList<String>();
    private final List<String> subject = new ArrayList<String>();
    private CommentInfo comment;

    /** Where an article's comments are: their channel and news id, and how many show. */
    public static class CommentInfo {
        private final String channel;
        private final String newsId;
        private final int show;

        /**
         * A missing key gives an empty channel or news id and a show of 0, because optString and
         * optInt return those defaults.
         */
        CommentInfo(JSONObject obj) {
            channel = obj.optString("channel");
            newsId = obj.optString("newsid");
            show = obj.optInt("show");
        }

        public String getChannel() {
            return channel;
        }

        public String getNewsId() {
            return newsId;
        }

        public int getShow() {
            return show;
        }
    }

    public NewsText() {
    }

    public NewsText(JSONObject obj) {
        title = obj.optString("title");
        short_title = obj.optString("short_title");
        createdatetime = obj.optString("createdatetime");
        media = obj.optString("media");
        content = obj.optString("content");
        url = obj.optString("url");
        docID = obj.optString("docID");
        // Falls back to docID, which is why docID is read first: an object with docID "a1" and no
        // log_docid gives logDocId "a1".
        logDocId = obj.optString("log_docid", docID);
        // The video is built only when a video object is present; otherwise it stays null and
        // callers must check for that.
        if (obj.optJSONObject("video") != null) {
            video = new Video(obj.optJSONObject("video"));
        }
        // Always replaces the default, passing null when there is no reservedtag object, so
        // Reservedtag must accept null here as it does for the field's default.
        reservedtag = new Reservedtag(obj.optJSONObject("reservedtag"));
        JSONArray array = obj.optJSONArray("images");
        // A missing images array leaves the list empty. A non-object entry yields null from
        // optJSONObject, which NewsImage turns into an empty picture, so every index still adds
        // one entry.
        for (int i = 0; array != null && i < array.length(); i++) {
            images.add(new NewsImage(array.optJSONObject(i)));
        }
        readStrings(obj.optJSONArray("column"), column);
        readStrings(obj.optJSONArray("subject"), subject);
        // The comment info stays null for articles without a comment object.
        if (obj.optJSONObject("comment") != null) {
            comment = new CommentInfo(obj.optJSONObject("comment"));
        }
    }

    /**
     * Appends each entry of the array as a string, so a missing array adds nothing and a
     * non-string entry is added as its string form.
     */
    private static void readStrings(JSONArray array, List<String> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            into.add(array.optString(i));
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getCreatedatetime() {
        return createdatetime;
    }

    public String getMedia() {
        return media;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDocID() {
        return docID;
    }

    public String getLogDocId() {
        return logDocId;
    }

    public Video getVideo() {
        return video;
    }

    public Reservedtag getReservedtag() {
        return reservedtag;
    }

    public List<NewsImage> getImages() {
        return images;
    }

    public List<String> getColumn() {
        return column;
    }

    public List<String> getSubject() {
        return subject;
    }

    public CommentInfo getComment() {
        return comment;
    }
}

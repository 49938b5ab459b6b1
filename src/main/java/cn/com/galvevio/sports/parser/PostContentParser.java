/*
 * Parses either a thread page or a forum info response, as set by the DATA_TYPE given to the
 * constructor. POST mode keeps the raw string, builds a PostContentItem from data.thread and
 * counts data.postlist. PLAT mode builds a PlatItem from data. getAuthor reads data.thread.author
 * directly from the parsed object.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONObject;

public class PostContentParser extends BaseParser {

    private String json;

    public static enum DATA_TYPE {
        POST, PLAT
    }

    private DATA_TYPE type;
    private String firstPid;

    /**
     * Number of entries in the current page's postlist, which stays 0 when the key is absent.
     */
    private int curPageCommentCount;

    public PostContentParser(DATA_TYPE type) {
        this.type = type;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if (DATA_TYPE.PLAT == type) {
            parserPlatData(getObj().optJSONObject("data"));
        } else if (DATA_TYPE.POST == type) {
            // Only POST mode stores the raw string, so getJson returns null in PLAT mode.
            this.json = json;
            parsePostData(getObj().optJSONObject("data"));
        }
    }

    private void parserPlatData(JSONObject jsonObj) {
        if (jsonObj != null) {
            mPlatItem = new PlatItem();
            mPlatItem.parserPostPlatInfo(jsonObj);
        }
    }

    private void parsePostData(JSONObject jsonObj) {
        if (jsonObj != null) {
            mPostContentItem = new PostContentItem();
            mPostContentItem.setPagesize(jsonObj.optString("pagesize"));

            if (jsonObj.has("thread")) {
                mPostContentItem.parserPostContentData(jsonObj.optJSONObject("thread"));
            }
            if (jsonObj.has("postlist")) {
                curPageCommentCount = jsonObj.optJSONArray("postlist").length();
                // firstPid is set only when the page holds exactly one post; otherwise it keeps
                // its earlier value, null on a fresh parser.
                if (curPageCommentCount == 1) {
                    firstPid = ((JSONObject) jsonObj.optJSONArray("postlist").opt(0)).optString("pid");
                }
            }
        }
    }

    private PostContentItem mPostContentItem;

    public PostContentItem getPostContentItem() {
        return mPostContentItem;
    }

    private PlatItem mPlatItem;

    public PlatItem getPlatItem() {
        return mPlatItem;
    }

    public String getJson() {
        return json;
    }

    public String getFirstPid() {
        return firstPid;
    }

    /**
     * Each level is checked with has before reading, so a missing data, thread or author key gives
     * "" instead of null.
     */
    public String getAuthor() {
        String str = "";
        if (getObj() != null && getObj().has("data") && getObj().optJSONObject("data").has("thread")
                && getObj().optJSONObject("data").optJSONObject("thread").has("author")) {
            str = getObj().optJSONObject("data").optJSONObject("thread").optString("author");
        }
        return str;
    }

    public int getCurCommentCount() {
        return curPageCommentCount;
    }

}

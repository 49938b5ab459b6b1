/*
 * Parses one forum's page. The "forum" object fills the header fields, and the "threadlist" array
 * becomes PostItems split into pinned and normal threads and then joined for getList. The
 * constructor flag is copied onto each item. Data is read only when the base code is 0, and a
 * missing data object sets the code to -3.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityPlateParser extends BaseParser {


    /**
     * Set only when the threadlist key exists but is not a non-empty array; it stays false if the
     * key is absent.
     */
    private boolean isThreadListNull = false;
    private String fid;
    private String icon;
    private String name;
    private String threads;
    private String threadcount;
    private String posts;
    private String formhash;
    private String tpp;
    private String favid;
    private String favtimes;
    private boolean isLoadAllPost;
    private List<PostItem> platList;
    private List<PostItem> topList;
    /**
     * Created once and only appended to, so a second parse with the same parser adds its threads
     * after the first.
     */
    private List<PostItem> list = new ArrayList<PostItem>();

    public CommunityPlateParser(boolean isLoadAllPost) {
        this.isLoadAllPost = isLoadAllPost;
    }

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject data) {
        if (data == null) {
            setCode(-3);
            return;
        }
        if (data.has("forum")) {
            parseFromData(data.optJSONObject("forum"));
        }
        if (data.has("threadlist")) {
            parseThreadList(data.optJSONArray("threadlist"));
        }

    }

    private void parseThreadList(JSONArray array) {
        if (array == null || array.length() == 0) {
            isThreadListNull = true;
            return;
        }
        topList = new ArrayList<PostItem>();
        platList = new ArrayList<PostItem>();
        // Counts every displayorder "1" item, including ones not kept, so only the first three
        // pinned threads are added.
        int count = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            PostItem item = new PostItem();
            item.setIsAllPost(isLoadAllPost);
            item.getPostHotList(obj);
            // Items whose displayorder is neither "1" nor "0" go into neither list.
            if ("1".equals(item.getDisplayorder())) {
                item.setType(4);
                // 置顶帖最多显示 3 条
                if ((++count) < 4) {
                    topList.add(item);
                }
            } else if ("0".equals(item.getDisplayorder())) {
                item.setType(3);
                platList.add(item);
            }
        }
        // Pinned threads come before normal ones. Example: displayorders 1,0,1,1,1,0 give three
        // pinned then two normal, and the fourth pinned item is dropped.
        if (topList.size() > 0) {
            list.addAll(topList);
        }
        if (platList.size() > 0) {
            list.addAll(platList);
        }
    }

    public List<PostItem> getList() {
        return list;
    }

    /**
     * Missing keys give empty strings through optString, while a null forum leaves every field
     * null.
     */
    private void parseFromData(JSONObject form) {
        if (form != null) {
            fid = form.optString("fid");
            icon = form.optString("icon");
            name = form.optString("name");
            threads = form.optString("threads");
            threadcount = form.optString("threadcount");
            posts = form.optString("posts");
            formhash = form.optString("formhash");
            favtimes = form.optString("favtimes");
            tpp = form.optString("tpp");
            favid = form.optString("favid");
        }
    }

    public String getFavtimes() {
        return favtimes;
    }

    public String getFid() {
        return fid;
    }

    public String getIcon() {
        return icon;
    }

    public String getFormhash() {
        return formhash;
    }

    public String getPosts() {
        return posts;
    }

    /**
     * Returns 0 for null or empty text; non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getTpp() {
        return !TextUtils.isEmpty(tpp) ? Integer.parseInt(tpp) : 0;
    }

    public int getThreads() {
        return !TextUtils.isEmpty(threads) ? Integer.parseInt(threads) : 0;
    }

    public int getThreadcount() {
        return !TextUtils.isEmpty(threadcount) ? Integer.parseInt(threadcount) : 0;
    }

    public String getFavid() {
        return favid;
    }

    public String getName() {
        return name;
    }

    public boolean isThreadListNull() {
        return isThreadListNull;
    }

}

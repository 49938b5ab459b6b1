/*
 * Parses a park feed response into ParkData posts. Pinned posts from data.nail go into
 * parkTopList, and regular posts from data.post go into parkList, both through parseDetailJson. A
 * base code other than 0 becomes -1 and nothing is parsed. getParkList(1) puts the pinned posts in
 * front of the regular ones, and getLastRid/getLastZid read whatever entry is last in parkList at
 * that moment.
 */
package cn.com.galvevio.sports.park.request.parser;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.park.bean.CommentBean;
import cn.com.galvevio.sports.park.bean.ImageBean;
import cn.com.galvevio.sports.park.bean.ParkData;
import cn.com.galvevio.sports.park.bean.WebLinkBean;
import cn.com.galvevio.sports.parser.BaseParser;

import common.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkFeedParser extends BaseParser {
    /**
     * Regular posts; once getParkList(1) has run, the pinned posts sit at its front as well.
     */
    private ArrayList<ParkData> parkList = new ArrayList<>();
    private ArrayList<ParkData> parkTopList = new ArrayList<>();

    /**
     * Appends one ParkData to into for each object in array; a null array adds nothing.
     */
    private void parseDetailJson(@NonNull ArrayList<ParkData> into, JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject root = array.optJSONObject(i);
            if (root == null) {
                continue;
            }
            ParkData data = new ParkData();
            data.displayTpl = root.optString("display_tpl");
            data.uid = root.optString("uid");
            data.zid = root.optString("zid");
            data.rid = root.optString("rid");
            data.zanId = root.optString("praid");
            data.avatar = root.optString("avatar");
            data.nickname = root.optString("screen");
            data.time = root.optString("ct");
            data.city = root.optString("place");
            // Any value other than "0" counts as true, including "" when the key is absent, since
            // optString returns "" then; isVote is true for any non-empty votid.
            data.isTop = !root.optString("isfix").equals("0");
            data.isVote = !root.optString("votid").isEmpty();
            data.isZan = !root.optString("lus").equals("0");
            ArrayList<String> topicList = new ArrayList();
            JSONArray topicArray = root.optJSONArray("pop");
            if (topicArray != null && topicArray.length() > 0) {
                for (int j = 0; j < topicArray.length(); j++) {
                    // Each topic is wrapped with a trailing space, so "football" becomes
                    // "#football# ".
                    topicList.add("#"+ topicArray.optString(j)+"# ");
                }
            }
            data.topicList = topicList;

            JSONArray jsonArray = root.optJSONArray("imgs");
            ArrayList<ImageBean> imageList = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject imgJson = jsonArray.optJSONObject(j);
                    if (imgJson == null) {
                        continue;
                    }
                    ImageBean bean = new ImageBean();
                    String heightStr = imgJson.optString("height");
                    // An image missing height, width, url or key is dropped; a non-numeric size
                    // throws NumberFormatException, which parseJson catches, ending parsing of all
                    // later entries.
                    if (TextUtils.isEmpty(heightStr)) {
                        continue;
                    }
                    bean.height = Integer.parseInt(heightStr);
                    String widthStr = imgJson.optString("width");
                    if (TextUtils.isEmpty(widthStr)) {
                        continue;
                    }
                    bean.width = Integer.parseInt(widthStr);
                    bean.url = imgJson.optString("url");
                    if (TextUtils.isEmpty(bean.url)) {
                        continue;
                    }
                    bean.key = imgJson.optString("key");
                    if (TextUtils.isEmpty(bean.key)) {
                        continue;
                    }
                    bean.mimetype = imgJson.optString("mimetype");
                    JSONObject largeImgJson = imgJson.optJSONObject("large");
                    if (largeImgJson != null) {
                        ImageBean.LargeImage largeImg = new ImageBean.LargeImage();
                        // size values are only validated, not stored
                        String heightStr1 = largeImgJson.optString("height");
                        if (!TextUtils.isEmpty(heightStr1)) {
                            Integer.parseInt(heightStr1);
                        }
                        String widthStr1 = largeImgJson.optString("width");
                        if (!TextUtils.isEmpty(widthStr1)) {
                            Integer.parseInt(widthStr1);
                        }
                        // Of the large variant only the url is stored, and only when it is
                        // non-empty.
                        String urlStr = largeImgJson.optString("url");
                        if (!TextUtils.isEmpty(urlStr)) {
                            largeImg.url = urlStr;
                        }
                        String keyStr = largeImgJson.optString("key");
                        if (!TextUtils.isEmpty(keyStr)) {
                        }
                        bean.large = largeImg;
                    }
                    imageList.add(bean);
                }
            }

            data.imageList = imageList;

            // The "kte" object becomes a link card, with its "url" field stored as pic.
            JSONObject web = root.optJSONObject("kte");
            if (web != null) {
                WebLinkBean webLinkBean = new WebLinkBean();
                webLinkBean.title = web.optString("title");
                webLinkBean.pic = web.optString("url");
                webLinkBean.link = web.optString("link");
                data.webBean = webLinkBean;
            }
            data.text = root.optString("sirup");
            // Removes every U+FFFC object replacement character from the post text.
            data.text = data.text.replaceAll("\\uFFFC", "").replaceAll("\\ufffc", "");
            data.zan = root.optString("lcnt");
            JSONObject commentJson = root.optJSONObject("cmnt");
            if (commentJson != null) {
                CommentBean commentBean = new CommentBean();
                commentBean.count = commentJson.optString("ccnt");
                commentBean.newsid = commentJson.optString("newsid");
                commentBean.channel = commentJson.optString("channel");
                data.commentBean = commentBean;
            }
            // Each post gets non-null topicList and imageList, which are empty when the JSON has
            // none.
            into.add(data);
        }
    }

    private void parseJson(JSONObject dataObj) {
        // Clearing first makes each parse replace earlier results; a null data object leaves both
        // lists empty and the code unchanged.
        parkList.clear();
        parkTopList.clear();
        if (dataObj == null) {
            return;
        }
        // An exception keeps the posts already added but skips the rest, and a failure in "nail"
        // also skips "post".
        try {
            if (dataObj.has("nail")) {
                JSONArray topArray = dataObj.optJSONArray("nail");
                parseDetailJson(parkTopList, topArray);
            }
            JSONArray array = dataObj.optJSONArray("post");
            parseDetailJson(parkList, array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when parkList is empty; after getParkList(1) with no regular posts, the last
     * entry is a pinned one.
     */
    public String getLastRid() {
        if(parkList.isEmpty()){
            return "";
        }
        return parkList.get(parkList.size()-1).rid;
    }

    public String getLastZid(){
        if(parkList.isEmpty()){
            return "";
        }
        return parkList.get(parkList.size()-1).zid;
    }
    /**
     * Page 1 inserts the pinned posts at index 0 of parkList itself; with 2 pinned and 10 regular
     * it returns 12 entries with the pinned at 0 and 1, and each further call with 1 inserts them
     * again.
     */
    public ArrayList<ParkData> getParkList(int page) {
        if (page == 1) {
            parkList.addAll(0, parkTopList);
        }
        return parkList;
    }

    /**
     * Equals the number of leading pinned entries in the page-1 list.
     */
    public int getTopItemCount(){
        return parkTopList.size();
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        LogUtils.log(data);
        if (getCode() == 0) {
            JSONObject dataObj = getObj().optJSONObject("data");
            parseJson(dataObj);
        } else {
            // Any non-zero base code is collapsed to -1, so the original code is not kept.
            setCode(-1);
        }
    }

}

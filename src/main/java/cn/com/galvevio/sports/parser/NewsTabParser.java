/*
 * Parses the news tab response into a list of NewsTab. When the base code is 0, parse reads
 * "data": a "univ" section alone fills the list; otherwise "inte" tabs and then "diff" tabs are
 * appended. Three fixed tabs are then put at the front when absent. readCache falls back to a
 * bundled asset when the base cache is empty. getList returns the same list object that later
 * parses clear and refill; it is null until a parse finds a "data" object.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import custom.android.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻TAB接口解析
 */
public class NewsTabParser extends BaseParser {
    private List<NewsTab> mList;

    @Override
    public void parse(String string) {
        super.parse(string);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    @Override
    public String readCache() {
        String cache = super.readCache();
        if (TextUtils.isEmpty(cache)) {
            cache = FileUtil.getFromAsset(SportsApp.getContext(), "protocol/newstabs");
        }
        return cache;
    }

    private void parseData(JSONObject obj) {
        if (obj == null) {
            // A missing "data" object marks the parse as failed and leaves mList as it was.
            setCode(-1);
        }
        else {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            else {
                mList.clear();
            }

            if (obj.has("univ")) {
                // Fills mList in place through the parameter, so the return value is not needed
                // here.
                parseDetail(obj, "univ", mList);
            } else {
                if (obj.has("inte")) {
                    mList.addAll(parseDetail(obj, "inte", new ArrayList<NewsTab>()));
                }

                if (obj.has("diff")) {
                    mList.addAll(parseDetail(obj, "diff", new ArrayList<NewsTab>()));
                }
            }

            // check if has topic/hot/recommend
            boolean isHadHot = false;
            boolean isHadRecommend = false;
            boolean isHadTopic = false;
            for (NewsTab tab : mList) {
                if (tab.getChannelId().equals("1009")) {
                    isHadHot = true;
                } else if (tab.getChannelId().equals("2L")) {
                    isHadRecommend = true;
                }
                else if (tab.getChannelId().equals("0003")) {
                    isHadTopic = true;
                }
            }
            // Each insert goes to index 0, so after all three the order is 1009, then 2L, then
            // 0003, then the parsed tabs. For example, a data object with no tabs yields exactly
            // those three.
            if (!isHadTopic) {
                mList.add(0,
                        new NewsTab("专栏", "0003"));
            }
            if (!isHadRecommend) {
                mList.add(0,
                        new NewsTab("推荐", "2L"));
            }
            if (!isHadHot) {
                mList.add(0, new NewsTab("热门", "1009"));
            }
        }
    }

    /**
     * Appends one NewsTab per element of the section's "news" array to the given list and returns
     * that list. A missing or empty array adds nothing.
     */
    private List<NewsTab> parseDetail(JSONObject obj, String name, List<NewsTab> mList) {
        JSONObject parentObj = obj.optJSONObject(name);
        if (parentObj.has("news")) {
            JSONArray newsArr = parentObj.optJSONArray("news");
            if (newsArr != null && newsArr.length() > 0) {
                for (int i = 0; i < newsArr.length(); ++i) {
                    JSONObject tabObj = newsArr.optJSONObject(i);
                    mList.add(new NewsTab(tabObj));
                }
            }
        }
        return mList;
    }

    public List<NewsTab> getList() {
        return mList;
    }

}

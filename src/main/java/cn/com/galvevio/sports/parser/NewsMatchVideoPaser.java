package cn.com.galvevio.sports.parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻数据解析类
 */
public class NewsMatchVideoPaser extends NewsProjectParser {

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    private void parseData(JSONArray ja) {
        // A missing or empty array gives code -3 and a no-content message rather than success.
        if (ja == null || ja.length() == 0) {
            setCode(-3);
            setMsg("暂时没有相关内容");
            return;
        }
        JSONObject jo;
        DisplayItem fi;
        DisplayNews news;
        for (int i = 0; i < ja.length(); i++) {
            jo = ja.optJSONObject(i);
            news = new DisplayNews();
            news.parseMatchVideoCollect(jo);
            fi = new DisplayItem(1, news);
            feed.add(fi);
        }
    }


}

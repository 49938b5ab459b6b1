/*
 * Parses the comment host reply into a host item from "data.info" and a news item from
 * "data.news". The base parse sets the code first. Only a code of 0 leads on to parseData, which
 * may then lower the code to -3 when no host is named, while still filling both items.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * {data=
 * {info={match_id=268,
 * id=match_id,
 * title=球探,
 * liver=null,
 * liverpic=null,
 * count=0},
 * news={id=6,
 * type=1,
 * author=nba_live,
 * content=19679037,
 * datetime=2015-03-07 00:28:38,
 * extend={thumb=http://n.sinaimg.cn/201503/transform/20150307/oclA-clfnnmp1867162.jpg,
 * pic=20150307_4_5_1,
 * time=2015-03-07 00:28:38,
 * url=null,
 * msg=南爵士客场大胜62分，戴维斯暴扣2>>,
 * pid=133,
 * weiboid=19679037,
 * repost=null,
 * comment=null}}},
 * desc=null,
 * code=0}
 */
public class CommentCompereParser extends BaseParser {
    private CommentCompereItem compereItem;
    private CommentNewsItem newsItem;

    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONObject dataObj = getObj().optJSONObject("data");
            parseData(dataObj);
        }
    }

    private void parseData(JSONObject data) {
        if (null != data) {
            compereItem = new CommentCompereItem();
            compereItem.parse(data.optJSONObject("info"));
            // Both tests are needed: a missing info object or liver key leaves liver null, which
            // getLiver turns into "", while a JSON null becomes the text "null" through optString
            // and passes the empty test. Either way the code becomes -3.
            if (TextUtils.isEmpty(compereItem.getLiver()) || (null != data.optJSONObject("info") && data.optJSONObject("info").isNull("liver"))) { // 没有主持人
                setCode(-3);
            }

            // The news item is still built after a -3 code, so getNewsItem can hold data even when
            // there is no host.
            newsItem = new CommentNewsItem();
            newsItem.parse(data.optJSONObject("news"));

        }

    }

    public CommentCompereItem getCompereItem() {
        return compereItem;
    }

    public CommentNewsItem getNewsItem() {
        return newsItem;
    }

}

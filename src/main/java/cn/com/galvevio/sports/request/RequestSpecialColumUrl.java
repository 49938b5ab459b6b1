package cn.com.galvevio.sports.request;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Requests of the special columns (专栏): the list of all columns and the news of one column, paged by the
 * time of its last news. The caller queues the request (HttpUtil.addRequest).
 */
public class RequestSpecialColumUrl extends RequestUrl {

    private static final String URL_COLUMNS = "http://saga.sports.galvevio.com.cn/api/news/zl?";
    private static final String URL_COLUMN_NEWS = "http://saga.sports.galvevio.com.cn/api/news/get_zl_news?";

    /** Every special column. */
    public static Request<BaseParser> getScAllList(BaseParser parser, OnProtocolTaskListener listener) {
        String url = format(URL_COLUMNS, getBaseParms());
        Config.i(url);
        return new SportRequest(url, parser, listener);
    }

    /** A page of a column's news: the newest without end_time, else those before it. */
    public static Request<BaseParser> getScDetailById(String id, String endTime, BaseParser parser,
            OnProtocolTaskListener listener) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("id", id));
        if (endTime != null && endTime.length() > 0) {
            params.add(new BasicNameValuePair("end_time", endTime));
        }
        String url = format(URL_COLUMN_NEWS, params);
        Config.i(url);
        return new SportRequest(url, parser, listener);
    }
}

package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.Variable;

import com.android.volley.Request;

import custom.android.util.Config;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Requests of the special columns (专栏): the list of all columns, the news of one column, paged by the
 * time of its last news, and the user's subscriptions (list, subscribe, cancel). The caller queues the
 * request (HttpUtil.addRequest).
 */
public class RequestSpecialColumUrl extends RequestUrl {

    private static final String URL_COLUMNS = "http://saga.sports.galvevio.com.cn/api/news/zl?";
    private static final String URL_COLUMN_NEWS = "http://saga.sports.galvevio.com.cn/api/news/get_zl_news?";
    private static final String URL_MY_COLUMNS = "http://saga.sports.galvevio.com.cn/api/news/zl_my?";
    private static final String URL_SUBSCRIBE = "http://saga.sports.galvevio.com.cn/api/news/zl_sub?";
    private static final String URL_UNSUBSCRIBE = "http://saga.sports.galvevio.com.cn/api/news/zl_unsub?";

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

    /** The columns the user (signed-in account, else this device) subscribes to, each with its unread count. */
    public static Request<BaseParser> getSpecialColumnList(BaseParser parser, OnProtocolTaskListener listener) {
        return userRequest(URL_MY_COLUMNS, null, parser, listener);
    }

    /** Subscribes the user to the columns of these ids. */
    public static Request<BaseParser> subSpecialColumn(List<String> ids, BaseParser parser, OnProtocolTaskListener listener) {
        return userRequest(URL_SUBSCRIBE, ids, parser, listener);
    }

    /** Ends the user's subscription to the columns of these ids. */
    public static Request<BaseParser> cancelSubScript(List<String> ids, BaseParser parser, OnProtocolTaskListener listener) {
        return userRequest(URL_UNSUBSCRIBE, ids, parser, listener);
    }

    private static Request<BaseParser> userRequest(String address, List<String> ids, BaseParser parser,
            OnProtocolTaskListener listener) {
        List<NameValuePair> params = getBaseParms();
        params.add(new BasicNameValuePair("did", Variable.getInstance().getDeviceId()));
        if (WeiboModel.getInstance().isLogin()) {
            params.add(new BasicNameValuePair("uid", WeiboModel.getInstance().getWeiboToken().getUid()));
        }
        if (ids != null) {
            params.add(new BasicNameValuePair("ids", TextUtils.join(",", ids)));
        }
        String url = format(address, params);
        Config.i(url);
        return new SportRequest(url, parser, listener);
    }
}

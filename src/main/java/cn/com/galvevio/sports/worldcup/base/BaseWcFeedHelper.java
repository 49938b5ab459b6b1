/*
 * Sends world-cup feed requests and hands parsed beans to a caller's callback. Each call wraps the
 * callback in a listener that holds the Context only weakly, builds a SportRequest whose parser is
 * a BaseWcFeedParser for the requested bean class, queues it with HttpUtil and returns it. Once
 * the response is parsed, the listener passes the bean on only if the context is still live and
 * the parsed code is 0.
 */
package cn.com.galvevio.sports.worldcup.base;

import android.content.Context;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 世界杯Feed 网络请求辅助类
 */
public class BaseWcFeedHelper {

    public static <T extends BaseWcFeedBean> SportRequest handleRequest(Context context, String url, Class<T> clazz, WcFeedReqCallback<T> callback) {
        MyOnProtocolTaskListener protocolTaskListener = new MyOnProtocolTaskListener(context, callback);
        SportRequest sportRequest = new SportRequest(url, new BaseWcFeedParser(clazz), protocolTaskListener);
        HttpUtil.addRequest(sportRequest);
        return sportRequest;
    }

    public static <T extends BaseWcFeedBean> SportRequest handlePostRequest(Context context, String requestBody, String url, Class<T> clazz, WcFeedReqCallback<T> callback) {
        MyOnProtocolTaskListener protocolTaskListener = new MyOnProtocolTaskListener(context, callback);
        SportRequest sportRequest = new SportRequest(url, requestBody, new BaseWcFeedParser(clazz), protocolTaskListener);
        HashMap<String, String> map = new HashMap<>();
        // Only the POST variant adds a Referer header; the GET variant sends none.
        map.put("Referer", "http://sports.portal.example");
        sportRequest.setHeader(map);
        HttpUtil.addRequest(sportRequest);
        return sportRequest;
    }

    static class MyOnProtocolTaskListener<T extends BaseWcFeedBean> implements OnProtocolTaskListener {
        /**
         * Weak, so a queued request does not keep an Activity or other Context reachable after it
         * is closed.
         */
        private WeakReference<Context> contextWeakReference;
        private WcFeedReqCallback<BaseWcFeedBean> callback;

        MyOnProtocolTaskListener(Context context, WcFeedReqCallback<BaseWcFeedBean> callback) {
            this.contextWeakReference = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        public void onProgressUpdate(BaseParser parser) {
            // The weak reference may already be cleared, in which case AppUtils.assertIsDestory
            // receives null; whenever it returns true the result is dropped.
            if (AppUtils.assertIsDestory(this.contextWeakReference.get())) return;
            BaseWcFeedParser mParser = (BaseWcFeedParser) parser;

            // A non-zero code or a null callback ends here silently, so callers are never told
            // about a failure.
            if (mParser.getCode() == 0 && callback != null) {
                callback.onCallBack(mParser.getData());
            }
        }
    }

    public interface WcFeedReqCallback<T extends BaseWcFeedBean> {
        void onCallBack(T data);
    }
}

/*
 * Sends collect and cancel-collect requests for news and video items and reports each outcome
 * through a callback. Each public method checks its input, encodes form parameters with
 * HttpUtil.format, and wraps them in an SDKSportRequest together with a parser and a listener. The
 * request is then queued with HttpUtil.addRequest, so results arrive asynchronously. A response
 * code of 0 counts as success, and a successful collect passes on the server's rec_id, which is
 * the id the cancel methods take. Invalid input returns silently and the listener is never called.
 */
package com.lorlator.comment;

import android.text.TextUtils;

import com.base.bean.NameValuePair;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectUtil {

    /**
     * SUCCESS and FAILED are the status values passed to both listener interfaces.
     */
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private static final String URL_COLLECT_NEWS = "http://collect-api.example/user/api/set/like";
    private static final String URL_COLLECT_VIDEO = "http://collect-api.example/user/api/set/like_video";
    private static final String URL_CANCEL_COLLECT = "http://collect-api.example/user/api/set/unlike";


    /**
     * On success, status is SUCCESS with the record id. On failure, status is FAILED with the
     * server message, null when there was no parser result, and an empty id.
     */
    public interface OnCollectListener {
        void collect(int status, String msg, String collectId);
    }

    public static void collectNews(String newsId, String docId, final OnCollectListener listener) {
        // An empty newsId or a null listener returns without sending anything. docId is not
        // checked and is sent as given.
        if (TextUtils.isEmpty(newsId) || listener == null) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("newsId", newsId));
        params.add(new NameValuePair("docId", docId));
        String content = HttpUtil.format(params, true);

        SDKSportRequest<CollectParser> req = new SDKSportRequest<>(
                URL_COLLECT_NEWS,
                content,
                new CollectParser(),
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser result) {
                        if (result != null && result.getCode() == 0) {
                            String collectId = "";
                            if (result instanceof CollectParser) {
                                // collectId stays empty if the result is not a CollectParser, so
                                // success can be reported with an empty id.
                                collectId = ((CollectParser) result).rec_id;
                            }
                            listener.collect(SUCCESS, "收藏成功", collectId);
                        } else {
                            // The failure message comes from the parser, or is null when no result
                            // object arrived.
                            listener.collect(FAILED, result != null ? result.getMsg() : null, "");
                        }
                    }
                });
        HttpUtil.addRequest(req);
    }

    /**
     * Follows the same flow as collectNews, but posts to the video endpoint and sends only newsId.
     */
    public static void collectVideo(String newsId, final OnCollectListener listener) {
        if (TextUtils.isEmpty(newsId) || listener == null) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("newsId", newsId));
        String content = HttpUtil.format(params, true);

        SDKSportRequest<CollectParser> req = new SDKSportRequest<>(
                URL_COLLECT_VIDEO,
                content,
                new CollectParser(),
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser result) {
                        if (result != null && result.getCode() == 0) {
                            String collectId = "";
                            if (result instanceof CollectParser) {
                                collectId = ((CollectParser) result).rec_id;
                            }
                            listener.collect(SUCCESS, "收藏成功", collectId);
                        } else {
                            listener.collect(FAILED, result != null ? result.getMsg() : null, "");
                        }
                    }
                });
        HttpUtil.addRequest(req);
    }

    public interface OnCancelCollectListener {
        void cancelCollect(int status, String msg);
    }

    /**
     * Wraps the single id in a list so single and batch cancels share one request path.
     */
    public static void cancelCollect(String collectId, OnCancelCollectListener listener) {
        if (TextUtils.isEmpty(collectId) || listener == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(collectId);
        cancelCollect(ids, listener);
    }

    public static void cancelCollect(List<String> ids, final OnCancelCollectListener listener) {
        if (ids == null || ids.isEmpty() || listener == null) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // Joins the non-empty ids with commas without leaving doubled separators: ["a", "", "b"]
        // becomes "a,b". If every id is empty, the request still goes out with an empty id value.
        for (int i = 0, size = ids.size(); i < size; ++i) {
            String id = ids.get(i);
            if (TextUtils.isEmpty(id))
                continue;
            if (sb.length() > 0)
                sb.append(",");
            sb.append(id);
        }
        params.add(new NameValuePair("id", sb.toString()));
        String content = HttpUtil.format(params, true);

        SDKSportRequest<BaseParser> req = new SDKSportRequest<>(
                URL_CANCEL_COLLECT,
                content,
                new BaseParser(),
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser result) {
                        if (result != null && result.getCode() == 0) {
                            listener.cancelCollect(SUCCESS, "已取消收藏");
                        } else {
                            listener.cancelCollect(FAILED, result != null ? result.getMsg() : null);
                        }
                    }
                });
        HttpUtil.addRequest(req);
    }


    /**
     * Extends the base parse with the record id of a new collect entry. rec_id is read only when
     * the base code is 0, and it stays "" on other codes or on a JSON error.
     */
    private static class CollectParser extends BaseParser {
        public String rec_id = "";

        @Override
        public void parse(String data) {
            super.parse(data);
            if (getCode() == 0) {
                try {
                    JSONObject object = new JSONObject(getResponseJSON());
                    // optString yields an empty string when rec_id is absent, so callers get ""
                    // rather than null.
                    rec_id = object.optString("rec_id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}

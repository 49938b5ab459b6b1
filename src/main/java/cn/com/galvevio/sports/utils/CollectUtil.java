/*
 * Sends like and unlike requests for items and reports each outcome to a caller callback. Each
 * public path builds a form-encoded body and wraps it in a ParserRequest with a parser and an
 * anonymous ParserCallback. It adds Referer and Cookie headers, the cookie carrying the account's
 * SUB token, then queues the request through HttpUtil. Callbacks get result type 1 when the parser
 * reports code 0 and 2 otherwise. CollectParser pulls rec_id out of a successful like response so
 * the like paths can return it, and cancelCollect funnels into unlikeAll.
 */
package cn.com.galvevio.sports.utils;

import android.text.TextUtils;


import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.ParserRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectUtil {

    /**
     * Each URL is the prefix joined to a path, and the combined value stays fixed for the life of
     * the class.
     */
    private static final String likeUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/set/like";
    private static final String likeVideoUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/set/like_video";
    private static final String unlikeUrl = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/user/api/set/unlike";

    /**
     * Returns without any callback when id is empty or callback is null; docId is not checked.
     */
    public static void collect(String id, String docId, final IdCallback callback) {
        if (!TextUtils.isEmpty(id) && callback != null) {
            List<NameValuePair> pairs = new ArrayList();
            pairs.add(new BasicNameValuePair("newsId", id));
            pairs.add(new BasicNameValuePair("docId", docId));
            String param;
            // Example: id "123" and docId "abc" give the body "newsId=123&docId=abc".
            param = URLEncodedUtils.format(pairs, "UTF-8");
            ParserRequest parsedRequest = new ParserRequest(likeUrl, param, new CollectParser(), new ParserCallback() {
                @Override
                public void onProgressUpdate(BaseParser baseParser) {
                    // Success needs both a parser and code 0; a null parser is treated as failure.
                    if (baseParser != null && baseParser.getCode() == 0) {
                        String id = "";
                        // If a parser of another type arrived, the reported id would stay "".
                        if (baseParser instanceof CollectParser) {
                            id = ((CollectParser)baseParser).rec_id;
                        }
                        callback.onResultWithId(1, "", id);
                    } else {
                        // On failure the id is always "" and the message falls back to "" when no
                        // parser exists.
                        callback.onResultWithId(2, baseParser != null ? baseParser.getMsg() : "", "");
                    }
                }
            });
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Referer", "http://sports.galvevio.com.cn");
            // The token is read when the request is built, so a later login change does not affect
            // an already queued request.
            headers.put("Cookie", "SUB="+ AccountUtils.getSubToken());
            parsedRequest.setHeader(headers);
            // The callback fires later from the queued request's processing, never before this
            // method returns.
            HttpUtil.addRequest(parsedRequest);
        }
    }

    /**
     * Video variant: posts only newsId to the video endpoint and reports through
     * FavoriteIdCallback with the same 1/2 convention.
     */
    public static void collect(String id, final FavoriteIdCallback callback) {
        if (!TextUtils.isEmpty(id) && callback != null) {
            List<NameValuePair> pairs = new ArrayList();
            pairs.add(new BasicNameValuePair("newsId", id));
            String param;
            param = URLEncodedUtils.format(pairs, "UTF-8");
            ParserRequest parsedRequest = new ParserRequest(likeVideoUrl, param, new CollectParser(), new ParserCallback() {
                @Override
                public void onProgressUpdate(BaseParser baseParser) {
                    if (baseParser != null && baseParser.getCode() == 0) {
                        String id = "";
                        if (baseParser instanceof CollectParser) {
                            id = ((CollectParser)baseParser).rec_id;
                        }
                        callback.onResult(1, "", id);
                    } else {
                        callback.onResult(2, baseParser != null ? baseParser.getMsg() : "", "");
                    }
                }
            });
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Referer", "http://sports.galvevio.com.cn");
            headers.put("Cookie", "SUB="+ AccountUtils.getSubToken());
            parsedRequest.setHeader(headers);
            HttpUtil.addRequest(parsedRequest);
        }
    }

    public static void unlikeAll(List<String> ids, final SimpleCallback callback) {
        if (ids != null && !ids.isEmpty() && callback != null) {
            List<NameValuePair> pairs = new ArrayList();
            StringBuilder param = new StringBuilder();
            // Null or empty ids are skipped. For example, ["a", "", "b"] joins to "a,b".
            for (int counter = 0, length = ids.size(); counter < length; counter++) {
                String id = ids.get(counter);
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                // Adds a comma only before the second and later kept ids, so the list has no
                // leading comma.
                if (param.length() > 0) {
                    param.append(",");
                }
                param.append(id);
            }
            pairs.add(new BasicNameValuePair("", param.toString()));
            // format percent-encodes the commas, so "a,b" is sent as "a%2Cb".
            String postData = URLEncodedUtils.format(pairs, "UTF-8");
            // A plain BaseParser is enough here because the unlike result carries only code and
            // message.
            ParserRequest parsedRequest = new ParserRequest(unlikeUrl, postData, new BaseParser(), new ParserCallback() {
                @Override
                public void onProgressUpdate(BaseParser baseParser) {
                    if (baseParser != null && baseParser.getCode() == 0) {
                        callback.onResult(1, "");
                    } else {
                        callback.onResult(2, baseParser != null ? baseParser.getMsg() : "");
                    }
                }
            });
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Referer", "http://sports.galvevio.com.cn");
            headers.put("Cookie", "SUB="+ AccountUtils.getSubToken());
            parsedRequest.setHeader(headers);
            HttpUtil.addRequest(parsedRequest);
        }
    }

    /**
     * The guard matches unlikeAll's needs for a one-item list, so an empty id or null callback
     * returns with no callback.
     */
    public static void cancelCollect(final String id, final SimpleCallback callback) {
        if (!TextUtils.isEmpty(id) && callback != null) {
            List<String> ids = new ArrayList<>();
            ids.add(id);
            unlikeAll(ids, callback);
        }
    }

    public interface IdCallback {
        void onResultWithId(int resultType, String moreinfo, String id);
    }

    public interface SimpleCallback {
        void onResult(int resultType, String moreinfo);
    }

    public interface FavoriteIdCallback {
        void onResult(int resultType, String moreinfo, String favoriteId);
    }

    /**
     * Adds no methods, so any implementation can be passed wherever a SimpleCallback is expected.
     */
    public interface CollectResultCallback extends SimpleCallback {
    }

    /**
     * Runs the base parse first, then reads rec_id only when that parse left code 0; optString
     * yields "" when the key is absent.
     */
    private static class CollectParser extends BaseParser {

        public String rec_id = "";

        @Override
        public void parse(String s) {
            super.parse(s);
            if (getCode() == 0) {
                try {
                    JSONObject obj = new JSONObject(getResponseJSON());
                    rec_id = obj.optString("rec_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Singleton that sends the article page's comment calls: comment list pages, reply pages and
 * praise (like) posts, each reporting back through a ResponseListener. List and reply calls keep
 * their latest SportRequest in a field, so a new call of the same kind cancels the previous one if
 * its response has not been delivered yet. Both of those send a SUB-token cookie. Praise either
 * runs a ProtocolTask on a request from CommentApi when no url is given, or posts form parameters
 * to the given url. In both praise paths the listener gets only the response code, wrapped in
 * MyStatusBean and turned into JSON.
 */
package com.sina.news.article.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.request.CommentApi;
import cn.com.galvevio.sports.parser.CommentListParser;
import cn.com.galvevio.sports.parser.CommentReplyListParser;

import com.base.bean.BaseBean;
import com.base.log.Config;
import com.sina.news.article.VoteCacheManager;
import com.sina.news.article.util.JsonUtils;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.ProtocolTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class CommentRequest {

    /**
     * Latest comment list request; requestCommentList reads it to cancel an undelivered one before
     * replacing it.
     */
    private SportRequest commentListRequest;
    /**
     * Latest reply request; requestCommentReplies handles it the same way.
     */
    private SportRequest replyRequest;

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final CommentRequest INSTANCE = new CommentRequest();
    }

    public static CommentRequest getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds the reply URL and queues a CommentReplyListParser request. The raw parser goes to the
     * listener unchanged, so the caller checks its type and code.
     */
    public void requestCommentReplies(String newsChannel, String mid, String pid, String sourceComment, final ResponseListener<BaseParser> listener) {
        final String url;
        // An empty sourceComment passes "" and 20 to buildCommentInfoUrl. A non-empty one passes
        // itself and 15.
        if (TextUtils.isEmpty(sourceComment)) {
            url = CommentApi.buildCommentInfoUrl(newsChannel, mid, pid, "", 20);
        } else {
            url = CommentApi.buildCommentInfoUrl(newsChannel, mid, pid, sourceComment, 15);
        }
        OnProtocolTaskListener listener1 = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser basebean) {
                listener.onResponse(basebean);
            }
        };

        // An earlier reply request that has not delivered is cancelled here, because overwriting
        // the field would leave no way to reach it.
        if (replyRequest != null && !replyRequest.hasHadResponseDelivered()) {
            replyRequest.cancel();
        }
        replyRequest = new SportRequest<>(url, new CommentReplyListParser(), listener1);
        Map<String, String> headers = new HashMap<String, String>(1);
        // The header sends only the SUB token plus sso_domain, not the full domain cookie that
        // praiseComment uses.
        headers.put("Cookie", "SUB=" + SportsCookiesUtil.getSubToken(".portal.example") + ";sso_domain=.portal.example");
        replyRequest.setHeader(headers);
        HttpUtil.addRequest(replyRequest);
    }
    /**
     * The replies of comment pid after lastId, handed back as the JSON of the reply data ("{}" on
     * failure), as the page's reply list reads it.
     */
    public void loadReplies(String pid, String lastId, String newsChannel, String mid, final ResponseListener<String> listener) {
        // lastId is passed in as sourceComment, so an empty lastId takes the 20 branch of
        // requestCommentReplies.
        requestCommentReplies(newsChannel, mid, pid, lastId, new ResponseListener<BaseParser>() {
            @Override
            public void onResponse(BaseParser response) {
                String json = "{}";
                // Code 0 is the only success case. Any other code or parser type leaves the
                // default "{}".
                if (response instanceof CommentReplyListParser && response.getCode() == 0) {
                    json = JsonUtils.toJson(((CommentReplyListParser) response).getReplyData());
                }
                listener.onResponse(json);
            }
        });
    }

    /**
     * Single-method callback through which each request in this class hands back its result.
     */
    public interface ResponseListener<T> {
        public void onResponse(T t);
    }

    /**
     * 请求点赞
     */
    public void requestPraise(String mid, String newsId, String type, final ResponseListener<String> listener) {
        // CommentApi.buildAgreeRequest takes type, newsId, mid in that order, not the order of
        // this method's parameters.
        BaseParser baseParser = new BaseParser();
        baseParser.setHttpUriRequest(CommentApi.buildAgreeRequest(type, newsId, mid));
        ProtocolTask protocolTask = new ProtocolTask();
        protocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser response) {
                Config.e("requestPraise: " + response.getCode());
                // The listener receives the JSON of a bean that holds nothing but the response
                // code.
                MyStatusBean bean = new MyStatusBean();
                bean.setStatus(response.getCode());
                String json = JsonUtils.toJson(bean);
                listener.onResponse(json);
            }
        });
        protocolTask.execute(baseParser);
    }

    /**
     * An empty url falls back to requestPraise. Otherwise the form is posted to url with a Referer
     * and the domain cookie.
     */
    public void praiseComment(String url, final String mid, String type, String newsId, final ResponseListener<String> listener) {
        if (TextUtils.isEmpty(url)) {
            requestPraise(mid, type, newsId, listener);
        } else {
            // Marks mid as praised in the vote cache before the request is sent, whatever its
            // result turns out to be.
            VoteCacheManager.getInstance().saveAsync(mid, new VoteCacheManager.Callback2() {
                @Override
                public void onComplete() {
                    Config.d("mid = " + mid + ", 设置已点赞");
                }
            });
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // An empty channel type defaults to "ty".
            if (TextUtils.isEmpty(type))
                type = "ty";
            nameValuePairs.add(new BasicNameValuePair("channel", type));
            nameValuePairs.add(new BasicNameValuePair("newsid", newsId));
            nameValuePairs.add(new BasicNameValuePair("parent", mid));
            // UTF-8 form encoding of channel, newsid and parent in that order, for example
            // "channel=ty&newsid=...&parent=...".
            String encodeParam = URLEncodedUtils.format(nameValuePairs, "UTF-8");
            OnProtocolTaskListener listener1 = new OnProtocolTaskListener() {

                @Override
                public void onProgressUpdate(BaseParser basebean) {
                    MyStatusBean bean = new MyStatusBean();
                    bean.setStatus(basebean.getCode());
                    String json = JsonUtils.toJson(bean);
                    listener.onResponse(json);
                }
            };
            // encodeParam is handed to SportRequest along with the url; a plain BaseParser is
            // enough because only getCode is read.
            SportRequest sportRequest = new SportRequest(url, encodeParam, new BaseParser(), listener1);
            Map<String, String> params = new HashMap<String, String>(2);
            params.put("Referer", "http://saga.portal.example");
            params.put("Cookie", SportsCookiesUtil.getCookieByDomain(".portal.example"));
            sportRequest.setHeader(params);
            HttpUtil.addRequest(sportRequest);
        }
    }



    /**
     * Carries only the response code into JsonUtils.toJson for praise callbacks.
     */
    class MyStatusBean extends BaseBean {
        /**
         * Response code copied from the parser; this is the only field this class adds.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Same pattern as requestCommentReplies, except that CommentApi builds the URL from parent,
     * sinceId and sourceComment, and a CommentListParser reads the response.
     */
    public void requestCommentList(String newsChannel, String mid, String parent, int sinceId, String sourceComment, final ResponseListener<BaseParser> listener) {
        final String url;
        url = CommentApi.buildDefaultCommentsUrl(newsChannel, mid, parent, sinceId, sourceComment);
        OnProtocolTaskListener listener1 = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser basebean) {
                listener.onResponse(basebean);
            }
        };
        // Cancel-and-replace keeps at most one undelivered list request referenced here.
        if (commentListRequest != null && !commentListRequest.hasHadResponseDelivered()) {
            commentListRequest.cancel();
        }
        commentListRequest = new SportRequest<>(url, new CommentListParser(), listener1);
        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("Cookie", "SUB=" + SportsCookiesUtil.getSubToken(".portal.example") + ";sso_domain=.portal.example");
        commentListRequest.setHeader(headers);
        HttpUtil.addRequest(commentListRequest);
    }

    /**
     * Private so that InstanceHolder makes the only instance.
     */
    private CommentRequest() {}
}

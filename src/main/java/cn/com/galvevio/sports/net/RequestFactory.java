/*
 * Most builders here ask RequestUrl for a request with a null parser and listener and keep only
 * its URL. They pass that URL through urlOf so that DevelopOptionsFragment.rewriteDomain can
 * change the host, then wrap the result in a new SportRequest with the caller's parser and
 * callback. getPlayerCard builds its URL from a map through the inherited format instead, and
 * getSuperTopicRecommend returns an inherited URL constant, not a request. No request is queued
 * here.
 */
package cn.com.galvevio.sports.net;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.request.SportsUrls;

import com.android.volley.Request;
import com.base.log.Config;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The request builders of the newer screens: the URL builders (format, getUpdate, getDemandUrl,
 * getSlideImagesUrl, ...) and the endpoints come from SportsUrls/RequestUrl; the requests here are
 * RequestUrl's endpoints built as com.lorlator requests, which is what these screens queue.
 */
public class RequestFactory extends SportsUrls {

    /**
     * The global config, fetched by the app's major.minor version.
     */
    public static Request<BaseParser> getAllConfig(BaseParser parser, OnProtocolTaskListener callBack) {
        return new SportRequest<BaseParser>(urlOf(RequestUrl.getAllConfig(null, null)), parser, callBack);
    }

    /**
     * The daily-active reports.
     */
    public static Request<BaseParser> logDauCommit(Context context, boolean launch, BaseParser parser, OnProtocolTaskListener callBack) {
        return new SportRequest<BaseParser>(urlOf(RequestUrl.logDauCommit(context, launch, null, null)), parser, callBack);
    }

    /**
     * Works like logDauCommit but takes its URL from RequestUrl.logDauCommit_newApi, and launch is
     * passed through unchanged.
     */
    public static Request<BaseParser> logDauCommit_newApi(Context context, boolean launch, BaseParser parser, OnProtocolTaskListener callBack) {
        return new SportRequest<BaseParser>(urlOf(RequestUrl.logDauCommit_newApi(context, launch, null, null)), parser, callBack);
    }

    public static Request<BaseParser> getMySubscribe(String uid, BaseParser parser, OnProtocolTaskListener callBack) {
        return new SportRequest<BaseParser>(urlOf(RequestUrl.getMySubscribe(uid, null, null)), parser, callBack);
    }

    /**
     * The URL that RequestUrl builds for an endpoint, on the host that the developer options'
     * test-domain switch selects.
     */
    /**
     * The profile of a subscribed author (uid), as the article page reads it.
     */
    public static Request<BaseParser> getAuthorInfo(BaseParser parser, OnProtocolTaskListener callBack, String uid) {
        return new SportRequest<BaseParser>(urlOf(RequestUrl.getAuthorInfo(null, null, uid)), parser, callBack);
    }

    /**
     * Only getUrl of the RequestUrl request is read; the caller's parser and listener go to the
     * new SportRequest instead.
     */
    private static String urlOf(Request<?> request) {
        return DevelopOptionsFragment.rewriteDomain(request.getUrl());
    }

    /**
     * The player card of an article: the article's playerCard map goes out as the query. No map,
     * no request.
     */
    public static SportRequest<BaseParser> getPlayerCard(BaseParser parser, Map<String, String> map, OnProtocolTaskListener callBack) {
        // A null or empty map returns null rather than a request, so callers must check the result
        // before queuing it.
        if (map == null || map.isEmpty()) {
            return null;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Entries with a null or empty key are skipped; an entry with a null value is still
            // added.
            if (!TextUtils.isEmpty(entry.getKey())) {
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        // This URL does not go through urlOf: the host prefix comes straight from
        // DevelopOptionsFragment.httpDomainPrefix, and format appends the params after the
        // trailing '?'.
        String url = format(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.galvevio.com.cn/api/article/player_card?", params, true);
        Config.i(url);
        return new SportRequest<BaseParser>(url, parser, callBack);
    }

    /**
     * The super topics recommended on the guide page (grouped by tag).
     */
    public static String getSuperTopicRecommend() {
        return SUPER_TOPIC_RECOMMEND_URL;
    }
}

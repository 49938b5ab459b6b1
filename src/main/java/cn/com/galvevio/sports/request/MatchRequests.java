/*
 * Builds match-related requests and URLs: match info, live commentary log, focus, votes and the
 * live feed. Each method collects query pairs and calls the two-argument SportsUrls.format. It
 * then returns either the string or a ParserRequest bound to the caller's parser and callback.
 * liveLogRequest delegates to a private builder with a fixed page size. matchInfoRequest alone
 * runs its base address through DevelopOptionsFragment.rewriteDomain first.
 */
package cn.com.galvevio.sports.request;

import android.text.TextUtils;

import app.res.Logger2;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MatchRequests extends SportsUrls {

    /**
     * Fixes the row count at "30" and forwards every other argument unchanged.
     */
    public static Request<BaseParser> liveLogRequest(String id, int order, String orderid, BaseParser parser, ParserCallback pc) {
        return liveLogRequestWithNum(id, order, orderid, "30", parser, pc);
    }

    public static Request<BaseParser> matchInfoRequest(String matchId, BaseParser parser, ParserCallback pc) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // An empty matchId leaves out the id pair, so the request goes out with no query values.
        if (!TextUtils.isEmpty(matchId)) {
            params.add(new BasicNameValuePair("id", matchId));
        }
        // rewriteDomain is applied to the base address before the query is appended, so only the
        // host part can change.
        String url = SportsUrls.format(DevelopOptionsFragment.rewriteDomain("http://api.sports.example/api/match/info?"), params);
        Logger2.debug(url);
        Request<BaseParser> request = new ParserRequest<>(url, parser, pc);
        return request;
    }


    /**
     * The fixed pairs _sport_t_=livecast, _sport_a_=livelog and nolink=0 route this through the
     * transfer endpoint. The int order is sent as text, for example 1 becomes "1".
     */
    private static Request<BaseParser> liveLogRequestWithNum(String mid, int order, String orderid, String num, BaseParser parser, ParserCallback pc) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_sport_t_", "livecast"));
        params.add(new BasicNameValuePair("_sport_a_", "livelog"));
        params.add(new BasicNameValuePair("id", mid));
        params.add(new BasicNameValuePair("order", order + ""));
        params.add(new BasicNameValuePair("orderid", orderid));
        params.add(new BasicNameValuePair("num", num));
        params.add(new BasicNameValuePair("nolink", "0"));

        String url = SportsUrls.format("http://api.sports.example/api/apitrans/transfer?", params);
        Request<BaseParser> request = new ParserRequest<>(url, parser, pc);
        return request;
    }

    /**
     * Returns the address string only, and the caller performs the request.
     */
    public static String matchFocusUrl(String mId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", mId));
        String url = SportsUrls.format("http://api.sports.example/api/match/focus", params);
        Logger2.debug(url);
        return url;
    }

    /**
     * Sends the match id as "match_id" and the chosen option as "vote".
     */
    public static Request<BaseParser> voteRequest(String matchId, String voteId, String liveDataTab, String liveDataId, BaseParser parser, ParserCallback pc) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("match_id", matchId));
        params.add(new BasicNameValuePair("vote", voteId));
        String url = SportsUrls.format("http://api.sports.example/api/match/vote?", params);
        Logger2.debug(url);
        Request<BaseParser> request = new ParserRequest<>(url, parser, pc);
        return request;
    }

    public static Request<BaseParser> getVoteRequest(String match_id, BaseParser parser, ParserCallback pc) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("match_id", match_id));
        // A constant app_key is sent alongside match_id on this endpoint.
        parmas.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
        String url = SportsUrls.format("http://client.sports.example/startrek/api/wap/get_vote/?", parmas);
        Logger2.debug(url);
        Request<BaseParser> request = new ParserRequest<>(url, parser, pc);
        return request;
    }

    /**
     * rfId is a paging cursor. When isMin is true it is sent as "minid", otherwise as "maxid".
     * When rfId is empty only id is sent. For example, ("m1", true, "500") sends id=m1 and
     * minid=500. The list capacity of 2 matches the most pairs ever added.
     */
    public static Request<BaseParser> liveRequest(String id, boolean isMin, String rfId, BaseParser parser, ParserCallback pc) {
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair("id", id));
        if (!TextUtils.isEmpty(rfId)) {
            if (isMin) {
                params.add(new BasicNameValuePair("minid", rfId));
            } else {
                params.add(new BasicNameValuePair("maxid", rfId));
            }
        }

        String url = SportsUrls.format("http://client.sports.example/startrek/api/wap/live?", params);
        Request<BaseParser> request = new ParserRequest<>(url, parser, pc);
        return request;
    }
}

/*
 * Builds Volley request objects and form-encoded request bodies for the live-room endpoints, which
 * sit on three hosts sharing one domain prefix. Most factory methods put query parameters into a
 * NameValuePair list, turn it into a URL with SportsUrls.format or formatWithDpc, and wrap it in a
 * ParserRequest with the caller's parser and callback. Some of them also attach cookie and referer
 * headers. buildMidBody and buildPropBody only encode bodies and leave sending to the caller,
 * while submitGuessRequest hands its encoded body straight to ParserRequest. All members are
 * static and no mutable state is shared between calls.
 */
package cn.com.galvevio.sports.match.live.request;

import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.request.SportsUrls;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.RequestLoginUrl;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.match.live.bean.RewardBean;
import cn.com.galvevio.sports.parser.BaseParser;
import com.lorlator.match.livenew.interact.myguess.SubmitGuess;

import app.res.log.Logger;

import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class LiveRequestFactory extends SportsUrls {
    /**
     * Host and URL constants are computed once when this class is initialized, so a later change
     * to httpsDomainPrefix does not alter them.
     */
    private static final String RAPID_HOST = DevelopOptionsFragment.httpsDomainPrefix + "live-api.example";
    public static final String BONUS_HOST = DevelopOptionsFragment.httpsDomainPrefix + "reward-api.example";
    private static final String EXAM_HOST = DevelopOptionsFragment.httpsDomainPrefix + "quiz-api.example";
    private static final String SOCKET_VERIFY_URL = RAPID_HOST + "/home/api/room/socketverify";
    private static final String IS_OPEN_URL = BONUS_HOST + "/rwd/index/isopen";
    private static final String HOT_URL = BONUS_HOST + "/rwd/index/gethot";
    public static final String INCR_URL = BONUS_HOST + "/rwd/index/incr";
    public static final String INCR_HOT_URL = BONUS_HOST + "/rwd/index/incrhot";
    private static final String PROPS_URL = BONUS_HOST + "/rwd/index/props";

    public static final String DEDUCT_URL = BONUS_HOST + "/rwd/index/deduct";
    private static final String GET_POWER_URL = BONUS_HOST + "/rwd/index/getpower";

    private static final String MY_TOPIC_GUESS_URL = EXAM_HOST + "/guess/api/user/my_topic_guess";
    private static final String SUBMIT_GUESS_URL = EXAM_HOST + "/guess/api/answer/post_subject";


    /**
     * Sends the live id under the key "mid" through formatWithDpc, whereas the guess and socket
     * requests use plain format. It sets no headers of its own.
     */
    public static Request<BaseParser> isOpenRequest(String liveId, BaseParser parser, ParserCallback callback) {
        List<NameValuePair> params = new ArrayList<>(1);
        params.add(new BasicNameValuePair("mid", liveId));
        String format = SportsUrls.formatWithDpc(IS_OPEN_URL, params);
        Logger.debug(format);
        return new ParserRequest<>(format, parser, callback);
    }

    /**
     * Adds the appid and livecast_id parameters. The cookie map goes to setHeader unchanged,
     * without the null check or referer merge used by socketVerifyRequest and getPowerRequest.
     */
    public static ParserRequest myTopicGuessRequest(String liveId, BaseParser baseParser, ParserCallback parserCallback) {
        List<NameValuePair> params = new ArrayList<>(1);
        params.add(new BasicNameValuePair("appid", "YOUR_APP_ID"));
        params.add(new BasicNameValuePair("livecast_id", liveId));
        String format = SportsUrls.format(MY_TOPIC_GUESS_URL, params);
        ParserRequest parserRequest = new ParserRequest<>(format, baseParser, parserCallback);
        parserRequest.setHeader(SportsCookiesUtil.getCookieHeaderByDomain(""));
        return parserRequest;
    }

    /**
     * Sends the room id as "roomnum" and attaches the login cookies plus the shared referer
     * header, as getPowerRequest also does.
     */
    public static ParserRequest socketVerifyRequest(String roomId, BaseParser baseParser, ParserCallback parserCallback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("roomnum", roomId));
        String format = SportsUrls.format(SOCKET_VERIFY_URL, params);
        Logger.debug(format);
        ParserRequest parserRequest = new ParserRequest<>(format, baseParser, parserCallback);
        // Cookies are copied first and REFERER_HEADER second, so on a clashing key the referer
        // map's value wins because putAll overwrites. A null cookie map is skipped, leaving only
        // the referer entries.
        Map<String, String> header = new HashMap<>(2);
        Map<String, String> cookie = SportsCookiesUtil.getCookieHeaderByDomain("");
        if (cookie != null) {
            header.putAll(cookie);
        }
        header.putAll(RequestLoginUrl.REFERER_HEADER);
        parserRequest.setHeader(header);
        return parserRequest;
    }

    /**
     * The room id is sent under "mid" here. LiveRequestManager pairs this request with a
     * CheerPropParser.
     */
    public static Request<BaseParser> propsRequest(String roomId, BaseParser baseParser, ParserCallback parserCallback) {
        List<NameValuePair> params = new ArrayList<>(1);
        params.add(new BasicNameValuePair("mid", roomId));
        String format = SportsUrls.formatWithDpc(PROPS_URL, params);
        Logger.debug(format);
        return new ParserRequest<>(format, baseParser, parserCallback);
    }

    /**
     * Query order follows insertion: mid, host_moid, visit_moid.
     */
    public static Request<BaseParser> hotRequest(String liveId, String hostMoid, String visitMoid, BaseParser baseParser, ParserCallback parserCallback) {
        List<NameValuePair> params = new ArrayList<>(3);
        params.add(new BasicNameValuePair("mid", liveId));
        params.add(new BasicNameValuePair("host_moid", hostMoid));
        params.add(new BasicNameValuePair("visit_moid", visitMoid));
        String format = SportsUrls.formatWithDpc(HOT_URL, params);
        Logger.debug(format);
        return new ParserRequest<>(format, baseParser, parserCallback);
    }


    /**
     * Returns a UTF-8 form-encoded string with pairs joined by "&" in list order. For example, mid
     * "12 3" is written first as mid=12+3.
     */
    public static String buildMidBody(String mid, String sign) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("mid", mid));
        list.add(new BasicNameValuePair("", sign));
        return URLEncodedUtils.format(list, "UTF-8");
    }

    /**
     * uid is read from AccountUtils at call time, not passed in. bean must be non-null because its
     * propId and rewardCount are read. rewardCount is turned into text by concatenation, so 5
     * becomes "5". room_id is appended after the other pairs.
     */
    public static String buildPropBody(String mid, String sign, String room_id, RewardBean bean) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("mid", mid));
        list.add(new BasicNameValuePair("uid", AccountUtils.getUid()));
        list.add(new BasicNameValuePair("pid", bean.propId));
        list.add(new BasicNameValuePair("num", bean.rewardCount + ""));
        list.add(new BasicNameValuePair("", sign));
        list.add(new BasicNameValuePair("room_id", room_id));
        return URLEncodedUtils.format(list, "UTF-8");
    }


    /**
     * Passes an empty parameter list, so this list adds nothing to the URL. It uses the same
     * cookie-then-referer header merge as socketVerifyRequest.
     */
    public static ParserRequest getPowerRequest(BaseParser baseParser, ParserCallback parserCallback) {
        ArrayList<NameValuePair> params = new ArrayList<>(1);
        String format = SportsUrls.format(GET_POWER_URL, params);
        Logger.debug(format);
        ParserRequest parserRequest = new ParserRequest<>(format, baseParser, parserCallback);
        Map<String, String> header = new HashMap<>(2);
        Map<String, String> cookie = SportsCookiesUtil.getCookieHeaderByDomain("");
        if (cookie != null) {
            header.putAll(cookie);
        }
        header.putAll(RequestLoginUrl.REFERER_HEADER);
        parserRequest.setHeader(header);
        return parserRequest;
    }

    /**
     * The parameters become a form-encoded body rather than a query string, and SUBMIT_GUESS_URL
     * is used as is. Headers are built here as a single Cookie string plus a fixed Referer, not
     * from REFERER_HEADER.
     */
    public static ParserRequest submitGuessRequest(String examId, SubmitGuess answer, BaseParser baseParser, ParserCallback parserCallback) {
        List<NameValuePair> params = new ArrayList<>(3);
        params.add(new BasicNameValuePair("appid", "YOUR_APP_ID"));
        params.add(new BasicNameValuePair("exam_id", examId));
        // Wrapping the answer in a one-element list makes the JSON an array such as [{...}]. That
        // JSON is then percent-encoded inside the answer field of the body.
        String answerJson = new Gson().toJson(Collections.singletonList(answer));
        params.add(new BasicNameValuePair("answer", answerJson));
        String body = URLEncodedUtils.format(params, "UTF-8");
        ParserRequest parserRequest = new ParserRequest<>(SUBMIT_GUESS_URL, body, baseParser, parserCallback);
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", SportsCookiesUtil.getCookieByDomain(""));
        header.put("Referer", "http://portal.example");
        parserRequest.setHeader(header);
        return parserRequest;
    }

}

/*
 * Holds the endpoint addresses for live-room interaction features and builds either Volley
 * requests or encoded parameter strings for them. URL-based helpers combine a base address and
 * parameters through HttpUtil.formatWithDpc and wrap the result in an SDKSportRequest. The
 * getXxxParam helpers return a string from HttpUtil.format for callers such as RefuelModel to send
 * with their own request. None of the builders queues anything; callers add the result to HttpUtil
 * themselves.
 */
package com.lorlator.match.livenew;

import com.android.volley.Request;
import com.base.bean.NameValuePair;
import com.base.encode.SHA256;
import com.google.gson.Gson;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.LorlaTor;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.match.livenew.interact.myguess.SubmitGuess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestInteractiveUrl {

    //进场错误码
    public static final int CHEER_CLOSE = 20001;
    //连接失败==遇到了神秘得错误
    public static final int FAIL = 10200;
    //能量不足
    public static final int POWER_NOT_ENOUGH = 30111;


    private static final String RAPID_HOST = "https://live.example";
    private static final String EXAM_HOST = "https://quiz.example";

    public static final String BONUS_HOST = "https://points.example";

    //获取房间聊天token
    private static final String URL_SOCKET_VERIFY = RAPID_HOST + "/home/api/room/socketverify";

    //获取打投信息
    private static final String URL_GET_VOTE_DATA = BONUS_HOST + "/rwd/index/gethot";

    //增加加油助威数量
    public static final String URL_INCR_HOT = BONUS_HOST + "/rwd/index/incrhot";

    //打投+1 的接口
    public static final String URL_INCR_VOTE = BONUS_HOST + "/rwd/index/secincr";

    //获取我的预测列表
    private static final String URL_GET_MY_GUESS = EXAM_HOST + "/guess/api/user/my_topic_guess";

    //竞猜提交接口
    private static final String URL_SUBMIT_MY_GUESS = EXAM_HOST + "/guess/api/answer/post_subject";

    //获取道具列表
    private static final String URL_GET_PROPS_LIST = BONUS_HOST + "/rwd/index/props";

    //送礼
    public static final String URL_GIVE_REWARD = BONUS_HOST + "/rwd/index/deduct";

    //用户能量
    private static final String URL_GET_POWER = BONUS_HOST + "/rwd/index/getpower";

    //是否开启新功能接口
    private static final String URL_GET_IS_OPEN_DATA = BONUS_HOST + "/rwd/index/isopen";

    /**
     * Filled once by the static block below with only the Referer entry, and shared by every
     * caller through this static field.
     */
    public static final Map<String, String> REFERER_HEADER = new HashMap<>(1);

    static {
        REFERER_HEADER.put("Referer", "http://portal.example");
    }





    public static Request<BaseParser> getIsOpenUrl(String matchId, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> params = new ArrayList<>(1);
        params.add(new NameValuePair("mid", matchId));
        String reqUrl = HttpUtil.formatWithDpc(URL_GET_IS_OPEN_DATA, params);
        return new SDKSportRequest(reqUrl, parser, listener);
    }

    public static SDKSportRequest getMyGuessRequest(String liveCastId,BaseParser parser, OnProtocolTaskListener listener){
        List<NameValuePair> params = new ArrayList<>(1);
        params.add(new NameValuePair("appid", "YOUR_GUESS_APP_ID"));
        params.add(new NameValuePair("livecast_id", liveCastId));
        String reqUrl = HttpUtil.formatWithDpc(URL_GET_MY_GUESS,params);
        return new SDKSportRequest(reqUrl,parser,listener);
    }

    /**
     * Passes an empty parameter list, which still goes through formatWithDpc, so this URL is built
     * the same way as the other endpoints.
     */
    public static SDKSportRequest getMyPowerUrl(BaseParser parser, OnProtocolTaskListener listener){
        List<NameValuePair> params = new ArrayList<>(1);
        String reqUrl = HttpUtil.formatWithDpc(URL_GET_POWER,params);
        return new SDKSportRequest(reqUrl,parser,listener);
    }

    public static String getPKParam(String matchId, String teamId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("mid", matchId));
        params.add(new NameValuePair("mo_id", teamId));
        String did = LorlaTor.getDeviceID();
        params.add(new NameValuePair("did", did));
        // The timestamp is in whole seconds and read once, so the value sent as ts is the same
        // value folded into the signature.
        long ts = System.currentTimeMillis() / 1000;
        params.add(new NameValuePair("ts", String.valueOf(ts)));
        // The sign is built by concatenating device id, match id, team id, a fixed salt and ts in
        // that order, then keeping characters 5 to 24 of the SHA-256 result, which is 20
        // characters. The hash string must be at least 25 characters long for substring to
        // succeed.
        String temp = did + matchId + teamId + "YOUR_SIGN_SALT" + ts;
        String sign = SHA256.get(temp).substring(5, 25);
        params.add(new NameValuePair("sign", sign));
        return HttpUtil.format(params, true);
    }

    public static String getRewardParam(String matchId, String teamId, String roomId, ReWardBean rewardBean) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("mid", matchId));
        params.add(new NameValuePair("uid", LorlaTor.getUID()));
        params.add(new NameValuePair("pid", rewardBean.pid));
        // The count is sent as its decimal text, so a rewardCount of 3 becomes num=3.
        params.add(new NameValuePair("num", String.valueOf(rewardBean.rewardCount)));
        params.add(new NameValuePair("mo_id", teamId));
        params.add(new NameValuePair("room_id", roomId));
        return HttpUtil.format(params, true);
    }

    public static SDKSportRequest getRoomToken(String roomNum,BaseParser parser, OnProtocolTaskListener listener){
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("roomnum", roomNum));
        String reqUrl = HttpUtil.formatWithDpc(URL_SOCKET_VERIFY, params);
        return new SDKSportRequest(reqUrl, parser, listener);
    }

    /**
     * 获取道具
     *
     * @param matchId  直播id
     * @param listener 监听器
     * @return Request<BaseParser>
     */
    public static Request<BaseParser> getSupportPropsUrl(String matchId, BaseParser parser, OnProtocolTaskListener listener) {
        List<NameValuePair> params = new ArrayList<>(1);
        params.add(new NameValuePair("mid", matchId));
        String reqUrl = HttpUtil.formatWithDpc(URL_GET_PROPS_LIST, params);
        return new SDKSportRequest(reqUrl, parser, listener);
    }

    public static String getThumbParam(String matchId, String teamId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("mid", matchId));
        params.add(new NameValuePair("mo_id", teamId));
        return HttpUtil.format(params, true);
    }

    public static Request<BaseParser> getVoteDataUrl(String matchId, String hostId, String visitId, BaseParser parser,
                                                     OnProtocolTaskListener listener) {
        List<NameValuePair> params = new ArrayList<>(3);
        params.add(new NameValuePair("mid", matchId));
        params.add(new NameValuePair("host_moid", hostId));
        // The two side ids go out as host_moid and visit_moid, in that order.
        params.add(new NameValuePair("visit_moid", visitId));
        String reqUrl = HttpUtil.formatWithDpc(URL_GET_VOTE_DATA, params);
        return  new SDKSportRequest(reqUrl, parser, listener);
    }

    public static SDKSportRequest submitMyGuessRequest(String examId, SubmitGuess submitGuess,BaseParser parser,OnProtocolTaskListener listener) {
        List<NameValuePair> params = new ArrayList<>(3);
        params.add(new NameValuePair("appid", "YOUR_GUESS_APP_ID"));
        params.add(new NameValuePair("exam_id", examId));
        // The single answer is wrapped in a one-element list before Gson serialises it, so the
        // answer value is a JSON array holding one object, not a bare object.
        params.add(new NameValuePair("answer",new Gson().toJson(Collections.singletonList(submitGuess))));
        String content = HttpUtil.format(params, true);
        // Unlike the URL-only builders, this passes the encoded content separately from the base
        // URL, the same constructor form RefuelModel uses for rewards and cheers.
        return new SDKSportRequest(URL_SUBMIT_MY_GUESS, content, parser, listener);
    }

}

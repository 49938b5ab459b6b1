/*
 * Builds the requests that the sport-specific helpers share: sign-in, experience lookup, and PK
 * vote fetch and submit. Each method takes a URL or a body from CommonHeaderRequestUrl, pairs it
 * with a parser and the caller's listener, and returns an SDKSportRequest without sending it. The
 * caller queues or pools that request itself. A single instance comes from a holder class, so it
 * is created on first use of getInstance.
 */
package com.lorlator.teamplayer.request;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.PkParser;

/**
 *  获取球员信息Request
 */

public class CommonHeaderRequestHelper {
    /**
     * Callback that receives a fully assembled result object, such as the header data built by
     * FootBallRequestHelper after its pooled requests end.
     */
    public interface DataRequestCallBack<T>{
        void onResponse(T result);
    }
    /**
     * The nested holder is loaded only when getInstance first touches INSTANCE, which gives lazy,
     * JVM-guarded one-time construction.
     */
    private static class DataRequestHelperHolder {
        private static final CommonHeaderRequestHelper INSTANCE = new CommonHeaderRequestHelper();
    }

    public static CommonHeaderRequestHelper getInstance() {
        return DataRequestHelperHolder.INSTANCE;
    }

    /**
     * 主队签到
     */
    public SDKSportRequest doHostTeamSignIn(String teamId, String mSportType, OnProtocolTaskListener onProtocolTaskListener) {
        // The sign-in URL carries the current user id and a type of 2 or 1 for basketball or
        // football. TeamSigninParser reads the reply.
        SDKSportRequest request = new SDKSportRequest(CommonHeaderRequestUrl.getHostSignIn(teamId, mSportType), new TeamSigninParser(), onProtocolTaskListener);
        return request;
    }

    /**
    *  查询pk数据
    */
    public Request<BaseParser> getPkInfo(String id, String sportName, OnProtocolTaskListener onProtocolTaskListener) {
        // Returns a GET request whose reply PkParser reads; listeners cast the parser to PkParser
        // to read the like and unlike counts.
        SDKSportRequest request = new SDKSportRequest(CommonHeaderRequestUrl.getPkInfo(id, sportName), new PkParser(), onProtocolTaskListener);
        return request;
    }
    /**
     * 提交pk数据
     */
    public SDKSportRequest postPkData(String id, String sportName, String optionId, OnProtocolTaskListener mOnProtocolTaskListener) {
        // Unlike getPkInfo, this uses the constructor that takes a form body, sent to the increase
        // URL with oid and qid. The reply goes through the plain BaseParser, so only the base
        // result code is available.
        SDKSportRequest httpRequest = new SDKSportRequest(CommonHeaderRequestUrl.URL_STARRY_INCREASE, CommonHeaderRequestUrl.getPkBody(id, sportName, optionId), new BaseParser(), mOnProtocolTaskListener);
        return httpRequest;
    }

    /**
     * 获取用户签到经验信息
     */
    public Request<BaseParser> requestHostExp(String teamId, OnProtocolTaskListener onProgressListener) {
        // Builds a signed experience query for the current user and team. TeamHostEXPParser
        // handles the reply.
        SDKSportRequest request = new SDKSportRequest(CommonHeaderRequestUrl.getHostExp(teamId), new TeamHostEXPParser(), onProgressListener);
        return request;
    }

    /**
     * Joins the given name parts with order, or uses the one present. For example, "Lionel", "·",
     * "Messi" gives "Lionel·Messi", and a null or blank fName gives lName as passed.
     */
    @NonNull
    public String getPlayerName(String fName, String lName, String order) {
        String playerName;
        if (fName == null || fName.trim().isEmpty()) {
            playerName = lName;
        } else if (lName == null || lName.trim().isEmpty()) {
            playerName = fName;
        } else {
            playerName = fName + order + lName;
        }
        return playerName;
    }
    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private CommonHeaderRequestHelper() {}

}

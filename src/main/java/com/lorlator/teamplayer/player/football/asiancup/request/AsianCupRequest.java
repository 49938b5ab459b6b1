/*
 * Fetches a player's Asian Cup info and most-recent-match data from two JSON endpoints through one
 * request pool and hands both to a single registered callback. executeAsianCupRequest creates a
 * PlayerAcData holder with default parsers; each request's listener swaps in its parsed result
 * when the code is 0, and the pool's finishAll delivers the holder. The shared instance keeps one
 * callback, so setCallBack must come before execution, and a later call redirects results of
 * requests still running.
 */
package com.lorlator.teamplayer.player.football.asiancup.request;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.player.football.asiancup.request.parser.PlayerAcInfoDataParser;
import com.lorlator.teamplayer.player.football.asiancup.request.parser.PlayerAcRecentlyParser;

public class AsianCupRequest {
    /**
     * Created lazily by getInstance with a check inside a lock on the class.
     */
    private static AsianCupRequest instance;
    private static String URL = "http://sports.example";

    private static final String INFO_DATA_URL = URL + "/afc2019/others/player.json";//球员信息
    private static final String RECENTLY_URL = URL + "/afc2019/others/last.json";//最近一场数据

    private AsianCupRequest() {
    }

    public static AsianCupRequest getInstance() {
        if (instance == null) {
            synchronized (AsianCupRequest.class) {
                if (instance == null) {
                    instance = new AsianCupRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Holder passed to the callback; every field starts as a fresh parser, so fields are non-null
     * even when a request fails.
     */
    public static class PlayerAcData {
        public PlayerAcInfoDataParser mAcInfoParser = new PlayerAcInfoDataParser();
        /**
         * Initialised from clone() of the info parser rather than sharing the same reference.
         */
        public PlayerAcInfoDataParser mAcDataParser = mAcInfoParser.clone();
        public PlayerAcRecentlyParser mARecentlyParser = new PlayerAcRecentlyParser();
    }

    public void executeAsianCupRequest(String pid) {
        final PlayerAcData data = new PlayerAcData();
        SDKSportRequest infoRequests = new SDKSportRequest<BaseParser>(INFO_DATA_URL, new PlayerAcInfoDataParser(pid), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                // Non-zero codes keep the default parser, so a failed request still yields an
                // object.
                if (result.getCode() == 0) {
                    data.mAcDataParser = (PlayerAcInfoDataParser) result;
                    // The fetched parser goes into mAcDataParser and a clone() of it into
                    // mAcInfoParser.
                    data.mAcInfoParser = data.mAcDataParser.clone();
                }
            }
        });
        SDKSportRequest recentlyRequests = new SDKSportRequest<BaseParser>(RECENTLY_URL, new PlayerAcRecentlyParser(pid), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                if (result.getCode() == 0) {
                    data.mARecentlyParser = (PlayerAcRecentlyParser) result;
                }
            }
        });
        ObneRenPool.create().add(infoRequests).add(recentlyRequests).finishListener(new ObneRenPoolFinishListener() {
            @Override
            public void finishRequest(Request request) {

            }

            @Override
            public void finishAll() {
                // The callback is read when all requests finish, not when they start; if none is
                // set, the data is dropped.
                if (mAcRequestCallBack != null)
                    mAcRequestCallBack.callBack(data);
            }
        }).execute();
    }

    public interface AcRequestCallBack {
        void callBack(PlayerAcData data);
    }

    private AcRequestCallBack mAcRequestCallBack;

    /**
     * Returns this so setting the callback and executing can be chained.
     */
    public AsianCupRequest setCallBack(AcRequestCallBack callBack) {
        mAcRequestCallBack = callBack;
        return this;
    }

}

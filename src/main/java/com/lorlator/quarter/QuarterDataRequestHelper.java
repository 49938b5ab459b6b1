/*
 * Loads one player's per-quarter statistics for a match and hands back a QuarterPlayerInfo through
 * DataRequestCallBack. requestPlayerMatchQuarter picks a loader by type. The basketball-world-cup
 * loader sends three requests that fill one shared result and calls back once the pool reports
 * that all have finished. The CBA and NBA loaders each send a single request and call back from
 * its listener. A null or empty id makes a loader call back at once with code -3 and send nothing.
 */
package com.lorlator.quarter;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.base.log.Config;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.match.nativedata.RequestMatchDataUrl;

public class QuarterDataRequestHelper {

    /**
     * Private, so the only instance is the one returned by getInstance.
     */
    private QuarterDataRequestHelper() {
    }

    public static QuarterDataRequestHelper getInstance() {
        return DataRequestHelperHolder.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is created when getInstance first touches this class. JVM class
     * initialization makes that creation happen once, even across threads.
     */
    private static class DataRequestHelperHolder {
        private static final QuarterDataRequestHelper INSTANCE = new QuarterDataRequestHelper();
    }

    /**
     * 球员 技术统计
     *
     * @param mType          0：篮球世界杯，1：cba，2：nba
     * @param mMatchId       比赛id
     * @param mPlayerId      球员id
     * @param dataRequestCallBack 回调
     */
    public void requestPlayerMatchQuarter(int mType, String mMatchId, String teamId, String mPlayerId,
                                          DataRequestCallBack dataRequestCallBack) {
        // A type other than 0, 1 or 2 sends nothing and never calls the callback.
        switch (mType) {
            case 0:
                requestBkwcPlayerMatchQuarter(mMatchId, teamId, mPlayerId, dataRequestCallBack);
                break;
            case 1:
                requestCBAPlayerMatchQuarter(mMatchId, mPlayerId, dataRequestCallBack);
                break;
            case 2:
                requestNBAPlayerMatchQuarter(mMatchId, mPlayerId, dataRequestCallBack);
                break;
        }
    }

    /**
     * 球员 技术统计-篮球世界杯
     *
     * @param mMatchId            比赛id
     * @param mTeamId             球队id
     * @param mPlayerId           球员id
     * @param dataRequestListener 回调
     */
    public void requestBkwcPlayerMatchQuarter(final String mMatchId, String mTeamId, final String mPlayerId,
                                              DataRequestCallBack dataRequestListener) {
        // One result object is shared by all three listeners below. Each listener writes different
        // fields, and only the code can be written by more than one.
        final QuarterPlayerInfo quarterPlayerInfo = new QuarterPlayerInfo();
        if (TextUtils.isEmpty(mMatchId)
                || TextUtils.isEmpty(mTeamId)
                || TextUtils.isEmpty(mPlayerId)) {
            Config.e("数据异常,无法获取比赛id、球队id、球员id");
            quarterPlayerInfo.setCode(-3);
            dataRequestListener.onResponse(quarterPlayerInfo);
            return;
        }
        // The code stays 0 unless the match or the player request below fails.
        quarterPlayerInfo.setCode(0);

        //球队信息比分等 用于填充比分栏和技术统计表
        Request<BaseParser> request1 = RequestMatchDataUrl.getPlayerMatchOtherInfo(mMatchId,
                new QuarterOtherParser(), new OnProtocolTaskListener<QuarterOtherParser>() {
                    @Override
                    public void onProgressUpdate(QuarterOtherParser response) {
                        // Both this request and request2 write a failed code, so either failure
                        // fails the page.
                        if (0 == response.getCode()) {
                            quarterPlayerInfo.setQuarterMatchInfo(response.getQuarterMatchInfo());
                        } else {
                            // If both request1 and request2 fail, the code written last is the one
                            // reported.
                            quarterPlayerInfo.setCode(response.getCode());
                        }
                    }
                });
        //球员基础信息 技术统计
        Request<BaseParser> request2 = RequestMatchDataUrl.getPlayerMatchQuarter(mMatchId, mPlayerId,
                new QuarterPlayerParser(), new OnProtocolTaskListener<QuarterPlayerParser>() {
                    @Override
                    public void onProgressUpdate(QuarterPlayerParser response) {
                        if (0 == response.getCode()) {
                            quarterPlayerInfo.setPlayerInfo(response.getPlayerInfo());
                            quarterPlayerInfo.setQuarterMap(response.getQuarterMap());
                        } else {
                            quarterPlayerInfo.setCode(response.getCode());
                        }
                    }
                });
        //球员射门坐标  进攻热图
        Request<BaseParser> request3 = RequestMatchDataUrl.getPlayerMatchShotCoord(mMatchId, mTeamId, mPlayerId,
                new QuarterCoordParser(), new OnProtocolTaskListener<QuarterCoordParser>() {
                    @Override
                    public void onProgressUpdate(QuarterCoordParser response) {
                        // A failure here leaves the code unchanged and the coordinate map unset,
                        // so the result can still succeed without shot data.
                        if (0 == response.getCode()) {
                            quarterPlayerInfo.setQuarterCoordMap(response.getQuarterCoordMap());
                        }
                    }
                });

        ObneRenPool.create().add(request1)
                .add(request2)
                .add(request3)
                .finishListener(new ObneRenPoolFinishListener() {
                    @Override
                    public void finishRequest(Request request) {

                    }

                    @Override
                    public void finishAll() {
                        // The only callback on the success path, made from the pool's all-finished
                        // signal rather than from any single request.
                        dataRequestListener.onResponse(quarterPlayerInfo);
                    }
                })
                .execute();
    }

    /**
     * 球员 技术统计-CBA
     *
     * @param mMatchId            比赛id
     * @param mPlayerId           球员id
     * @param dataRequestListener 回调
     */
    public void requestCBAPlayerMatchQuarter(String mMatchId, String mPlayerId,
                                             DataRequestCallBack dataRequestListener) {
        final QuarterPlayerInfo quarterPlayerInfo = new QuarterPlayerInfo();
        if (TextUtils.isEmpty(mMatchId)
                || TextUtils.isEmpty(mPlayerId)) {
            Config.e("数据异常,无法获取比赛id、球员id");
            quarterPlayerInfo.setCode(-3);
            dataRequestListener.onResponse(quarterPlayerInfo);
            return;
        }

        Request<BaseParser> request = RequestMatchDataUrl.getCBAPlayerMatchInfo(mMatchId, mPlayerId,
                new QuarterCBAParser(), new OnProtocolTaskListener<QuarterCBAParser>() {
                    @Override
                    public void onProgressUpdate(QuarterCBAParser response) {
                        // The code is copied before the check, so a failed response is reported
                        // with its own code and no data fields.
                        quarterPlayerInfo.setCode(response.getCode());
                        if (0 == response.getCode()) {
                            quarterPlayerInfo.setQuarterMatchInfo(response.getQuarterMatchInfo());
                            quarterPlayerInfo.setPlayerInfo(response.getPlayerInfo());
                            quarterPlayerInfo.setQuarterMap(response.getQuarterMap());
                            quarterPlayerInfo.setQuarterCoordMap(response.getQuarterCoordMap());
                        }
                        // Called for every response, success or failure, from this listener.
                        dataRequestListener.onResponse(quarterPlayerInfo);
                    }
                });
        HttpUtil.addRequest(request);

    }

    /**
     * 球员 技术统计-NBA
     *
     * @param mMatchId            比赛id
     * @param mPlayerId           球员id
     * @param dataRequestListener 回调
     */
    public void requestNBAPlayerMatchQuarter(String mMatchId, String mPlayerId,
                                             DataRequestCallBack dataRequestListener) {
        final QuarterPlayerInfo quarterPlayerInfo = new QuarterPlayerInfo();
        if (TextUtils.isEmpty(mMatchId)
                || TextUtils.isEmpty(mPlayerId)) {
            Config.e("数据异常,无法获取比赛id、球员id");
            quarterPlayerInfo.setCode(-3);
            dataRequestListener.onResponse(quarterPlayerInfo);
            return;
        }
        Request<BaseParser> request = RequestMatchDataUrl.getNBAPlayerMatchInfo(
                mMatchId, mPlayerId, new QuarterNBAParser(),
                new OnProtocolTaskListener<QuarterNBAParser>() {
                    @Override
                    public void onProgressUpdate(QuarterNBAParser response) {
                        // Same flow as the CBA request. The code is always copied, data only on 0,
                        // and the callback made every time.
                        quarterPlayerInfo.setCode(response.getCode());
                        if (0 == response.getCode()) {
                            quarterPlayerInfo.setQuarterMatchInfo(response.getQuarterMatchInfo());
                            quarterPlayerInfo.setPlayerInfo(response.getPlayerInfo());
                            quarterPlayerInfo.setQuarterMap(response.getQuarterMap());
                            quarterPlayerInfo.setQuarterCoordMap(response.getQuarterCoordMap());
                        }
                        dataRequestListener.onResponse(quarterPlayerInfo);
                    }
                });
        HttpUtil.addRequest(request);

    }

    /**
     * Used as a raw type by every method here, so onResponse always receives a QuarterPlayerInfo.
     */
    public interface DataRequestCallBack<T> {
        void onResponse(T mResponse);
    }
}

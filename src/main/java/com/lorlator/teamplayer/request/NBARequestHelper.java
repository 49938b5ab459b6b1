/*
 * Builds Volley requests for the NBA series, team, player and id-transfer endpoints, and runs them
 * to fill one result bean per call. getNBASeriesInfo queues one series request through HttpUtil
 * and passes the bean to the callback from the parser listener. The team and player header methods
 * share one bean between two listeners: the info request and a like/unlike request from
 * CommonHeaderRequestHelper. Both requests go into an ObneRenPool, and the bean is delivered from
 * its finishAll hook, so the callback sees what both listeners wrote. The callback also fires on
 * failure, and callers read the bean's status to tell success from error.
 */
package com.lorlator.teamplayer.request;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.PkParser;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.player.PlayerHeaderData;
import com.lorlator.teamplayer.team.TeamHeaderData;
import com.lorlator.teamplayer.team.parser.TransferTeamIdParser;
import com.lorlator.teamplayer.utils.LogoFormatUtil;

/**
 * nba需要的接口
 */
public class NBARequestHelper {
    /**
     * Returns the one shared instance. The nested holder class is initialised only on the first
     * call, so creation is lazy, and JVM class initialisation makes it happen once even across
     * threads.
     */
    public static NBARequestHelper getInstance() {
        return DataRequestHelperHolder.INSTANCE;
    }
    private static class DataRequestHelperHolder {
        private static final NBARequestHelper INSTANCE = new NBARequestHelper();
    }

    /**
     * Private, so every caller goes through getInstance.
     */
    private NBARequestHelper() {
    }

    public void getNBASeriesInfo(final CommonHeaderRequestHelper.DataRequestCallBack<BasketTeamSeriesBean> callBack) {

        // The bean is created per call and captured by the listener, so separate calls never share
        // a result object.
        final BasketTeamSeriesBean basketTeamSeriesBean = new BasketTeamSeriesBean();
        HttpUtil.addRequest(getSeriesInfo(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                // The instanceof check guards the cast. A failed or different parser leaves the
                // season fields unset, but the status line below still records its code.
                if (result instanceof NBASeriesInfoParser&&result.getCode()==0) {
                    NBASeriesInfoParser parser= (NBASeriesInfoParser) result;
                    basketTeamSeriesBean.setSeason(parser.getSeason());
                    basketTeamSeriesBean.setSeasonName(parser.getSeasonName());
                    basketTeamSeriesBean.setBasketTeamCellBeans(parser.getBasketTeamCellBeans());
                }
                // Status is written on every response and the callback is always invoked, so a
                // non-zero status is how callers learn that the fetch failed.
                basketTeamSeriesBean.setStatus(result.getCode());
                callBack.onResponse(basketTeamSeriesBean);
            }
        }));
    }

    /**
     * Uses the same parser as getSeriesInfo but against a URL the caller supplies. The request is
     * only built and not queued, so the caller must add it to a queue.
     */
    public Request<BaseParser> getNBASeriesInfo(String url,OnProtocolTaskListener listener) {
        return new SDKSportRequest<BaseParser>(url, new NBASeriesInfoParser(), listener);
    }

    /**
     * 获取篮球系列赛信息
     * */
    public Request<BaseParser> getSeriesInfo(OnProtocolTaskListener listener) {
        // Returns the request without queueing it; getNBASeriesInfo above passes it to
        // HttpUtil.addRequest.
        String url = NBARequestUrl.URL_SERIES_INFO;
        NBASeriesInfoParser parser = new NBASeriesInfoParser();
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }

    /**
     * 获取球队信息接口
     *
     * @param teamId 球队id
     */
    private Request<BaseParser> getTeamInfo(String teamId, OnProtocolTaskListener listener) {
        // Only getTeamHeaderInfo calls this. The request comes back unqueued so it can join the
        // pool there.
        String url = NBARequestUrl.getTeamInfo(teamId);
        NBATeamInfoParser parser = new NBATeamInfoParser();
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }

    /**
     * 获取球员信息接口
     *
     * @param playerId 球员id
     */
    private Request<BaseParser> getPlayerInfo(String playerId, OnProtocolTaskListener listener) {
        // Only getPlayerHeaderInfo calls this, for the same pool-based flow.
        String url = NBARequestUrl.getPlayerInfo(playerId);
        NBAPlayerHeaderInfoParser parser = new NBAPlayerHeaderInfoParser();
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }

    /**
     * 转换球员，球队id
     */
    public Request<BaseParser> transferTeamId(String id, OnProtocolTaskListener listener) {
        // The response is read by TransferTeamIdParser, and the request is returned for the caller
        // to queue.
        String url = NBARequestUrl.getTransferId(id);
        TransferTeamIdParser parser = new TransferTeamIdParser();
        return new SDKSportRequest<BaseParser>(url, parser, listener);
    }

    public void getTeamHeaderInfo(String id, final CommonHeaderRequestHelper.DataRequestCallBack<TeamHeaderData> callBack) {
        final TeamHeaderData teamHeaderData = new TeamHeaderData();
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                // Status comes only from the team info response. The like/unlike request never
                // changes it, so a PK failure on its own still reports the info status.
                teamHeaderData.setStatus(result.getCode());
                if (result.getCode() == 0) {
                    NBATeamInfoParser parser = (NBATeamInfoParser) result;
                    teamHeaderData.setTeamNameCn(parser.getTeamNameCn());
                    teamHeaderData.setCoach(parser.getCoach());
                    teamHeaderData.setVenue(parser.getVenue());
                    teamHeaderData.setTeamId(parser.getTid());
                    teamHeaderData.setOldTeamId(parser.getOldTid());
                    // The logo is built from the team id the server returned, which was just
                    // stored, not from the id passed in.
                    teamHeaderData.setTeamLogo(LogoFormatUtil.getNBATeamBitLogo(teamHeaderData.getTeamId()));
                    teamHeaderData.setShareInfo(parser.getShareInfo());
                }

            }
        };
        Request<BaseParser> request = getTeamInfo(id, listener);
        //pk信息
        OnProtocolTaskListener pkListener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {

                // On a non-zero PK code, like and unlike keep their defaults and nothing else is
                // recorded.
                if (result.getCode() == 0) {
                    PkParser parser = (PkParser) result;
                    teamHeaderData.setLike(parser.getLike());
                    teamHeaderData.setUnlike(parser.getUnlike());
                }
            }
        };
        // Uses the same id as the info request with the "nt-" argument; the player variant passes
        // "np-".
        Request<BaseParser> pRequest = CommonHeaderRequestHelper.getInstance().getPkInfo(id, "nt-", pkListener);

        // Both requests run in one pool and finishRequest does nothing. The callback is invoked
        // only from finishAll, after both listeners have had the chance to write into
        // teamHeaderData.
        ObneRenPool.create().add(request).add(pRequest).finishListener(new ObneRenPoolFinishListener() {
            @Override
            public void finishRequest(Request request) {

            }

            @Override
            public void finishAll() {
                callBack.onResponse(teamHeaderData);
            }
        }).execute();

    }


    public void getPlayerHeaderInfo(String id, final CommonHeaderRequestHelper.DataRequestCallBack<PlayerHeaderData> callBack) {
        final PlayerHeaderData playerHeaderData = new PlayerHeaderData();
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {
                // Status is set before the type check, so even a non-matching parser's code
                // reaches the caller.
                playerHeaderData.setStatus(result.getCode());
                if (result instanceof NBAPlayerHeaderInfoParser && result.getCode() == 0) {
                    NBAPlayerHeaderInfoParser parser = (NBAPlayerHeaderInfoParser) result;
                    playerHeaderData.setPlayerId(parser.getPid());
                    //nba需要前端拼logo地址
                    playerHeaderData.setPlayerLogo(LogoFormatUtil.getNBAPlayerLogo(parser.getPid()));
                    // getPlayerName joins the names with "-" for the Chinese form and with a space
                    // for the English form.
                    playerHeaderData.setPlayerNameCn(CommonHeaderRequestHelper.getInstance().getPlayerName(parser.getFirstNameCn(), parser.getLastNameCn(), "-"));
                    playerHeaderData.setPlayerNameEn(CommonHeaderRequestHelper.getInstance().getPlayerName(parser.getFirstName(), parser.getLastName(), " "));
                    playerHeaderData.setTeamLogo(LogoFormatUtil.getNBATeamSmallLogo(parser.getTid()));
                    playerHeaderData.setPosition(parser.getPosition());
                    playerHeaderData.setJerseyNumber(parser.getJerseyNumber());
                    // Draft text is built only when year, round and pick are all non-empty. For
                    // example, year "2010", round "1" and pick "5" give "2010年第1轮第5顺位"; otherwise
                    // draftInfo is left untouched.
                    if (!TextUtils.isEmpty(parser.getDraftYear()) && !TextUtils.isEmpty(parser.getDraftRound()) && !TextUtils.isEmpty(parser.getDraftPick())) {
                        playerHeaderData.setDraftInfo(parser.getDraftYear() + "年第" + parser.getDraftRound() + "轮第" + parser.getDraftPick() + "顺位");
                    }
                    playerHeaderData.setAge(parser.getAge());
                    playerHeaderData.setHeight(parser.getHeight());
                    playerHeaderData.setWeight(parser.getWeight());
                    playerHeaderData.setSalary(parser.getSalary());
                    // The same tid also feeds the small team logo above, so the logo and the
                    // stored team id always come from one value.
                    playerHeaderData.setTid(parser.getTid());
                    playerHeaderData.setShareInfo(parser.getShareInfo());
                }
            }
        };
        Request<BaseParser> request = getPlayerInfo(id, listener);

        //pk信息
        OnProtocolTaskListener pkListener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser result) {

                if (result.getCode() == 0) {
                    PkParser parser = (PkParser) result;
                    playerHeaderData.setLike(parser.getLike());
                    playerHeaderData.setUnlike(parser.getUnlike());
                }
            }
        };
        Request<BaseParser> pRequest = CommonHeaderRequestHelper.getInstance().getPkInfo(id, "np-", pkListener);

        // Same pool pattern as getTeamHeaderInfo: the callback runs once, from finishAll, with the
        // bean both listeners filled.
        ObneRenPool.create().add(request).add(pRequest).finishListener(new ObneRenPoolFinishListener() {
            @Override
            public void finishRequest(Request request) {

            }

            @Override
            public void finishAll() {
                callBack.onResponse(playerHeaderData);
            }
        }).execute();

    }
}

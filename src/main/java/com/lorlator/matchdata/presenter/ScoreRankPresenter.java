/*
 * Loads standings for a league tab and hands the result to a ScoreRankView. Each public method
 * scans tagged URL pairs and keeps the URL for each tag it needs; a later pair with the same tag
 * overwrites an earlier one, and pairs with empty tags are skipped. A missing required URL is
 * reported as -3 through onFailure. Results are collected into a MatchNBAStandingInfo. NBA and CBA
 * run standings and playoff series together in an ObneRenPool and report once when both finish,
 * while cup and football use chained or single requests and report from their own callbacks.
 * onSuccess also receives the URL the rows came from.
 */
package com.lorlator.matchdata.presenter;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.base.mvp.IBasePresenter;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.bean.SportPair;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.matchdata.bean.MatchNBAStandingInfo;
import com.lorlator.matchdata.request.CBASeriesInfoParser;
import com.lorlator.matchdata.request.MatchDataCbaScoreParser;
import com.lorlator.matchdata.request.MatchDataFootballParser;
import com.lorlator.matchdata.request.MatchDataGroupParser;
import com.lorlator.matchdata.request.MatchDataNbaParser;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.request.NBARequestHelper;
import com.lorlator.teamplayer.request.NBASeriesInfoParser;

import java.util.ArrayList;

public class ScoreRankPresenter implements IBasePresenter {

    /**
     * Receives every success or failure; most callbacks check ProcessUtil.assertIsDestroy on it
     * before using it.
     */
    private ScoreRankView view;

    public ScoreRankPresenter(ScoreRankView view){
        this.view = view;
    }

    /**
     * bind and unBind do nothing; the view is held from construction on.
     */
    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    /**
     * Fetches NBA conference standings first and, only if that succeeds, runs the division
     * standings and the series request together. Both standings requests write into the same
     * MatchDataNbaParser, so the lists put into standingInfo are those read after the division
     * response. CONFERENCE_STANDING and DIVISION_STANDING are required; SERIES may be absent.
     */
    public void requestNBA(ArrayList<SportPair<String, String>> list) {
        final MatchNBAStandingInfo standingInfo = new MatchNBAStandingInfo("NBA");
        String seriesURL = "";
        String divisionURL = "";
        String conferenceURL = "";
        // Only the three known tags are kept; any other tag is ignored.
        for (int i = 0; i < list.size(); i++) {
            SportPair pair = list.get(i);
            if (TextUtils.isEmpty((String) pair.first)) {
                continue;
            }
            if (((String) pair.first).equals("CONFERENCE_STANDING")) {
                conferenceURL = (String) pair.second;
            } else if (((String) pair.first).equals("DIVISION_STANDING")) {
                divisionURL = (String) pair.second;
            } else if (((String) pair.first).equals("SERIES")) {
                seriesURL = (String) pair.second;
            }
        }

        // Either standings URL being empty ends the call with -3 before any request is built.
        if (TextUtils.isEmpty(divisionURL) || TextUtils.isEmpty(conferenceURL)) {
            view.onFailure(-3);
            return;
        }

        final BasketTeamSeriesBean series = new BasketTeamSeriesBean();
        // The series request is only built here and runs later in the pool. A non-zero series code
        // leaves standingInfo without series data but does not fail the load.
        final Request sSR = NBARequestHelper.getInstance().getNBASeriesInfo(seriesURL, new OnProtocolTaskListener<NBASeriesInfoParser>() {
            @Override
            public void onProgressUpdate(NBASeriesInfoParser nbaSeriesInfoParser) {
                if (nbaSeriesInfoParser.getCode() == 0) {
                    series.setBasketTeamCellBeans(nbaSeriesInfoParser.getBasketTeamCellBeans());
                    standingInfo.setBasketTeamSeriesBean(series);
                }
            }
        });

        final MatchDataNbaParser nbaParser = new MatchDataNbaParser();

        final String finalAreaURL = divisionURL;
        // The conference response is checked only for its code. A non-zero code is reported at
        // once, and the pool below never runs.
        HttpUtil.addRequest(new SDKSportRequest<MatchDataNbaParser>(conferenceURL, nbaParser,
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        if (ProcessUtil.assertIsDestroy(view)) {
                            return;
                        }
                        if (parser.getCode() != 0) {
                            view.onFailure(parser.getCode());
                            return;
                        }
                        SDKSportRequest<MatchDataNbaParser> request = new SDKSportRequest<MatchDataNbaParser>(
                                finalAreaURL, nbaParser, new OnProtocolTaskListener() {
                            @Override
                            public void onProgressUpdate(BaseParser parser) {
                                // standingInfo.code is set only from the division response, so
                                // finishAll decides success on that request alone.
                                standingInfo.setCode(parser.getCode());
                                standingInfo.setYearBeanList(nbaParser.getYearList());
                                standingInfo.setScoreRankBeanList(nbaParser.getList());
                            }
                        }
                        );

                        // The pool runs the division and series requests together and calls
                        // finishAll after both, so the view gets a single callback, with series
                        // data included when it arrived with code 0.
                        ObneRenPool.create().add(request).add(sSR).finishListener(
                                new ObneRenPoolFinishListener() {
                                    @Override
                                    public void finishAll() {
                                        if (standingInfo.code != 0) {
                                            view.onFailure(standingInfo.code);
                                        } else {
                                            // The division URL is passed as the source of the
                                            // rows.
                                            view.onSuccess(standingInfo,finalAreaURL);
                                        }
                                    }
                                    @Override
                                    public void finishRequest(Request request) {

                                    }
                                }).execute();
                    }
                }));
    }

    /**
     * Fetches CBA standings (STANDING, required) and the playoff bracket (BRACKET, optional) in
     * one pool and reports once when both finish. Unlike requestNBA nothing is chained: both start
     * together, and success depends only on the standings response code.
     */
    public void requestCba(ArrayList<SportPair<String, String>> sportPairs) {
        final MatchNBAStandingInfo standingInfo = new MatchNBAStandingInfo("CBA");
        String url = "";
        String url1 = "";
        for (int i = 0; i < sportPairs.size(); i++) {
            SportPair pair = sportPairs.get(i);
            if (TextUtils.isEmpty((String) pair.first)) {
                continue;
            }
            if (((String) pair.first).equals("STANDING")) {
                url = (String) pair.second;
            } else if (((String) pair.first).equals("BRACKET")) {
                url1 = (String) pair.second;
            }
        }
        final String teamURL = url;
        if (TextUtils.isEmpty(url)) {
            view.onFailure(-3);
            return;
        }
        SDKSportRequest<MatchDataCbaScoreParser> sDataRs1 = new SDKSportRequest<MatchDataCbaScoreParser>(url,
                new MatchDataCbaScoreParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // The response code is kept in standingInfo.code; finishAll reports it once.
                if (baseParser.getCode() == 0) {
                    MatchDataCbaScoreParser tempParser = (MatchDataCbaScoreParser) baseParser;
                    standingInfo.setCode(baseParser.getCode());
                    standingInfo.setYearBeanList(tempParser.getYearList());
                    standingInfo.setScoreRankBeanList(tempParser.getList());

                } else {
                    standingInfo.setCode(baseParser.getCode());
                }
            }
        });

        // Bracket data is attached only on code 0; a bracket failure leaves the standings result
        // as it is.
        final BasketTeamSeriesBean series = new BasketTeamSeriesBean();
        SDKSportRequest sSR1 = new SDKSportRequest<CBASeriesInfoParser>(url1, new CBASeriesInfoParser(),
                new OnProtocolTaskListener<CBASeriesInfoParser>() {
                    @Override
                    public void onProgressUpdate(CBASeriesInfoParser cbaSeriesInfoParser) {
                        if (cbaSeriesInfoParser.getCode() == 0) {
                            series.setBasketTeamCellBeans(cbaSeriesInfoParser.getBasketTeamCellBeans());
                            standingInfo.setBasketTeamSeriesBean(series);
                        }
                    }
                });

        ObneRenPool.create().add(sDataRs1).add(sSR1).finishListener(
                new ObneRenPoolFinishListener() {
                    @Override
                    public void finishAll() {
                        if (standingInfo.code != 0) {
                            view.onFailure(standingInfo.code);
                        } else {
                            // teamURL is the standings URL, passed to onSuccess with the rows.
                            view.onSuccess(standingInfo,teamURL);
                        }
                    }

                    @Override
                    public void finishRequest(Request request) {

                    }
                }).execute();

    }

    /**
     * Loads cup standings for the given league from the SERIES and GROUP_STANDING URLs through one
     * MatchDataGroupParser. Its type tells it how to read each response: 1 for the series
     * response, 2 for the group standings. Only one of the two URLs is needed; with neither, -3 is
     * reported.
     */
    public void requestCup(ArrayList<SportPair<String, String>> sportPairs, final String leagueId) {
        final MatchNBAStandingInfo standingInfo = new MatchNBAStandingInfo("OTHER");
        String url = "";
        String url1 = "";
        for (int i = 0; i < sportPairs.size(); i++) {
            SportPair pair = sportPairs.get(i);
            if (TextUtils.isEmpty((String) pair.first)) {
                continue;
            }
            if (((String) pair.first).equals("SERIES")) {
                url = (String) pair.second;
            } else if (((String) pair.first).equals("GROUP_STANDING")) {
                url1 = (String) pair.second;
            }
        }
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(url1)) {
            view.onFailure(-3);
            return;
        }
        final String teamURL;

        final MatchDataGroupParser otherParser = new MatchDataGroupParser(leagueId);
        // With both URLs, the series response is parsed first as type 1. On code 0 the parser
        // switches to type 2 and the group standings are fetched into the same parser, so the
        // reported lists come from it after both responses; teamURL is the group URL.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url1)) {
            otherParser.setType(1);
            teamURL = url1;
            HttpUtil.addRequest(new SDKSportRequest<MatchDataGroupParser>(url, otherParser,
                    new OnProtocolTaskListener() {
                        @Override
                        public void onProgressUpdate(BaseParser parser) {
                            if (ProcessUtil.assertIsDestroy(view)) {
                                return;
                            }
                            if (parser.getCode() == 0) {
                                otherParser.setType(2);
                                OnProtocolTaskListener pl = new OnProtocolTaskListener() {
                                    @Override
                                    public void onProgressUpdate(BaseParser parser) {
                                        // The final success or failure comes from the group
                                        // response, which is only requested after the series
                                        // response succeeded.
                                        if (parser.getCode() == 0) {
                                            standingInfo.setYearBeanList(otherParser.getYearList());
                                            standingInfo.setScoreRankBeanList(otherParser.getList());
                                            view.onSuccess(standingInfo,teamURL);
                                        } else {
                                            view.onFailure(parser.getCode());
                                        }
                                    }
                                };
                                HttpUtil.addRequest(new SDKSportRequest<MatchDataGroupParser>(teamURL, otherParser, pl));
                            } else {
                                view.onFailure(parser.getCode());
                            }
                        }
                    }));
        } else {
            // With one URL, a group URL is read as type 2 and a series URL as type 1. For example,
            // with only SERIES given the type is 1 and teamURL is the series URL.
            if (!TextUtils.isEmpty(url1)) {
                url = url1;
                otherParser.setType(2);
            } else {
                otherParser.setType(1);
            }
            teamURL = url;
            HttpUtil.addRequest(new SDKSportRequest<MatchDataGroupParser>(url, otherParser,
                    new OnProtocolTaskListener() {
                        @Override
                        public void onProgressUpdate(BaseParser parser) {
                            if (ProcessUtil.assertIsDestroy(view)) {
                                return;
                            }
                            if (parser.getCode() == 0) {
                                standingInfo.setYearBeanList(otherParser.getYearList());
                                standingInfo.setScoreRankBeanList(otherParser.getList());
                                view.onSuccess(standingInfo,teamURL);
                            } else {
                                view.onFailure(parser.getCode());
                            }
                        }
                    }));
        }
    }

    /**
     * Loads league standings from the STANDING URL in a single request and reports directly from
     * its callback; a missing URL gives -3.
     */
    public void requestFootball(ArrayList<SportPair<String, String>> sportPairs) {
        final MatchNBAStandingInfo standingInfo = new MatchNBAStandingInfo("OTHER");
        String url = "";
        for (int i = 0; i < sportPairs.size(); i++) {
            SportPair pair = sportPairs.get(i);
            if (TextUtils.isEmpty((String) pair.first)) {
                continue;
            }
            if (((String) pair.first).equals("STANDING")) {
                url = (String) pair.second;
            }
        }
        final String teamURL = url;
        if (TextUtils.isEmpty(url)) {
            view.onFailure(-3);
            return;
        }
        HttpUtil.addRequest(new SDKSportRequest<MatchDataFootballParser>(url, new MatchDataFootballParser(),
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        // On code 0 the year list and rows come from the football parser; any
                        // other code is passed to onFailure unchanged.
                        if (parser.getCode() == 0) {
                            MatchDataFootballParser tempParser = (MatchDataFootballParser) parser;
                            standingInfo.setYearBeanList(tempParser.getYearList());
                            standingInfo.setScoreRankBeanList(tempParser.getList());
                            view.onSuccess(standingInfo,teamURL);
                        } else {
                            view.onFailure(parser.getCode());
                        }
                    }
                }));
    }
}

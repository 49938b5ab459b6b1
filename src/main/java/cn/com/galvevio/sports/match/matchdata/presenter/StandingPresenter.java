/*
 * Loads league standings for football, NBA, CBA and group screens and reports them through one
 * StandingListener. Each load method picks URLs out of the given key-to-URL pairs, fills a fresh
 * MatchNBAStandingInfo, and reports -3 through onFailure when a required URL is missing. Football
 * loads, and group loads with a single URL, use one parser request. NBA loads, and group loads
 * with both URLs, chain a second request through the helper callbacks. CBA and NBA loads finish in
 * a request batch and report from its listener. bind and unBind do nothing.
 */
package cn.com.galvevio.sports.match.matchdata.presenter;

import android.text.TextUtils;

import app.res.mvp.BasePresenter;
import cn.com.galvevio.sports.bean.SportPair;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.matchdata.bean.MatchNBAStandingInfo;
import cn.com.galvevio.sports.match.matchdata.request.CBASeriesInfoParser;
import cn.com.galvevio.sports.match.match_data.request.MatchDataCbaScoreParser;
import cn.com.galvevio.sports.match.match_data.request.MatchDataFootballParser;
import cn.com.galvevio.sports.match.match_data.request.MatchDataGroupParser;
import cn.com.galvevio.sports.match.match_data.request.MatchDataNbaParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.request.NBASeriesInfoParser;
import cn.com.galvevio.sports.teamplayer.request.TeamPlayerRequestManager;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;
import com.base.util.AppUtils3;

import java.util.ArrayList;

public class StandingPresenter implements BasePresenter {
    /**
     * Package-private so the helper callback classes in this package can report through it and
     * check whether it is destroyed.
     */
    StandingListener callback;

    public StandingPresenter(StandingListener callback) {
        this.callback = callback;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    /**
     * Only the STANDING pair is used, and if several pairs carry that key the last one wins. An
     * empty or absent URL reports -3 without sending a request.
     */
    public void loadFootballStanding(ArrayList<SportPair<String,String>> standingUrl) {
        String url = "";
        MatchNBAStandingInfo info = new MatchNBAStandingInfo("OTHER");
        for (int i=0; i<standingUrl.size(); i++) {
            SportPair<String,String> pair = standingUrl.get(i);

            if (!TextUtils.isEmpty(pair.first) && pair.first.equals("STANDING")) {
                url = pair.second;
            }
        }
                if (TextUtils.isEmpty(url)) {
                    callback.onFailure(-3);
                } else {
                final String finalUrl = url;
                    RequestUtils.addParserRequest(new ParserRequest<>(url, new MatchDataFootballParser(),
                            new ParserCallback() {
                                @Override
                                public void onProgressUpdate(BaseParser parser) {
                                    // On code 0 the parser's years and ranks go into info; any
                                    // other code is passed straight to onFailure.
                                    if (parser.getCode() == 0) {
                                        MatchDataFootballParser footballParser = (MatchDataFootballParser) parser;
                                        info.setPlayerYears(footballParser.getYearList());
                                        info.setScoreRanks(footballParser.getList());
                                        callback.onSuccess(info, finalUrl);
                                    } else {
                                        callback.onFailure(parser.getCode());
                                    }
                                }
                            }));
                }

    }

    /**
     * Needs both the conference URL (url) and the division URL; the series URL is not part of the
     * check, so a missing series pair does not stop the load. For example, pairs
     * CONFERENCE_STANDING to a and DIVISION_STANDING to b run the conference parse on a, then the
     * batch on b.
     */
    public void loadNbaStanding(ArrayList<SportPair<String,String>> standingUrl) {
        String url = "", seriesUrl = "", standingDivisionUrl = "";
        MatchNBAStandingInfo info = new MatchNBAStandingInfo("NBA");
        for (int i = 0; i < standingUrl.size(); i++) {
            SportPair<String,String> pair = standingUrl.get(i);
            if (!TextUtils.isEmpty(pair.first)) {
                if (pair.first.equals("CONFERENCE_STANDING"))
                    url = pair.second;
                else if (pair.first.equals("DIVISION_STANDING"))
                    standingDivisionUrl = pair.second;
                else if (pair.first.equals("SERIES"))
                    seriesUrl = pair.second;
            }

        }
        if (TextUtils.isEmpty(standingDivisionUrl) || TextUtils.isEmpty(url)) {
            callback.onFailure(-3);
             return;
        }

        // The division URL is the one later passed to onSuccess.
        final String finalUrl = standingDivisionUrl;
        final BasketTeamSeriesBean seriesBean = new BasketTeamSeriesBean();
        // The series request is built here but is only sent as part of the batch that
        // NbaStandingCallback starts after the conference parse succeeds. Its callback sets
        // teamSeries only on code 0, so a series failure leaves teamSeries untouched without
        // failing the load.
        Request seriesRequest = TeamPlayerRequestManager.getInstance().getSeriesRequestByUrl(seriesUrl, new ParserCallback<NBASeriesInfoParser>() {
            @Override
            public void onProgressUpdate(NBASeriesInfoParser nbaSeriesInfoParser) {
                if (nbaSeriesInfoParser.getCode() == 0) {
                    seriesBean.setBasketTeamCellBeans(nbaSeriesInfoParser.getBasketTeamCellBeans());
                    info.setTeamSeries(seriesBean);
                }
            }
        });
        MatchDataNbaParser nbaParser = new MatchDataNbaParser();
        // The same nbaParser instance is handed to NbaStandingCallback so that NbaDataCallback can
        // read the division results from it later.
        ParserRequest request = new ParserRequest<>(url, nbaParser, new NbaStandingCallback(this, finalUrl, info, nbaParser, seriesRequest));
        RequestUtils.addParserRequest(request);
    }

    /**
     * Requires only the STANDING URL. The BRACKET URL is read too, and its request is added to the
     * batch even when that pair is missing.
     */
    public void loadCbaStanding(ArrayList<SportPair<String,String>> standingUrl) {
        String url = "", positionUrl = "";
        MatchNBAStandingInfo info = new MatchNBAStandingInfo("CBA");
        for (int i = 0; i < standingUrl.size(); i++) {
            SportPair<String,String> pair = standingUrl.get(i);
            if (!TextUtils.isEmpty(pair.first)) {
                if (pair.first.equals("STANDING"))
                    url = pair.second;
                else if (pair.first.equals("BRACKET"))
                    positionUrl = pair.second;
            }
        }
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(-3);
       } else {
                ParserRequest standingRequest = new ParserRequest<>(url, new MatchDataCbaScoreParser(), new ParserCallback<MatchDataCbaScoreParser>() {
                    @Override
                    public void onProgressUpdate(MatchDataCbaScoreParser matchDataCbaScoreParser) {
                        // Both branches store the code in selectedPosition, which the batch
                        // listener below uses as the success flag: 0 means success, and anything
                        // else is passed to onFailure.
                        if (matchDataCbaScoreParser.getCode() == 0) {
                            info.setSelectedPosition(matchDataCbaScoreParser.getCode());
                            info.setPlayerYears(matchDataCbaScoreParser.getYearList());
                            info.setScoreRanks(matchDataCbaScoreParser.getList());
                        } else {
                            info.setSelectedPosition(matchDataCbaScoreParser.getCode());
                        }
                    }
                });

               final BasketTeamSeriesBean bean = new BasketTeamSeriesBean();
               // The bracket parse only adds teamSeries on success and never touches
               // selectedPosition, so its failure does not turn the load into a failure.
               ParserRequest standingPositionRequest = new ParserRequest<>(positionUrl, new CBASeriesInfoParser(), new ParserCallback<CBASeriesInfoParser>() {
                    @Override
                    public void onProgressUpdate(CBASeriesInfoParser CBASeriesInfoParser) {
                        if (CBASeriesInfoParser.getCode() == 0) {
                            bean.setBasketTeamCellBeans(CBASeriesInfoParser.getBasketTeamCellBeans());
                            info.setTeamSeries(bean);
                        }
                    }
                });

               final String finalUrl = url;
                // Both requests run as one batch; the result is reported once the batch completes
                RequestBatch requestBatch = RequestBatch.create();
                requestBatch.add(standingRequest);
                requestBatch.add(standingPositionRequest);
                requestBatch.setListener(new BatchCallback() {
                    @Override
                    public void onAdded(Request request) {
                    }

                    @Override
                    public void onComplete() {
                        if (info.selectedPosition != 0)
                            callback.onFailure(info.selectedPosition);
                        else callback.onSuccess(info, finalUrl);
                    }
                });
                requestBatch.execute();

        }
    }

    /**
     * Accepts a SERIES URL, a GROUP_STANDING URL, or both, and passes groupId to the parser. With
     * both, the series is parsed first in type 1, then GroupStandingCallback re-runs the parser in
     * type 2 on the group URL and reports the group URL. With only one, a single request runs in
     * the matching type and reports that URL.
     */
    public void loadGroupStanding(ArrayList<SportPair<String,String>> standingData, String groupId) {
        String seriesUrl = "", groupUrl = "";
        MatchNBAStandingInfo info = new MatchNBAStandingInfo("OTHER");
        for (int i = 0; i < standingData.size(); i++) {
            SportPair<String,String> pair = standingData.get(i);
            if (!TextUtils.isEmpty(pair.first)) {
                if (pair.first.equals("SERIES"))
                    seriesUrl = pair.second;
                else if (pair.first.equals("GROUP_STANDING"))
                    groupUrl = pair.second;
            }
        }
        // Fails with -3 only when both URLs are missing.
        if (TextUtils.isEmpty(seriesUrl) && TextUtils.isEmpty(groupUrl)) {
            callback.onFailure(-3);
        } else {
            final MatchDataGroupParser groupParser = new MatchDataGroupParser(groupId);
            ParserRequest request;
            if (!TextUtils.isEmpty(seriesUrl) && !TextUtils.isEmpty(groupUrl)) {
                // Series first, then the group standing with the same parser
                groupParser.setType(1);
                request = new ParserRequest<>(seriesUrl, groupParser, new GroupStandingCallback(this, groupParser, info, groupUrl));
            } else {
                // Here exactly one URL is non-empty, since the both-present case took the branch
                // above and the both-absent case failed earlier, so standingUrl and the type come
                // from that one URL.
                String standingUrl = "";
                if (!TextUtils.isEmpty(seriesUrl)) {
                    groupParser.setType(1);
                    standingUrl = seriesUrl;
                }
                if (!TextUtils.isEmpty(groupUrl)) {
                    groupParser.setType(2);
                    standingUrl = groupUrl;
                }
                final String finalUrl = standingUrl;
                request = new ParserRequest<>(standingUrl, groupParser, new ParserCallback() {
                    @Override
                    public void onProgressUpdate(BaseParser baseParser) {
                        // Drops the result once the listener is destroyed.
                        if (AppUtils3.isDestroyed(callback)) {
                            return;
                        }
                        if (baseParser.getCode() == 0) {
                            info.setPlayerYears(groupParser.getYearList());
                            info.setScoreRanks(groupParser.getList());
                            callback.onSuccess(info, finalUrl);
                        } else
                            callback.onFailure(baseParser.getCode());
                    }
                });
            }
            RequestUtils.addParserRequest(request);


        }
    }
}

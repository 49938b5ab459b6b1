/*
 * Builds Volley requests that pair a stats URL with a parser and a callback, and combines them
 * into team, player and series loads. The team and player loads create one result object, fill it
 * from two requests run together in a RequestBatch, and pass it to the listener only after the
 * whole batch finishes. Each callback writes to the same shared object, so the result carries
 * whatever parts succeeded. The series load sends a single request and answers from inside its own
 * callback.
 */
package cn.com.galvevio.sports.teamplayer.request;

import android.text.TextUtils;

import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.PkParser;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import cn.com.galvevio.sports.teamplayer.logo.ImageUrls;
import cn.com.galvevio.sports.teamplayer.team.TeamInfo;
import cn.com.galvevio.sports.teamplayer.team.parser.TransferTeamIdParser;
import cn.com.galvevio.sports.teamplayer.vote.PkData;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;

public class TeamPlayerRequestManager {

    /**
     * The holder class is initialised once, on first access, so every call returns the same
     * instance.
     */
    public static TeamPlayerRequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TeamPlayerRequestManager() {
    }

    private static class SingletonHolder {
        private static final TeamPlayerRequestManager INSTANCE = new TeamPlayerRequestManager();
    }

    /**
     * The request is only built here; the caller must queue it before anything is fetched.
     */
    public Request<BaseParser> getSeriesRequest(ParserCallback callback) {
        return new ParserRequest<>("https://stats.sports-data.example/as/api/series?dpc=1", new NBASeriesInfoParser(), callback);
    }

    /**
     * Private because it is only sent as part of the batch in loadPlayerDetail.
     */
    private Request<BaseParser> getPlayerHeaderRequest(String pid, ParserCallback callback) {
        return new ParserRequest<>(TeamPlayerUrls.getPlayerUrl(pid), new NBAPlayerHeaderInfoParser(), callback);
    }

    private Request<BaseParser> getTeamInfoRequest(String tid, ParserCallback callback) {
        return new ParserRequest<>(TeamPlayerUrls.getTeamUrl(tid), new NBATeamInfoParser(), callback);
    }

    public Request<BaseParser> getTransferTeamIdRequest(String tid, ParserCallback callback){
        return new ParserRequest<>(TeamPlayerUrls.getBasketballIndexUrl(tid), new TransferTeamIdParser(), callback);
    }


    /**
     * If a request fails, its callback returns early and the matching TeamInfo fields keep their
     * defaults, yet the listener still receives the object.
     */
    public void loadTeamDetail(String tid, final TeamRequestFactory.ResponseListener<TeamInfo> responseListener) {
        final TeamInfo teamInfo = new TeamInfo();
        Request<BaseParser> infoRequest = getTeamInfoRequest(tid, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                teamInfo.setExpRank(baseParser.getCode());
                if (baseParser.getCode() != 0) {
                    return;
                }
                // The cast relies on this callback being attached to the request built with an
                // NBATeamInfoParser.
                NBATeamInfoParser infoParser = (NBATeamInfoParser) baseParser;
                teamInfo.setTeamName(infoParser.getTeamNameCn());
                teamInfo.setCoachName(infoParser.getCoach());
                teamInfo.setVenue(infoParser.getVenue());
                teamInfo.setExpRank(infoParser.getTid());
                teamInfo.setOldTid(infoParser.getOldTid());
                teamInfo.setTeamLogo(ImageUrls.nbaTeamLogo220Url(infoParser.getTid()));
            }
        });
        // Like and unlike counts come from the shared vote request, with an empty second argument.
        Request<BaseParser> voteRequest = TeamRequestFactory.getInstance().requestPk(tid, "", new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (baseParser.getCode() != 0) {
                    return;
                }
                PkParser pkParser = (PkParser) baseParser;
                teamInfo.setStanding(pkParser.getLike());
                teamInfo.setDissCount(pkParser.getUnlike());
            }
        });
        RequestBatch requestBatch = RequestBatch.create();
        requestBatch.add(infoRequest);
        requestBatch.add(voteRequest);
        // Per-request completion is ignored; only the end of the whole batch matters here.
        requestBatch.setListener(new BatchCallback() {
            @Override
            public void onBatchFinished() {
                responseListener.onResponse(teamInfo);
            }

            @Override
            public void onRequestFinished(Request request) {

            }
        });
        // Both requests and the listener must be in place before execute, or the batch would
        // finish without them.
        requestBatch.execute();
    }

    /**
     * Same parser as getSeriesRequest, but the caller chooses the URL.
     */
    public Request<BaseParser> getSeriesRequestByUrl(String url, ParserCallback callback) {
        return new ParserRequest<>(url, new NBASeriesInfoParser(), callback);
    }

    /**
     * Mirrors loadTeamDetail, collecting player header fields and vote counts into one PkData for
     * the listener.
     */
    public void loadPlayerDetail(String vsid, final TeamRequestFactory.ResponseListener<PkData> responseListener) {
        final PkData pkData = new PkData();
        Request<BaseParser> headerRqeuest = getPlayerHeaderRequest(vsid, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                pkData.setPkStatus(baseParser.getCode());
                // The status code is stored before this type check, so the listener can still tell
                // how a failed request ended.
                if (!(baseParser instanceof NBAPlayerHeaderInfoParser)) {
                    return;
                }
                if (baseParser.getCode() != 0) {
                    return;
                }
                NBAPlayerHeaderInfoParser infoParser = (NBAPlayerHeaderInfoParser) baseParser;
                pkData.setTitle(infoParser.getPid());
                pkData.setSubtitle(ImageUrls.nbaPlayerAvatarUrl(infoParser.getPid()));
                pkData.setHomeAvatar(TeamRequestFactory.getInstance().joinNonEmpty(infoParser.getFirstNameCn(), infoParser.getLastNameCn(), "-"));
                pkData.setAwayAvatar(TeamRequestFactory.getInstance().joinNonEmpty(infoParser.getFirstName(), infoParser.getLastName(), " "));
                pkData.setRuleUrl(ImageUrls.nbaTeamLogoUrl(infoParser.getTid()));
                pkData.setPkTitle(infoParser.getPosition());
                pkData.setHomeLogo(infoParser.getJerseyNumber());
                // The draft text is set only when year, round and pick are all non-empty;
                // otherwise that field keeps its default.
                if (!TextUtils.isEmpty(infoParser.getDraftYear()) && !TextUtils.isEmpty(infoParser.getDraftRound()) && !TextUtils.isEmpty(infoParser.getDraftPick())) {
                    String contentText = infoParser.getDraftYear() + "" + infoParser.getDraftRound() + "" + infoParser.getDraftPick() + "";
                    pkData.setVoteUrl(contentText);
                }
                pkData.setLikeCount(infoParser.getAge());
                pkData.setAwayName(infoParser.getHeight());
                pkData.setPkTag(infoParser.getWeight());
                pkData.setPkDesc(infoParser.getSalary());
                pkData.setTip(infoParser.getTid());
            }
        });
        Request<BaseParser> voteRequest = TeamRequestFactory.getInstance().requestPk(vsid, "", new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (baseParser.getCode() != 0) {
                    return;
                }
                PkParser pkParser = (PkParser) baseParser;
                pkData.setLikeCount(pkParser.getLike());
                pkData.setUnlikeCount(pkParser.getUnlike());
            }
        });
        RequestBatch requestBatch = RequestBatch.create();
        requestBatch.add(headerRqeuest);
        requestBatch.add(voteRequest);
        requestBatch.setListener(new BatchCallback() {
            @Override
            public void onBatchFinished() {
                responseListener.onResponse(pkData);
            }

            @Override
            public void onRequestFinished(Request request) {

            }
        });
        requestBatch.execute();
    }

    /**
     * No batch is used; the listener is called once from the single series callback.
     */
    public void loadBasketTeamSeries(final TeamRequestFactory.ResponseListener<BasketTeamSeriesBean> responseListener) {
        final BasketTeamSeriesBean basketTeamSeriesBean = new BasketTeamSeriesBean();
        RequestUtils.addParserRequest(getSeriesRequest(new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // Fields are copied only on a successful parse; on failure the bean keeps its
                // defaults.
                if (baseParser instanceof NBASeriesInfoParser && baseParser.getCode() == 0) {
                    NBASeriesInfoParser mAllDatalParser = (NBASeriesInfoParser) baseParser;
                    basketTeamSeriesBean.setSeason(mAllDatalParser.getSeason());
                    basketTeamSeriesBean.setSeasonName(mAllDatalParser.getSeasonName());
                    basketTeamSeriesBean.setBasketTeamCellBeans(mAllDatalParser.getBasketTeamCellBeans());
                }
                // Status is set on success and failure alike, so the listener can check it before
                // reading the season fields.
                basketTeamSeriesBean.setStatus(baseParser.getCode());

                responseListener.onResponse(basketTeamSeriesBean);
            }
        }));
    }
}

/*
 * Builds football player and team header data by running two requests side by side: the football
 * info request and the PK vote-count request for the same id. Both listeners write into one shared
 * data object. The pool's finishAll hook then hands that object to the caller's callback, whatever
 * the individual results were. Request construction for the info calls stays private; the vote
 * request comes from CommonHeaderRequestHelper with the football prefixes.
 */
package com.lorlator.teamplayer.request;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.PkParser;
import com.lorlator.teamplayer.player.PlayerHeaderData;
import com.lorlator.teamplayer.team.TeamHeaderData;

//足球
public class FootBallRequestHelper {
    /**
     * The single instance comes from the nested holder, so it is created on first use.
     */
    public static FootBallRequestHelper getInstance() {
        return DataRequestHelperHolder.INSTANCE;
    }
    /**
     * Same joining rule as CommonHeaderRequestHelper.getPlayerName: the non-blank part alone, or
     * fName + order + lName.
     */
    @NonNull
    private String getPlayerName(String fName, String lName, String order) {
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
     * Builds an unsent player request whose reply FootBallPlayerHeaderInfoParser reads. The public
     * overload below uses it.
     */
    private Request<BaseParser> getFootBallPlayerInfo(String pid, OnProtocolTaskListener listener) {
        SDKSportRequest request = new SDKSportRequest(FootBallRequestUrl.getFootBallPlayerInfo(pid), new FootBallPlayerHeaderInfoParser(), listener);
        return request;
    }

    /**
     * Builds an unsent team request whose reply FootBallTeamHeaderInfoParser reads.
     */
    private Request<BaseParser> getFootBallTeamInfo(String tid, OnProtocolTaskListener listener) {
        SDKSportRequest request = new SDKSportRequest(FootBallRequestUrl.getFootBallTeamInfo(tid), new FootBallTeamHeaderInfoParser(), listener);
        return request;
    }
    /**
     * The holder class defers creating the instance until getInstance is first called.
     */
    private static class DataRequestHelperHolder {
        private static final FootBallRequestHelper INSTANCE = new FootBallRequestHelper();
    }


    private FootBallRequestHelper() {}

    /**
     * 获取足球球员数据
     */
    public void getFootBallPlayerInfo(String id, final CommonHeaderRequestHelper.DataRequestCallBack<PlayerHeaderData> callBack) {
        // This one object is captured by both listeners and the finish hook. Fields from a failed
        // request stay at their defaults, and the callback still receives the object.
        final PlayerHeaderData playerHeaderData = new PlayerHeaderData();
        Request<BaseParser> footballRequest = getFootBallPlayerInfo(id, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // The status is recorded before the success check, so a failure code from the
                // player request reaches the caller through getStatus. The vote request never
                // touches the status.
                playerHeaderData.setStatus(baseParser.getCode());
                // The type check guards the cast, so a reply through another parser only sets the
                // status.
                if(baseParser instanceof FootBallPlayerHeaderInfoParser) {
                    FootBallPlayerHeaderInfoParser parser = (FootBallPlayerHeaderInfoParser)baseParser;
                    if (parser.getCode() == 0) {
                        playerHeaderData.setPlayerId(parser.getPid());
                        playerHeaderData.setPlayerLogo(parser.getPlayerLogo());
                        playerHeaderData.setPlayerNameCn(parser.getNameCn());
                        playerHeaderData.setPlayerNameEn(parser.getName());

                        playerHeaderData.setTeamLogo(parser.getTeamLogo());
                        playerHeaderData.setTeamNameCn(parser.getTeamNameCn());
                        playerHeaderData.setJerseyNumber(parser.getJerseyNumber());
                        playerHeaderData.setPosition(parser.getPosition());

                        playerHeaderData.setTid(parser.getTid());
                        playerHeaderData.setLeagueTypeLid(parser.getLid());
                        playerHeaderData.setLeagueTypeName(parser.getLeagueName());

                        playerHeaderData.setShareInfo(parser.getShareInfo());
                    }
                }
            }
        });
        // Uses the player prefix, so the vote service sees oid "fp-" plus the id.
        Request<BaseParser> pkRequest = CommonHeaderRequestHelper.getInstance().getPkInfo(id, CommonHeaderRequestUrl.FOOTBALL_PREFIX_PLAYER, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // Vote counts are copied only on code 0; otherwise like and unlike keep their
                // defaults.
                if (baseParser.getCode() == 0) {
                    PkParser parser = (PkParser) baseParser;

                    playerHeaderData.setLike(parser.getLike());
                    playerHeaderData.setUnlike(parser.getUnlike());
                }
            }
        });
        // Both requests go into one pool, and the callback fires from finishAll rather than from
        // either listener. Per-request completion is ignored.
        ObneRenPool.create()
                .add(footballRequest)
                .add(pkRequest)
                .finishListener(new ObneRenPoolFinishListener() {
                    @Override
                    public void finishRequest(Request request) {

                    }

                    @Override
                    public void finishAll() {
                        // The callback runs once per call with the filled data object; callers
                        // should check its status before trusting the fields.
                        callBack.onResponse(playerHeaderData);
                    }
                }).execute();

    }

    /**
     * 获取足球球队数据
     */
    public void getFootBallTeamInfo(String id, final CommonHeaderRequestHelper.DataRequestCallBack<TeamHeaderData> callBack) {
        // Mirrors the player flow: one TeamHeaderData is shared by the team listener, the vote
        // listener and the finish hook.
        final TeamHeaderData teamHeaderData = new TeamHeaderData();
        Request<BaseParser> footTeamRequest = getFootBallTeamInfo(id, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // The status comes from the team request only; the cast below relies on the code-0
                // check and on this listener's request always using FootBallTeamHeaderInfoParser.
                teamHeaderData.setStatus(baseParser.getCode());
                if (baseParser.getCode() == 0) {
                    FootBallTeamHeaderInfoParser parser = (FootBallTeamHeaderInfoParser) baseParser;
                    teamHeaderData.setTeamNameCn(parser.getTeamNameCn());
                    teamHeaderData.setCoach(parser.getCoach());
                    // assistant_cn is a public field on the parser and is read directly because it
                    // has no getter.
                    teamHeaderData.setAssistant_cn(parser.assistant_cn);
                    teamHeaderData.setVenue(parser.getVenue());
                    teamHeaderData.setTeamLogo(parser.getLogo());
                    teamHeaderData.setTeamId(parser.getTid());
                    // Both the team id and the old team id get the same parsed tid.
                    teamHeaderData.setOldTeamId(parser.getTid());
                    teamHeaderData.setLeagueTypeLid(parser.getLid());
                    teamHeaderData.setShareInfo(parser.getShareInfo());
                }
            }
        });

        // The team prefix gives oid "ft-" plus the id, so team votes stay apart from player votes
        // for the same numeric id.
        Request<BaseParser> pkRequest = CommonHeaderRequestHelper.getInstance().getPkInfo(id, CommonHeaderRequestUrl.FOOTBALL_PREFIX_TEAM, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (baseParser.getCode() == 0) {
                    PkParser parser = (PkParser) baseParser;
                    teamHeaderData.setLike(parser.getLike());
                    teamHeaderData.setUnlike(parser.getUnlike());
                }
            }
        });
        // The team request and the vote request are pooled together; only finishAll has work to
        // do.
        ObneRenPool.create()
                .add(footTeamRequest)
                .add(pkRequest)
                .finishListener(new ObneRenPoolFinishListener() {
                    @Override
                    public void finishRequest(Request request) {

                    }

                    @Override
                    public void finishAll() {
                        // Delivers the team data after the pool reports that all requests are
                        // finished, filled or not.
                        callBack.onResponse(teamHeaderData);
                    }
                }).execute();
    }

}

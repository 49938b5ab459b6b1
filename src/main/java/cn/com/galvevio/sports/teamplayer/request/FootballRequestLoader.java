/*
 * Loads football team and player pages by pairing a header request with a like/unlike request and
 * merging both answers into one result object. Each load method creates a fresh result object and
 * lets two parser callbacks write their own fields into it. It then runs both requests as one
 * RequestBatch and hands the object to the caller's listener when the batch reports it is
 * finished. The header URL comes from PlayerTeamUrls, and the like/unlike request comes from
 * TeamRequestFactory.requestPk, with prefix "ft-" for teams and "fp-" for players. The loader
 * keeps no state beyond its single instance.
 */
package cn.com.galvevio.sports.teamplayer.request;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.teamplayer.PkParser;
import cn.com.galvevio.sports.teamplayer.team.TeamInfo;
import cn.com.galvevio.sports.teamplayer.vote.PkData;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;

public class FootballRequestLoader {

    /**
     * The holder class gives lazy, thread-safe creation: the JVM initialises INSTANCE only when
     * getInstance first touches the holder.
     */
    private static class FootballInstanceHolder {
        private static final FootballRequestLoader INSTANCE = new FootballRequestLoader();
    }

    public static FootballRequestLoader getInstance() {
        return FootballRequestLoader.FootballInstanceHolder.INSTANCE;
    }

    private FootballRequestLoader() {
    }

    /**
     * Builds a request to the team header endpoint but does not queue it;
     * FootBallTeamHeaderInfoParser reads the response, which then goes to listener.
     */
    private Request<BaseParser> requestFootballTeamHeader(String teamId,
                                                          ParserCallback listener) {
        String url = PlayerTeamUrls.buildTeamUrl(teamId);
        return new ParserRequest<>(url,
                new FootBallTeamHeaderInfoParser(), listener);
    }

    private Request<BaseParser> requestFootballPlayerHeader(String id,
                                                            ParserCallback listener) {
        String url = PlayerTeamUrls.buildPlayerUrl(id);
        return new ParserRequest<>(url,
                new FootBallPlayerHeaderInfoParser(), listener);
    }

    public void loadFootballTeamInfo(final String teamId,
                                     final TeamRequestFactory.ResponseListener<TeamInfo> listener) {
        // Both callbacks below write into this object and fill separate fields, so the order in
        // which they run does not change the result.
        final TeamInfo info = new TeamInfo();
        Request<BaseParser> request1 = requestFootballTeamHeader(teamId, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // Only the header response sets the code, so info's code reflects the header
                // request, and a failed like/unlike request leaves it untouched.
                info.setCode(baseParser.getCode());
                if (baseParser.getCode() == 0) {
                    FootBallTeamHeaderInfoParser parser = (FootBallTeamHeaderInfoParser) baseParser;
                    info.setTeamNameCn(parser.getTeamNameCn());
                    info.setCoach(parser.getCoach());
                    info.setAssistantCn(parser.assistant_cn);
                    info.setVenue(parser.getVenue());
                    info.setLogo(parser.getLogo());
                    info.setTid(parser.getTid());
                    // The same tid value fills both tid and teamId.
                    info.setTeamId(parser.getTid());
                    info.setLid(parser.getLid());
                }
            }
        });

        // The "ft-" prefix forms the oid, so teamId "42" is sent as "ft-42".
        Request<BaseParser> request2 = TeamRequestFactory.getInstance().requestPk(teamId,
                "ft-", new ParserCallback() {
                    @Override
                    public void onProgressUpdate(BaseParser baseParser) {
                        if (baseParser.getCode() == 0) {
                            PkParser parser = (PkParser) baseParser;
                            info.setLike(parser.getLike());
                            info.setUnlike(parser.getUnlike());
                        }
                    }
                });

        RequestBatch batch = RequestBatch.create();
        batch.add(request1);
        batch.add(request2);

        batch.setListener(new BatchCallback() {
            @Override
            public void onRequestComplete(Request request) {

            }

            @Override
            public void onBatchFinished() {
                // The listener gets info here rather than in the callbacks, so it sees the header
                // and like/unlike fields together; fields from a response with a non-zero code
                // stay at their defaults.
                listener.onResponse(info);
            }
        });
        batch.execute();
    }

    public void loadFootballPlayerInfo(String playerId, TeamRequestFactory.ResponseListener<PkData> listener) {
        final PkData pkData = new PkData();
        Request<BaseParser> request1 = requestFootballPlayerHeader(playerId, new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // The code is stored before the type check, so a response read by another parser
                // type still records its code but copies no player fields.
                pkData.setCode(baseParser.getCode());
                if (!(baseParser instanceof FootBallPlayerHeaderInfoParser)) {
                    return;
                }
                FootBallPlayerHeaderInfoParser parser = (FootBallPlayerHeaderInfoParser) baseParser;
                if (baseParser.getCode() == 0) {
                    pkData.setPid(parser.getPid());
                    pkData.setPlayerLogo(parser.getPlayerLogo());
                    pkData.setNameCn(parser.getNameCn());
                    pkData.setName(parser.getName());
                    pkData.setTeamLogo(parser.getTeamLogo());
                    pkData.setTeamNameCn(parser.getTeamNameCn());
                    pkData.setJerseyNumber(parser.getJerseyNumber());
                    pkData.setPosition(parser.getPosition());
                    pkData.setTid(parser.getTid());
                    pkData.setLid(parser.getLid());
                    pkData.setLeagueName(parser.getLeagueName());
                }
            }
        });

        // This is the same like/unlike request as for teams but with prefix "fp-", so player "7"
        // becomes oid "fp-7".
        Request<BaseParser> request2 = TeamRequestFactory.getInstance().requestPk(playerId,
                "fp-", new ParserCallback() {
                    @Override
                    public void onProgressUpdate(BaseParser baseParser) {
                        if (baseParser.getCode() == 0) {
                            PkParser parser = (PkParser) baseParser;
                            pkData.setLike(parser.getLike());
                            pkData.setUnlike(parser.getUnlike());
                        }
                    }
                });

        RequestBatch batch = RequestBatch.create();
        batch.add(request1);
        batch.add(request2);

        batch.setListener(new BatchCallback() {
            @Override
            public void onRequestComplete(Request request) {

            }

            @Override
            public void onBatchFinished() {
                listener.onResponse(pkData);
            }
        });
        batch.execute();
    }
}

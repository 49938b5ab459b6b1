/*
 * Runs a batch of football requests for one team or one player as a single ObneRenPool and returns
 * the gathered parsers through a callback stored on the shared instance. Each execute method
 * creates a fresh holder whose fields start as empty parsers. A request's listener replaces its
 * field only when the response code is 0, so a failed request leaves the empty default rather than
 * null. When the pool's finishAll runs, the holder goes to whichever team or player callback was
 * set most recently. setCallBack must therefore come before execute, and a later setCallBack also
 * redirects batches that are still running.
 */
package com.lorlator.teamplayer.team.football.request;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.player.parser.FBPlayerLatestParser;
import com.lorlator.teamplayer.player.parser.FBPlayerStatusPareser;
import com.lorlator.teamplayer.team.football.parser.FBTeamDataParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamKingParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamLatestParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamPlayersParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamRecordParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamScheduleParser;

/**
 * Sends several football requests through one ObneRenPool and hands their combined results to a
 * single stored callback.
 */
public class MultiRequestFootball {
    /**
     * The team and player receivers are read inside finishAll, not captured when execute is
     * called.
     */
    private OnRequsetTeamCallBack mOnRequsetTeamCallBack;
    private OnRequsetPlayerCallBack mOnRequsetPlayerCallBack;
    public static MultiRequestFootball instance;


    /**
     * Creates the one shared instance on first use and returns that same object on every later
     * call.
     */
    public static MultiRequestFootball getInstance() {
        if (instance == null) {
            synchronized (MultiRequestFootball.class) {
                if (instance == null)
                    instance = new MultiRequestFootball();
            }
        }
        return instance;
    }

    /**
     * data is effectively final, so both anonymous listeners and finishAll write to and read the
     * same holder for this call.
     */
    public void executePlayerRequest(String pid, String lid) {
        TransitPLayerData data = new TransitPLayerData();
        SDKSportRequest playerLatestRequest = MultiFootBallUrl.getPlayerLatest(pid, lid, new FBPlayerLatestParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                // When the code is nonzero, the holder keeps its default empty parser for this
                // request.
                if (protocol.getCode() == 0) {
                    data.mFBPlayerLatestParser = (FBPlayerLatestParser) protocol;
                }
            }
        });
        SDKSportRequest playerStatusRequest = MultiFootBallUrl.getPlayerStatus(pid, "league", new FBPlayerStatusPareser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                if (protocol.getCode() == 0) {
                    data.mFBPlayerStatusPareser = (FBPlayerStatusPareser) protocol;
                }
            }
        });

        // finishRequest is left empty, so completion of a single request is ignored and only
        // finishAll passes anything on.
        ObneRenPool.create().add(playerLatestRequest).add(playerStatusRequest)
                .finishListener(new ObneRenPoolFinishListener() {
                    @Override
                    public void finishRequest(Request request) {
                    }

                    @Override
                    public void finishAll() {
                        // If no player callback has been set, the gathered data is dropped.
                        if (mOnRequsetPlayerCallBack != null) {
                            mOnRequsetPlayerCallBack.callBack(data);
                        }
                    }
                }).execute();
    }

    /**
     * Sends six team requests together. Only the latest, king and data requests use lid; the
     * schedule, record and players requests are keyed by tid alone.
     */
    public void executeTeamRequest(final String tid, String lid) {
        final TransitTeamData data = new TransitTeamData();
        SDKSportRequest stataParse = MultiFootBallUrl.getTeamLatest(tid, lid, new FBTeamLatestParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                // Each of the six listeners follows the same rule: it stores its parser only when
                // the code is 0, otherwise the default empty parser stays in place.
                if (protocol.getCode() == 0) {
                    data.mFBTeamLatestParser = (FBTeamLatestParser) protocol;
                }
            }
        });
        SDKSportRequest mFBTeamScheduleParser = MultiFootBallUrl.getTeamSchedule(tid, new FBTeamScheduleParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                if (protocol.getCode() == 0) {
                    data.mFBTeamScheduleParser = (FBTeamScheduleParser) protocol;
                }

            }
        });
        SDKSportRequest mFBTeamKingParser = MultiFootBallUrl.getTeamKing(tid, lid, new FBTeamKingParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                if (protocol.getCode() == 0) {
                    data.mFBTeamKingParser = (FBTeamKingParser) protocol;
                }

            }
        });
        SDKSportRequest mFBTeamRecordParser = MultiFootBallUrl.getTeamRecord(tid, new FBTeamRecordParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                if (protocol.getCode() == 0) {
                    data.mFBTeamRecordParser = (FBTeamRecordParser) protocol;
                }
            }
        });
        SDKSportRequest mFBTeamPlayersParser = MultiFootBallUrl.getTeamPlayers(tid, new FBTeamPlayersParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                if (protocol.getCode() == 0) {
                    data.mFBTeamPlayersParser = (FBTeamPlayersParser) protocol;
                }
            }
        });
        SDKSportRequest mFBTeamDataParser = MultiFootBallUrl.getTeamData(tid, lid, new FBTeamDataParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser protocol) {
                if (protocol.getCode() == 0) {
                    data.mFBTeamDataParser = (FBTeamDataParser) protocol;
                }

            }
        });

        // Every request is added before execute, so all six belong to one pool, and finishAll
        // hands over the shared holder once.
        ObneRenPool.create().add(stataParse).add(mFBTeamScheduleParser).add(mFBTeamKingParser)
                .add(mFBTeamRecordParser).add(mFBTeamPlayersParser).add(mFBTeamDataParser)
                .finishListener(new ObneRenPoolFinishListener() {
                    @Override
                    public void finishRequest(Request request) {
                    }

                    @Override
                    public void finishAll() {
                        // If no team callback has been set, the gathered data is dropped.
                        if (mOnRequsetTeamCallBack != null) {
                            mOnRequsetTeamCallBack.callBack(data);
                        }
                    }
                }).execute();

    }

    /**
     * Both overloads return this, which allows chaining before execute. A bare null argument would
     * be ambiguous between them at compile time, so clearing a callback needs a cast to one of the
     * interfaces.
     */
    public MultiRequestFootball setCallBack(OnRequsetTeamCallBack callBack) {
        mOnRequsetTeamCallBack = callBack;
        return this;
    }

    public MultiRequestFootball setCallBack(OnRequsetPlayerCallBack callBack) {
        mOnRequsetPlayerCallBack = callBack;
        return this;
    }

    public interface OnRequsetTeamCallBack {
        void callBack(TransitTeamData data);
    }

    public interface OnRequsetPlayerCallBack {
        void callBack(TransitPLayerData data);
    }

    /**
     * Empty common supertype of the two holders. Like the holders, it is a non-static inner class,
     * so an instance can only be created through a MultiRequestFootball object.
     */
    public class TransitData {

    }

    public class TransitTeamData extends TransitData {
        /**
         * Every field starts as a fresh parser, so receivers can read each one without a null
         * check, even when its request failed.
         */
        public FBTeamLatestParser mFBTeamLatestParser = new FBTeamLatestParser();
        public FBTeamScheduleParser mFBTeamScheduleParser = new FBTeamScheduleParser();
        public FBTeamKingParser mFBTeamKingParser = new FBTeamKingParser();
        public FBTeamRecordParser mFBTeamRecordParser = new FBTeamRecordParser();
        public FBTeamPlayersParser mFBTeamPlayersParser = new FBTeamPlayersParser();
        public FBTeamDataParser mFBTeamDataParser = new FBTeamDataParser();
    }

    public class TransitPLayerData extends TransitData {
        public FBPlayerLatestParser mFBPlayerLatestParser = new FBPlayerLatestParser();
        public FBPlayerStatusPareser mFBPlayerStatusPareser = new FBPlayerStatusPareser();
    }
}

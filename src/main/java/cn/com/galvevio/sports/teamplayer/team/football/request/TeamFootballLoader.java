/*
 * Fetches everything a football team page or player page needs in one go. Each load method builds
 * its requests through TeamFootballApi, and each request's callback stores its parser into a fresh
 * holder when the response code is 0. The requests run as one RequestBatch, and when the batch
 * finishes the holder goes to whichever listener is set on the shared singleton at that moment. A
 * holder field whose request failed keeps its initial value, an empty parser or null.
 */
package cn.com.galvevio.sports.teamplayer.team.football.request;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerLatestParser;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerStatusPareser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamDataParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamKingParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamLatestParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamRecordParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamScheduleParser;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;

public class TeamFootballLoader {

    /**
     * Listeners live on this single instance, so every caller of getInstance shares them.
     */
    public static TeamFootballLoader instance;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from creating two loaders.
     */
    public static TeamFootballLoader getInstance() {
        if (instance == null) {
            synchronized (TeamFootballLoader.class) {
                if (instance == null) {
                    instance = new TeamFootballLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载数据
     */
    public void loadTeamData(String tid, String lid) {
        // Each call makes a new holder, so separate loads never write into each other's results;
        // only the listener is shared.
        final TeamHolder holder = new TeamHolder();
        ParserRequest one = TeamFootballApi.getTeamLatest(tid, lid, new FBTeamLatestParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // A non-zero code leaves the holder's default in place, here an empty
                // FBTeamLatestParser.
                if (parser.getCode() == 0) {
                    holder.latest = (FBTeamLatestParser) parser;
                }
            }
        });

        ParserRequest two = TeamFootballApi.getTeamSchedule(tid, new FBTeamScheduleParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // If this fails, schedule stays null, unlike latest, king, record and data, which
                // start as empty parsers.
                if (parser.getCode() == 0) {
                    holder.schedule = (FBTeamScheduleParser) parser;
                }
            }
        });

        ParserRequest three = TeamFootballApi.getTeamKing(tid, lid, new FBTeamKingParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    holder.king = (FBTeamKingParser) parser;
                }
            }
        });

        ParserRequest four = TeamFootballApi.getTeamRecord(tid, new FBTeamRecordParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    holder.record = (FBTeamRecordParser) parser;
                }
            }
        });


        ParserRequest five = TeamFootballApi.getTeamPlayers(tid, new FBTeamPlayersParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    // Like schedule, players stays null when this request does not return code 0.
                    holder.players = (FBTeamPlayersParser) parser;
                }
            }
        });


        ParserRequest six = TeamFootballApi.getTeamStats(tid,lid, new FBTeamDataParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    holder.data = (FBTeamDataParser) parser;
                }
            }
        });


        // Grouping the six requests makes the team listener fire once for the whole set, not once
        // per response.
        RequestBatch batch = RequestBatch.create();

        batch.add(one);
        batch.add(two);
        batch.add(three);
        batch.add(four);
        batch.add(five);
        batch.add(six);

        batch.setListener(new BatchCallback() {
            @Override
            public void onBatchFinished() {
                // The listener is read when the batch finishes, not when the load starts, so a
                // listener set in between receives this result. With none set, the holder is
                // dropped.
                if (teamListener != null) {
                    teamListener.onTeamDataLoaded(holder);
                }
            }

            @Override
            public void onRequestFinished(Request request) {

            }
        });

        batch.execute();
    }

    /**
     * Empty common parent of the team and player holders.
     */
    public class BaseHolder {

    }

    /**
     * 球队数据
     */
    public class TeamHolder extends BaseHolder {

        /**
         * 最新赛程
         */
        public FBTeamLatestParser latest = new FBTeamLatestParser();

        /**
         * 赛程
         */
        public FBTeamScheduleParser schedule;

        public FBTeamKingParser king = new FBTeamKingParser();

        /**
         * 排名
         */
        public FBTeamRecordParser record = new FBTeamRecordParser();

        /**
         * 球员数据
         */
        public FBTeamPlayersParser players;

        /**
         * 球队数据
         */
        public FBTeamDataParser data = new FBTeamDataParser();
    }


    private TeamCallback teamListener;
    private PlayerCallback playerListener;

    /**
     * Returns this so the setter can chain after getInstance(). It replaces the earlier listener
     * for every load still in flight.
     */
    public TeamFootballLoader setTeamListener(TeamCallback listener) {
        teamListener = listener;
        return this;
    }

    public TeamFootballLoader setPlayerListener(PlayerCallback listener) {
        playerListener = listener;
        return this;
    }


    /**
     * Called once per loadTeamData after the whole batch finishes, with whichever fields succeeded
     * filled in.
     */
    public interface TeamCallback {
        void onTeamDataLoaded(TeamHolder holder);
    }


    /**
     * 加载 球员数据
     * @param pid 球员id
     * @param lid 联赛
     */
    public void loadPlayerData(String pid, String lid) {
        // Follows the same pattern as loadTeamData, with two requests instead of six.
        final PlayerHolder holder = new PlayerHolder();
        ParserRequest one = TeamFootballApi.getPlayerLatest(pid, lid, new FBPlayerLatestParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    holder.latest = (FBPlayerLatestParser) parser;
                }
            }
        });


        // Stats always ask for the fixed lid "league", while the latest request uses the caller's
        // lid.
        ParserRequest two = TeamFootballApi.getPlayerStats(pid, "league", new FBPlayerStatusPareser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    holder.status = (FBPlayerStatusPareser) parser;
                }
            }
        });

        RequestBatch batch = RequestBatch.create();

        batch.add(one);
        batch.add(two);

        batch.setListener(new BatchCallback() {
            @Override
            public void onBatchFinished() {
                // As with team loads, the listener present at finish time gets the holder, and
                // with none set it is dropped.
                if (playerListener != null) {
                    playerListener.onPlayerDataLoaded(holder);
                }
            }

            @Override
            public void onRequestFinished(Request request) {

            }
        });

        batch.execute();

    }


    /**
     * 球员数据
     */
    public class PlayerHolder extends BaseHolder {


        /**
         * 最新赛程
         */
        public FBPlayerLatestParser latest = new FBPlayerLatestParser();

        /**
         * Starts as an empty parser, so a failed stats request leaves an empty parser here rather
         * than null.
         */
        public FBPlayerStatusPareser status = new FBPlayerStatusPareser();
    }

    /**
     * Fires once per loadPlayerData when its batch of two requests finishes.
     */
    public interface PlayerCallback {
        void onPlayerDataLoaded(PlayerHolder holder);
    }

}

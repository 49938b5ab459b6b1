/*
 * Loads one player's quarter data for a match and hands it to the caller as a single
 * QuarterPlayerInfo through Callback2. loadQuarter picks one of three loaders by type code. Two of
 * them send one request and copy the parser's result into the info. The third sends three requests
 * as a batch, and each one fills part of a shared info object. Every loader first checks for empty
 * ids; on an empty id it reports code -3 at once and sends no request.
 */
package cn.com.galvevio.sports.match.data;

import android.text.TextUtils;

import app.res.log.Logger;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.MatchRequestFactory;
import cn.com.galvevio.sports.request.RequestUtils;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;

/**
 * 加载数据
 */
public class QuarterDataLoader {

    /**
     * The constructor is private, so the only instance is the one handed out by getInstance.
     */
    private QuarterDataLoader() {
    }

    /**
     * Class initialization of this holder creates the instance once, on the first call to
     * getInstance.
     */
    private static class SingletonHolder {
        private static final QuarterDataLoader INSTANCE = new QuarterDataLoader();
    }

    public static QuarterDataLoader getInstance() {
        return QuarterDataLoader.SingletonHolder.INSTANCE;
    }

    /**
     * The loaders use this as a raw type and always pass a QuarterPlayerInfo as the argument.
     */
    public interface Callback2<T> {
        void onResponse(T t);
    }

    /**
     * Type 2 and type 1 ignore teamId; only type 0 uses it. For any other type, no loader runs and
     * the callback is never called.
     */
    public void loadQuarter(int type, String matchId, String teamId, String playerId,
                            Callback2 callback) {
        switch (type) {
            case 2:
                loadNbaQuarter(matchId, playerId, callback);
                break;
            case 1:
                loadCbaQuarter(matchId, playerId, callback);
                break;
            case 0:
                loadBkwcQuarter(matchId, teamId, playerId, callback);
                break;
        }
    }

    public void loadNbaQuarter(String matchId, String playerId
            , final Callback2 callback) {
        final QuarterPlayerInfo info = new QuarterPlayerInfo();
        // A missing id ends the load here: the callback gets an info whose index is -3 and no
        // other data.
        if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(playerId)) {
            Logger.log("");
            info.setIndex(-3);
            callback.onResponse(info);
            return;
        }
        // The index is set to the parser's code in every case. The parsed parts are copied only
        // when the code is 0, so the callback still fires on failure, carrying just the error
        // code.
        Request<BaseParser> request = MatchRequestFactory.buildSummaryRequest(matchId, playerId
                , new QuarterNBAParser()
                , new ParserCallback<QuarterNBAParser>() {
                    @Override
                    public void onProgressUpdate(QuarterNBAParser parser) {
                        info.setIndex(parser.getCode());
                        if (parser.getCode() == 0) {
                            info.setMatchInfo(parser.getQuarterMatchInfo());
                            info.setPlayerInfo(parser.getPlayerInfo());
                            info.setQuarterInfos(parser.getQuarterMap());
                            info.setQuarterCoords(parser.getQuarterCoordMap());
                        }
                        callback.onResponse(info);
                    }
                });
        // Nothing is sent until the request is added to the queue here.
        RequestUtils.addParserRequest(request);
    }

    public void loadCbaQuarter(String matchId, String playerId
            , final Callback2 callback) {
        final QuarterPlayerInfo info = new QuarterPlayerInfo();
        if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(playerId)) {
            Logger.log("");
            info.setIndex(-3);
            callback.onResponse(info);
            return;
        }
        // This uses the same flow as the NBA loader but builds its request with
        // buildGameCloudRequest and a QuarterCBAParser.
        Request<BaseParser> request = MatchRequestFactory.buildGameCloudRequest(matchId, playerId
                , new QuarterCBAParser()
                , new ParserCallback<QuarterCBAParser>() {
                    @Override
                    public void onProgressUpdate(QuarterCBAParser parser) {
                        info.setIndex(parser.getCode());
                        if (parser.getCode() == 0) {
                            info.setMatchInfo(parser.getQuarterMatchInfo());
                            info.setPlayerInfo(parser.getPlayerInfo());
                            info.setQuarterInfos(parser.getQuarterMap());
                            info.setQuarterCoords(parser.getQuarterCoordMap());
                        }
                        callback.onResponse(info);
                    }
                });
        RequestUtils.addParserRequest(request);
    }

    public void loadBkwcQuarter(String matchId, String tId, String playerId
            , final Callback2 callback) {
        final QuarterPlayerInfo info = new QuarterPlayerInfo();
        // This loader also needs the team id, because the shot coordinate request takes it.
        if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(tId) || TextUtils.isEmpty(playerId)) {
            Logger.log("");
            info.setIndex(-3);
            callback.onResponse(info);
            return;
        }
        // The code stays 0 unless the match or the player request below fails.
        info.setIndex(0);
        // On success this sets the match info; on failure it overwrites the shared index with the
        // parser's code.
        Request<BaseParser> req1 = MatchRequestFactory.buildBeitaiMatchRequest(matchId
                , new QuarterOtherParser()
                , new ParserCallback<QuarterOtherParser>() {
                    @Override
                    public void onProgressUpdate(QuarterOtherParser parser) {
                        if (parser.getCode() == 0) {
                            info.setMatchInfo(parser.getQuarterMatchInfo());
                        } else {
                            info.setIndex(parser.getCode());
                        }
                    }
                });
        // On failure this also overwrites the index. If both this request and the match request
        // fail, the index keeps the code from whichever callback ran last.
        Request<BaseParser> req2 = MatchRequestFactory.buildPlayerQuarterRequest(matchId, playerId
                , new QuarterPlayerParser()
                , new ParserCallback<QuarterPlayerParser>() {
                    @Override
                    public void onProgressUpdate(QuarterPlayerParser parser) {
                        if (parser.getCode() == 0) {
                            info.setPlayerInfo(parser.getPlayerInfo());
                            info.setQuarterInfos(parser.getQuarterMap());
                        } else {
                            info.setIndex(parser.getCode());
                        }
                    }
                });
        // A failure here leaves the index alone, so missing shot coordinates do not mark the whole
        // result as failed.
        Request<BaseParser> req3 = MatchRequestFactory.buildShotCoordRequest(matchId, tId, playerId
                , new QuarterCoordParser()
                , new ParserCallback<QuarterCoordParser>() {
                    @Override
                    public void onProgressUpdate(QuarterCoordParser parser) {
                        if (parser.getCode() == 0) {
                            info.setQuarterCoords(parser.getQuarterCoordMap());
                        }
                    }
                });
        // The three parser callbacks write into the same info. The caller's callback is called
        // once, from onBatchFinished, after the batch completes.
        RequestBatch batch = RequestBatch.create();
        batch.add(req1);
        batch.add(req2);
        batch.add(req3);
        batch.setListener(new BatchCallback() {
            @Override
            public void onRequestFinished(Request<?> request) {

            }

            @Override
            public void onBatchFinished() {
                callback.onResponse(info);
            }
        });
        batch.execute();
    }
}

/*
 * Loads a player's data for one football tournament by sending two parser requests, player info
 * and recent matches, as one batch through a single shared instance. Each request's callback fills
 * a shared PlayerAcBundle only when its parser reports code 0. After the whole batch ends, the
 * bundle goes to whatever DataCallback is set at that moment. Call setCallback before
 * fetchPlayerAc, since with no listener the finished bundle is dropped.
 */
package cn.com.galvevio.sports.teamplayer.player.football.asiancup.manager;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser.PlayerAcInfoDataParser;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.request.parser.PlayerAcRecentlyParser;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;

public class PlayerAcManager {
    private static String baseUrl = "http://feeds.example";
    /**
     * Both URLs are built once when the class loads, so assigning baseUrl afterwards does not
     * change them.
     */
    private static final String playerUrl = baseUrl + "/afc2019/others/player.json";
    private static final String lastUrl = baseUrl + "/afc2019/others/last.json";
    private static PlayerAcManager instance;
    /**
     * The shared instance holds one listener: each setCallback replaces the previous one, and
     * every fetch reports to the latest.
     */
    private DataCallback listener;

    private PlayerAcManager() {
    }

    public static PlayerAcManager getInstance() {
        if (null == instance) {
            synchronized (PlayerAcManager.class) {
                if (null == instance) {
                    instance = new PlayerAcManager();
                }
            }
        }
        return instance;
    }

    public void fetchPlayerAc(String pid) {
        final PlayerAcBundle bundle = new PlayerAcBundle();
        // The parser is given the pid so that it keeps only this player's entry from the response.
        ParserRequest<PlayerAcInfoDataParser> playerRequest = new ParserRequest(playerUrl, new PlayerAcInfoDataParser(pid), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    // infoClone keeps the parsed object itself, while info receives the result of
                    // its clone().
                    bundle.infoClone = (PlayerAcInfoDataParser) parser;
                    bundle.info = bundle.infoClone.clone();
                }
            }
        });
        ParserRequest<PlayerAcRecentlyParser> lastRequest = new ParserRequest(lastUrl, new PlayerAcRecentlyParser(pid), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    bundle.recently = (PlayerAcRecentlyParser) parser;
                }
            }
        });
        RequestBatch batch = RequestBatch.create();
        batch.add(playerRequest);
        batch.add(lastRequest);
        batch.setListener(new BatchCallback() {
            @Override
            public void onBatchFinished() {
                if (listener != null) {
                    listener.onDataLoaded(bundle);
                }
            }

            @Override
            public void onRequestFinished(Request request) {

            }
        });
        batch.execute();
    }

    public PlayerAcManager setCallback(DataCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface DataCallback {
        void onDataLoaded(PlayerAcBundle bundle);
    }

    public static class PlayerAcBundle {
        public PlayerAcInfoDataParser info;
        public PlayerAcInfoDataParser infoClone;
        public PlayerAcRecentlyParser recently;

        /**
         * Starts with empty parsers so a listener receives non-null fields even when a request
         * delivers no data.
         */
        public PlayerAcBundle() {
            info = new PlayerAcInfoDataParser();
            infoClone = info.clone();
            recently = new PlayerAcRecentlyParser();
        }
    }
}

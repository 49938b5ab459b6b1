/*
 * Loads team player data with a CBA parser when the team id is CBA and a default parser otherwise,
 * then passes the parser's year, left and item lists to TeamPlayerListener. loadTeamPlayer and
 * loadTeamPlayerData take the same path, and fromBottom only reaches the CBA parser. bind and
 * unBind do nothing.
 */
package cn.com.galvevio.sports.match.matchdata.presenter;

import app.res.mvp.BasePresenter;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.match.match_data.request.MatchDataCbaTeamPlayerPaser;
import cn.com.galvevio.sports.match.matchdata.request.MatchDataTeamPlayerPaser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

import com.base.util.AppUtils3;

public class TeamPlayerPresenter implements BasePresenter {
    private TeamPlayerListener listener;

    public TeamPlayerPresenter(TeamPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    /**
     * The id is compared by calling equals on teamId, so a null teamId throws
     * NullPointerException.
     */
    public void loadTeamPlayer(String url, String fromBottom, String teamId) {

        if (teamId.equals("CBA")) {
            loadCbaPlayers(url, fromBottom);
        } else {
            loadDefaultPlayers(url);
        }
    }

    public void loadTeamPlayerData(String url, String fromBottom, String teamId) {

        if (teamId.equals("CBA")) {
            loadCbaPlayers(url, fromBottom);
        } else {
            loadDefaultPlayers(url);
        }
    }

    /**
     * Each result is dropped if the listener is destroyed. On code 0 the three lists go to
     * onSuccess with the request URL; otherwise the code goes to onFailure. The cast relies on the
     * request having been built with this parser type.
     */
    private void loadDefaultPlayers(final String url) {
        ParserRequest request = new ParserRequest<>(url, new MatchDataTeamPlayerPaser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (AppUtils3.isDestroyed(listener)) {
                    return;
                }
                MatchDataTeamPlayerPaser parser = (MatchDataTeamPlayerPaser) baseParser;
                if (baseParser.getCode() == 0) {
                    listener.onSuccess(parser.getYearList(), parser.getLeftList(), parser.getItemList(), url);
                } else {
                    listener.onFailure(baseParser.getCode());
                }
            }
        });
        RequestUtils.addParserRequest(request);
    }

    /**
     * Same flow as loadDefaultPlayers, but with the CBA parser built from fromBottom.
     */
    private void loadCbaPlayers(final String url, String fromBottom) {
        ParserRequest request = new ParserRequest<>(url, new MatchDataCbaTeamPlayerPaser(fromBottom), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (AppUtils3.isDestroyed(listener)) {
                    return;
                }
                MatchDataCbaTeamPlayerPaser parser = (MatchDataCbaTeamPlayerPaser) baseParser;
                if (baseParser.getCode() == 0) {
                    listener.onSuccess(parser.getYearList(), parser.getLeftList(), parser.getItemList(), url);
                } else {
                    listener.onFailure(baseParser.getCode());
                }
            }
        });
        RequestUtils.addParserRequest(request);
    }
}

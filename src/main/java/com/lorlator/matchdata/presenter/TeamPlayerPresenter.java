/*
 * Fetches the team or player ranking list for a match-data tab and passes the year list, left-side
 * list, item rows and source URL to a TeamPlayerView. Both public methods route the same way: the
 * CBA navigation id uses a parser built with the league id, and every other id uses the generic
 * parser. Each callback does nothing once the view is destroyed; otherwise it calls onSuccess on
 * code 0 or onFailure with the code.
 */
package com.lorlator.matchdata.presenter;

import com.base.mvp.IBasePresenter;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.matchdata.request.MatchDataCbaTeamPlayerPaser;
import com.lorlator.matchdata.request.MatchDataTeamPlayerPaser;

public class TeamPlayerPresenter implements IBasePresenter {

    private TeamPlayerView view;

    public TeamPlayerPresenter(TeamPlayerView view) {
        this.view = view;
    }

    /**
     * The league id goes only to the CBA parser; the request URL is handed back to the view
     * together with the rows.
     */
    private void requestCba(final String url, final String leagueId) {
        HttpUtil.addRequest(new SDKSportRequest<MatchDataCbaTeamPlayerPaser>(url, new MatchDataCbaTeamPlayerPaser(leagueId),
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        if (ProcessUtil.assertIsDestroy(view)) {
                            return;
                        }
                        MatchDataCbaTeamPlayerPaser tempParser = (MatchDataCbaTeamPlayerPaser) parser;
                        if (parser.getCode() == 0) {
                            view.onSuccess(tempParser.getYearList(), tempParser.getLeftList(), tempParser.getItemList(),url);
                        } else {
                            view.onFailure(parser.getCode());
                        }
                    }
                }));
    }

    private void requestOther(final String url) {
        HttpUtil.addRequest(new SDKSportRequest<MatchDataTeamPlayerPaser>(url, new MatchDataTeamPlayerPaser(),
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        if (ProcessUtil.assertIsDestroy(view)) {
                            return;
                        }
                        MatchDataTeamPlayerPaser tempParser = (MatchDataTeamPlayerPaser) parser;
                        if (parser.getCode() == 0) {
                            view.onSuccess(tempParser.getYearList(), tempParser.getLeftList(), tempParser.getItemList(),url);
                        } else {
                            view.onFailure(parser.getCode());
                        }
                    }
                }));
    }

    /**
     * navId must be non-null, since equals is called on it. Any value other than CBA, including an
     * empty one, goes to requestOther, and leagueId is then not used.
     */
    public void requestPlayer(String url, String leagueId, String navId) {
        if (navId.equals("CBA")) {
            requestCba(url, leagueId);
        } else {
            requestOther(url);
        }
    }

    /**
     * Uses the same routing as requestPlayer; team and player lists differ only by the URL passed
     * in.
     */
    public void requestTeam(String url, String leagueID, String navId) {
        if (navId.equals("CBA")) {
            requestCba(url, leagueID);
        } else {
            requestOther(url);
        }
    }

    /**
     * Nothing is bound or released here; the callbacks rely on the destroy check instead.
     */
    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }
}

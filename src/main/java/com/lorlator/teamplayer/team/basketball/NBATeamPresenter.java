/*
 * Loads the NBA team header in one or two steps. An id with the "nba_" prefix first goes through
 * an id-transfer request, whose result becomes teamId before the header request is sent; any other
 * id is used directly. The header callback replaces teamHeaderData, records oldTeamId, updates the
 * view, and then requests chaohua info. A series-info request runs alongside, affecting only the
 * page status and a log of the cell count. initArgs stores the given id as oldTeamId, while teamId
 * is assigned only inside requestData.
 */
package com.lorlator.teamplayer.team.basketball;

import android.text.TextUtils;

import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;
import com.lorlator.teamplayer.request.NBARequestHelper;
import com.lorlator.teamplayer.team.BaseTeamPresenter;
import com.lorlator.teamplayer.team.TeamHeaderData;
import com.lorlator.teamplayer.team.TeamView;
import com.lorlator.teamplayer.team.parser.TransferTeamIdParser;

public class NBATeamPresenter extends BaseTeamPresenter {


    public NBATeamPresenter(TeamView view) {
        super(view);
    }

    /**
     * The status from the response chooses between a loaded page and an error page; chaohua info
     * is requested in both cases.
     */
    private void requestTeamInfo(final String newTeamID) {
        NBARequestHelper.getInstance().getTeamHeaderInfo(newTeamID, new CommonHeaderRequestHelper.DataRequestCallBack<TeamHeaderData>() {
            @Override
            public void onResponse(TeamHeaderData basketballTeamHeaderData) {
                if (ProcessUtil.assertIsDestroy(view)) return;
                final int status = basketballTeamHeaderData.getStatus();
                if (status == 0) {
                    // Replaces the whole header object with the one in the response, not just some
                    // of its fields.
                    teamHeaderData = basketballTeamHeaderData;
                    //处理老的teamId
                    oldTeamId = teamHeaderData.getOldTeamId();
                    view.setPageLoaded();
                    view.setTeamAdapterData(teamHeaderData.getTeamNameCn(), newTeamID, teamHeaderData.getOldTeamId(),"","");
                    //球队签约关联
                    initHostTeamSignIn();
                    view.displayBaseInfo(teamHeaderData);
                } else {
                    view.setPageLoadedStatus(status);
                }
                requestTeamChaohuaInfo("nba", newTeamID);
            }
        });
    }


    @Override
    public void initArgs(String oldTeamId, String leagueType) {
        // The incoming id is kept as the old id, and teamId remains unset until requestData
        // resolves it.
        this.oldTeamId = oldTeamId;
        this.leagueType = leagueType;
        if (TextUtils.isEmpty(leagueType)) {
            this.leagueType = TeamOfLeagueTable.getInstance().getLeagueId(oldTeamId);
        }
    }

    @Override
    public void requestData() {
        // With an empty id, only the series request below is sent.
        if (!TextUtils.isEmpty(oldTeamId)) {
            //兼容新老id
            if (oldTeamId.startsWith("nba_")) {
                //如果老的id，先转换一下
                String teamId = oldTeamId.substring(4);
                // Example: "nba_583" sends "583" to the transfer request, and the id it returns
                // replaces teamId.
                HttpUtil.addRequest(NBARequestHelper.getInstance().transferTeamId(teamId, new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser r) {

                        if (ProcessUtil.assertIsDestroy(view)) return;

                        // A parser of another type or a non-zero code both end in status -1.
                        if (r instanceof TransferTeamIdParser && r.getCode() == 0) {
                            TransferTeamIdParser transferTeamIdParser = (TransferTeamIdParser) r;
                            final String newTeamID = transferTeamIdParser.getId();
                            NBATeamPresenter.this.teamId = newTeamID;
                            requestTeamInfo(newTeamID);

                        } else {
                            view.setPageLoadedStatus(-1);
                        }
                    }
                }));

            } else {
                //否则直接使用id 获取聚合页信息
                teamId = oldTeamId;
                requestTeamInfo(oldTeamId);
            }
        }
        //系列赛信息
        NBARequestHelper.getInstance().getNBASeriesInfo(new CommonHeaderRequestHelper.DataRequestCallBack<BasketTeamSeriesBean>() {
            @Override
            public void onResponse(BasketTeamSeriesBean basketTeamSeriesBean) {
                if (ProcessUtil.assertIsDestroy(view)) return;

                final int status = basketTeamSeriesBean.getStatus();
                if (status == 0) {
                    view.setPageLoaded();
                    // Only the cell count is logged; the series data is not passed to the view
                    // here.
                    Config.d(basketTeamSeriesBean.getBasketTeamCellBeans().size());
                } else {
                    view.setPageLoadedStatus(status);
                }
            }
        });
    }

    @Override
    public String teamType() {
        return "basketball";
    }
}

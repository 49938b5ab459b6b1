/*
 * Fills the CBA team page header by sending three requests together through one pool: team data,
 * like and unlike counts, and a chaohua topic id. Each callback writes its part into the shared
 * teamHeaderData, in whatever order the responses arrive. The header and chaohua entrance are
 * shown only once the pool reports that every request has finished and the team-data response
 * succeeded. The successful team-data parser is kept so that getList and getCbaTeamJson can later
 * hand its rows and raw "data" JSON to other screens. initArgs must run before requestData,
 * because requestData builds every URL from teamId.
 */
package com.lorlator.teamplayer.team.basketball;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.PkParser;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;
import com.lorlator.teamplayer.team.BaseTeamPresenter;
import com.lorlator.teamplayer.team.TeamChaohuaRelatedUrl;
import com.lorlator.teamplayer.team.TeamHeaderData;
import com.lorlator.teamplayer.team.TeamView;
import com.lorlator.teamplayer.team.basketball.cba.CbaTeamUrl;
import com.lorlator.teamplayer.team.parser.CbaTeamParser;
import com.lorlator.teamplayer.team.parser.TeamChaohuaInfoParser;
import com.lorlator.teamplayer.team.parser.bean.TeamInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CbaTeamPresenter extends BaseTeamPresenter {
    /**
     * Set only by a team-data response whose code is 0, so it stays null until one arrives.
     */
    private CbaTeamParser mCbaTeamParser;

    public CbaTeamPresenter(TeamView view) {
        super(view);
        // Created up front because all three request callbacks write into this same object.
        teamHeaderData = new TeamHeaderData();
    }

    /**
     * Serializes the "data" object of the stored response, or returns "" when the parser has no
     * root object or that object has no "data" key.
     */
    public String getCbaTeamJson() {
        String json = "";
        if (mCbaTeamParser.getObj() != null) {
            JSONObject o = mCbaTeamParser.getObj().optJSONObject("data");
            if(o!=null){
                json = o.toString();
            }
        }
        return json;
    }

    /**
     * Before any successful load this returns a new empty list rather than null.
     */
    public List<BaseParser> getList() {
        return mCbaTeamParser != null ? mCbaTeamParser.getList() : new ArrayList<BaseParser>();
    }

    @Override
    public void initArgs(String teamId, String leagueType) {
        this.teamId = teamId;
        this.leagueType = leagueType;
        // Falls back to the league table lookup keyed by team id when the caller passes a null or
        // empty league type.
        if (TextUtils.isEmpty(this.leagueType)) {
            this.leagueType = TeamOfLeagueTable.getInstance().getLeagueId(teamId);
        }
    }

    @Override
    public void requestData() {
        SDKSportRequest baseTeamDataRequest = new SDKSportRequest(CbaTeamUrl.getCbaDataUrl(teamId), new CbaTeamParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser r) {
                // Drops the response once the view is destroyed, so nothing is written to a dead
                // page.
                if (ProcessUtil.assertIsDestroy(view)) return;
                if (r.getCode() == 0) {
                    mCbaTeamParser = (CbaTeamParser) r;
                    TeamInfoBean infoBean = mCbaTeamParser.getInfoBean();
                    // A success code with no info bean still counts as a failed load.
                    if (infoBean == null) {
                        view.setPageLoadedStatus(-1);
                        return;
                    }
                    teamHeaderData.setTeamNameCn(infoBean.TeamSSYPet);
                    teamHeaderData.setCoach(infoBean.CoachCNName);
                    // The CBA id is used for both the current and the old team id.
                    teamHeaderData.setTeamId(teamId);
                    teamHeaderData.setOldTeamId(teamId);

                    teamHeaderData.setTeamLogo(infoBean.TeamSSYAvatar);
                    teamHeaderData.setShareInfo(infoBean.shareInfo);
                    view.setPageLoaded();
                    // The response's TeamID fills both id arguments, and the last two arguments
                    // are empty strings.
                    view.setTeamAdapterData(infoBean.TeamSSYPet, infoBean.TeamID, infoBean.TeamID, "", "");
                } else {
                    view.setPageLoadedStatus(-1);
                }
            }
        });
        //PK榜信息
        Request pkRequest = CommonHeaderRequestHelper.getInstance().getPkInfo(teamId, "ct-", new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser r) {
                // On failure, like and unlike stay unset, but the header is still displayed later.
                if (r.getCode() == 0) {
                    PkParser pkParser = (PkParser) r;
                    teamHeaderData.setLike(pkParser.getLike());
                    teamHeaderData.setUnlike(pkParser.getUnlike());
                }

            }
        });
//超话id

        String pureTid = teamId;
        // Example: "cba_123" becomes "123" for the chaohua URL, and an id without the prefix is
        // sent unchanged.
        if (teamId.startsWith("cba_")) {
            pureTid = teamId.substring(4);
        }

        SDKSportRequest chaohuaRequest = new SDKSportRequest(TeamChaohuaRelatedUrl.getTeamChaohuaInfo("cba", pureTid), new TeamChaohuaInfoParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser r) {
                if (r.getCode() == 0) {
                    TeamChaohuaInfoParser chaohuaInfoParser = (TeamChaohuaInfoParser) r;
                    teamHeaderData.setTeamChaohuaTopicId(chaohuaInfoParser.getChaohuaInfoBean().getTopicId());
                }
            }
        });

        // finishAll runs after all three requests complete, so display waits for the slowest one.
        ObneRenPool.create().add(baseTeamDataRequest).add(pkRequest).add(chaohuaRequest).finishListener(new ObneRenPoolFinishListener() {
            @Override
            public void finishAll() {
                // Checked again because finishAll also fires when team data failed; in that case
                // the header is never displayed.
                if (mCbaTeamParser != null && mCbaTeamParser.getCode() == 0) {
                    //球队签约关联
                    initHostTeamSignIn();
                    view.displayBaseInfo(teamHeaderData);
                    view.showChaohuaEntranceView(teamHeaderData);
                }
            }

            @Override
            public void finishRequest(Request request) {

            }
        }).execute();
    }

    @Override
    public String teamType() {
        return "basketball";
    }
}

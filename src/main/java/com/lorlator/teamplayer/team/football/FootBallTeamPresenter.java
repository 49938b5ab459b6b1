/*
 * Loads a football team's header data and passes it to the team view. initArgs must run first: it
 * stores the team id and fills in the league id from a local table when none was given.
 * requestData fetches the team info; on success the response fills the pager, sets up sign-in and
 * then draws the header. getTeamBackground picks a header drawable by looking up the numeric team
 * id in a style dictionary.
 */
package com.lorlator.teamplayer.team.football;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.base.util.ConvertUtils;
import com.base.util.ProcessUtil;
import com.lorlator.R;
import com.lorlator.db.TeamOfLeagueTable;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;
import com.lorlator.teamplayer.request.FootBallRequestHelper;
import com.lorlator.teamplayer.team.BaseTeamPresenter;
import com.lorlator.teamplayer.team.TeamHeaderData;
import com.lorlator.teamplayer.team.TeamView;
import com.lorlator.teamplayer.utils.FieldEscapeMap;

import java.util.List;
import java.util.Set;

public class FootBallTeamPresenter extends BaseTeamPresenter {

    public FootBallTeamPresenter(TeamView view) {
        super(view);
    }

    @Override
    public void initArgs(String teamId, String lid) {
        this.teamId = teamId;
        this.leagueType = lid;
        // An empty or null league id is replaced by the league stored for this team id.
        if (TextUtils.isEmpty(lid)) {
            this.leagueType = TeamOfLeagueTable.getInstance().getLeagueId(teamId);
        }
    }

    @Override
    public void requestData() {
        requestTeamInfo(teamId);
    }

    @Override
    public String teamType() {
        return "football";
    }

    /**
     * Parses teamId with -1 as the fallback, so an id such as "abc" gets the gray background. Each
     * dictionary key is a drawable whose value lists team ids, and the first list that holds the
     * id decides the result. If no list holds it, the gray background is used.
     */
    @DrawableRes
    public int getTeamBackground() {
        int id = ConvertUtils.convertToInt(teamId, -1);
        if (-1 == id) {
            return R.drawable.sssdk_bg_gray_football;
        }
        List<Integer> ids;
        Set<Integer> keys = FieldEscapeMap.instance.footballStyleDict.keySet();
        for (Integer backGround : keys) {
            ids = FieldEscapeMap.instance.footballStyleDict.get(backGround);
            if (ids != null) {
                for (Integer anId : ids) {
                    if (id == anId) {
                        return backGround;
                    }
                }
            }
        }
        return R.drawable.sssdk_bg_gray_football;
    }

    public String getLeagueType() {
        return leagueType;
    }

    private void requestTeamInfo(final String teamId) {
        FootBallRequestHelper.getInstance().getFootBallTeamInfo(teamId, new CommonHeaderRequestHelper.DataRequestCallBack<TeamHeaderData>() {
            @Override
            public void onResponse(TeamHeaderData data) {
                // The response is dropped once the view is destroyed, so a late reply never
                // touches a dead page.
                if (ProcessUtil.assertIsDestroy(view)) {
                    return;
                }
                teamHeaderData = data;
                final int status = data.getStatus();
                // A non-zero status puts the page into that error state. On 0, the pager data is
                // set first, then sign-in, then the header.
                if (0 != status) {
                    view.setPageLoadedStatus(status);
                } else {
                    view.setPageLoaded();
                    view.setTeamAdapterData(teamHeaderData.getTeamNameCn(),
                            teamId,teamHeaderData.getLeagueTypeLid(), teamHeaderData.getCoach(), teamHeaderData.getAssistant_cn());
                    initHostTeamSignIn();
                    view.displayBaseInfo(teamHeaderData);
                }
                // The chaohua info is requested after both outcomes, as long as the view is still
                // alive.
                requestTeamChaohuaInfo("football", FootBallTeamPresenter.this.teamId);
            }
        });
    }
}

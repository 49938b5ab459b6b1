/*
 * Turns parsed football team responses into row beans for a recycler list. Each parser's sortNum
 * picks a holder tag of the form "football_team/N". transform then uses that tag to build the bean
 * type the matching holder displays. A parser whose tag has no branch is passed through unchanged.
 * One bundle, holding the team id, the league id and a type of 1, is handed to the holders when
 * they are shown.
 */
package com.lorlator.teamplayer.team.football.data;

import android.content.Context;
import android.os.Bundle;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamDataParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamKingParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamLatestParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamRecordParser;
import com.lorlator.teamplayer.viewholder.holderbean.TeamDataBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamImportantPlayerBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamScoreBean;

public class TeamFootballDataAdapter extends ARecyclerViewHolderAdapter<BaseParser> {

    /**
     * Public and never reassigned in the shown code, so every tag receives this same instance.
     */
    public Bundle mBundle = new Bundle();

    public TeamFootballDataAdapter(Context context, String id, String mLid) {
        super(context);
        mBundle.putString("id", id);
        mBundle.putString("extra_lid", mLid);
        // The type value is fixed at 1 for every adapter built by this constructor.
        mBundle.putInt("type", 1);
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        // mBundle is filled at construction, so the superclass fallback runs only if a caller sets
        // the public field to null.
        if (mBundle != null) {
            return mBundle;
        }
        return super.setAHolderViewShowBundle(tag);
    }

    @Override
    public String getItemViewHolderTag(BaseParser baseParser) {
        // The tag comes straight from sortNum: a sortNum of 2 gives "football_team/2", which
        // transform turns into a TeamDataBean.
        return "football_team/" + baseParser.sortNum;
    }

    @Override
    public AHolderBean transform(String holderTag, BaseParser parser) {
        // The parser itself is the default result, so a tag outside 0 to 3 reaches its holder
        // unconverted.
        AHolderBean result = parser;
        if ("football_team/0".equals(holderTag)) {
            result = new TeamScoreBean();
            TeamScoreBean bean = (TeamScoreBean) result;
            // The cast assumes sortNum 0 always comes with an FBTeamRecordParser; any other parser
            // type throws ClassCastException here.
            FBTeamRecordParser teamRecordParser = (FBTeamRecordParser) parser;
            bean.mList = bean.transformList(teamRecordParser.rankNear);
        } else if ("football_team/1".equals(holderTag)) {
            result = new TeamRecentlyMatchBean();
            TeamRecentlyMatchBean matchBean = (TeamRecentlyMatchBean) result;
            FBTeamLatestParser latestParser = (FBTeamLatestParser) parser;
            // A missing record falls back to zero counts. Example: win 5, draw 2, lose 1 gives
            // loseWinNum "5" and loseWin "胜2平1负".
            if (latestParser.record != null) {
                matchBean.loseWinNum = latestParser.record.win;
                matchBean.loseWin = "胜" + latestParser.record.draw + "平" + latestParser.record.lose + "负";
            } else {
                matchBean.loseWinNum = "0";
                matchBean.loseWin = "胜0平0负";
            }
            matchBean.mTeamRecentlyList = matchBean.transformList(latestParser.matchs);
        } else if ("football_team/3".equals(holderTag)) {
            result = new TeamImportantPlayerBean();
            TeamImportantPlayerBean playerBean = (TeamImportantPlayerBean) result;
            FBTeamKingParser kingParser = (FBTeamKingParser) parser;
            playerBean.mList = playerBean.transformList(kingParser.kings);
        } else if ("football_team/2".equals(holderTag)) {
            result = new TeamDataBean();
            TeamDataBean dataBean = (TeamDataBean) result;
            FBTeamDataParser dataParser = (FBTeamDataParser) parser;
            // season and list are copied by reference, so the bean shares the parser's list
            // object.
            dataBean.season = dataParser.season;
            dataBean.list = dataParser.list;
        }
        return result;
    }

}

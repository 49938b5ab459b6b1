/*
 * Turns the football team parsers into row beans for a recycler list. Each parser's sortNum picks
 * a holder tag, and transform casts the parser to the type that tag expects and copies its data
 * into the matching bean. Every holder is shown with one shared bundle built from the team and
 * league ids.
 */
package cn.com.galvevio.sports.teamplayer.team.football.data;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamDataParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamKingParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamLatestParser;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamRecordParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamDataBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamImportantPlayerBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamScoreBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TeamFootballDataAdapter extends ARecyclerViewHolderAdapter<BaseParser> {

    /**
     * Handed unchanged to every holder whatever its tag; if it is set to null, holders get the
     * superclass's bundle instead.
     */
    public Bundle mBundle;

    public TeamFootballDataAdapter(Context context, String tid, String lid) {
        super(context);
        // Holders read the team id under "id", the league id under "extra_lid", and a fixed type
        // of 1.
        mBundle = new Bundle();
        mBundle.putString("id", tid);
        mBundle.putString("extra_lid", lid);
        mBundle.putInt("type", 1);
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String holderTag) {
        if (mBundle != null) return mBundle;
        return super.setAHolderViewShowBundle(holderTag);
    }

    @Override
    public String getItemViewHolderTag(BaseParser object) {
        // The tag is the parser's sortNum after a fixed prefix, so sortNum 2 gives
        // "football_team/2"; transform must match these exact strings.
        return "football_team/" + object.sortNum;
    }

    @Override
    public AHolderBean transform(String holderTag, BaseParser object) {
        // Each branch casts to one parser class, so a parser whose sortNum does not fit its class
        // throws ClassCastException here.
        if ("football_team/0".equals(holderTag)) {
            TeamScoreBean bean = new TeamScoreBean();
            bean.mList = bean.transformList(((FBTeamRecordParser) object).rankNear);
            return bean;
        } else if ("football_team/1".equals(holderTag)) {
            TeamRecentlyMatchBean bean = new TeamRecentlyMatchBean();
            FBTeamLatestParser latestParser = (FBTeamLatestParser) object;
            // Without a record both fields show zero. Otherwise the win count goes into loseWinNum
            // and the text carries draws then losses, e.g. win 3, draw 1, lose 2 gives "3" and
            // "胜1平2负".
            if (latestParser.record != null) {
                bean.loseWinNum = latestParser.record.win;
                bean.loseWin = "胜" + latestParser.record.draw + "平" + latestParser.record.lose + "负";
            } else {
                bean.loseWinNum = "0";
                bean.loseWin = "胜0平0负";
            }
            bean.mTeamRecentlyList = bean.transformList(latestParser.matchs);
            return bean;
        } else if ("football_team/3".equals(holderTag)) {
            TeamImportantPlayerBean bean = new TeamImportantPlayerBean();
            bean.mList = bean.transformList(((FBTeamKingParser) object).kings);
            return bean;
        } else if ("football_team/2".equals(holderTag)) {
            TeamDataBean bean = new TeamDataBean();
            bean.season = ((FBTeamDataParser) object).season;
            bean.list = ((FBTeamDataParser) object).list;
            return bean;
        }
        // Unknown tags fall through and the parser itself serves as the bean.
        return object;
    }


}

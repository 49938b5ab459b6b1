/*
 * Maps the parsers of a team data page onto NBA view-holder beans for a recycler list. Each item's
 * tag is "nba_team/" plus its sortNum, and transform picks a bean by comparing that tag with
 * NbaViewHolderConfig constants. The streak fields are shared across transform calls: a
 * TeamInfoParser item sets them and the recent-matches item reads them. The info item must
 * therefore be transformed first for the streak label to appear.
 */
package cn.com.galvevio.sports.teamplayer.team.nba.data;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamDataKingParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamDataSingleKingParser;
import cn.com.galvevio.sports.teamplayer.team.parser.TeamInfoParser;
import cn.com.galvevio.sports.teamplayer.viewholder.NbaViewHolderConfig;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamAverageKingBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamRecentlyMatchBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamSingleKingBean;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

import java.util.List;

public class NbaTeamDataAdapter extends BaseRecyclerHolderAdapter<BaseParser> {
    public String streak_kind;
    public String streak_length;
    /**
     * Handed to each view holder; it carries the team id under "key_id".
     */
    public Bundle mBundle = new Bundle();

    public NbaTeamDataAdapter(Context context, String tid) {
        super(context);
        mBundle.putString("key_id", tid);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new NbaViewHolderConfig();
    }


    @Override
    public String getItemViewHolderTag(BaseParser bean) {
        // For example, a sortNum of 2 produces the tag "nba_team/2".
        return "nba_team/" + bean.sortNum;
    }

    @Override
    protected Bundle getViewHolderShowBundle(String tag) {
        // mBundle is built with the field and filled in the constructor, so the base bundle is
        // used only if the field has been set to null from outside.
        return mBundle != null ? mBundle : super.getViewHolderShowBundle(tag);
    }

    @Override
    public BaseViewHolderBean transform(String viewHolderTag, BaseParser baseParser) {
        if (baseParser instanceof TeamInfoParser) {
            // Cached on the adapter because the streak is shown by a different item from the one
            // that carries it.
            streak_kind = ((TeamInfoParser) baseParser).streak_kind;
            streak_length = ((TeamInfoParser) baseParser).streak_length;
        }
        // Each branch casts baseParser to the parser type its tag implies, so a tag must only ever
        // be paired with that parser class.
        if (NbaViewHolderConfig.TEAM_OF_MATCH.equals(viewHolderTag)) {
            TeamRecentlyMatchBean b = new TeamRecentlyMatchBean();
            // Any other streak_kind, including null before an info item has been seen, leaves
            // loseWin, alwaysWin and loseWinNum at their defaults.
            if ("win".equals(streak_kind)) {
                b.loseWin = "连胜";
                b.alwaysWin = true;
                b.loseWinNum = streak_length;
            } else if ("loss".equals(streak_kind)) {
                b.loseWin = "连负";
                b.alwaysWin = false;
                b.loseWinNum = streak_length;
            }
            b.mTeamRecentlyList = b.parseList(((TeamPlayerMatchParser) baseParser).matchs);
            return b;
        } else if (NbaViewHolderConfig.TEAM_OF_DATA_SINGLE_KING.equals(viewHolderTag)) {
            TeamSingleKingBean bean = new TeamSingleKingBean();
            bean.TeamSingleKingList = bean.parseList(((TeamDataSingleKingParser) baseParser).items);
            return bean;
        } else if (NbaViewHolderConfig.TEAM_OF_DATA_KING.equals(viewHolderTag)) {
            TeamAverageKingBean bean = new TeamAverageKingBean();
            TeamDataKingParser p = (TeamDataKingParser) baseParser;
            List<TeamDataKingParser> mlist = p.getParserList();
            for (int i = 0; i < mlist.size(); i++) {
                TeamDataKingParser parser = mlist.get(i);
                // Regular-season items go to one list and every other season type goes to the
                // second; if several non-"reg" parsers exist, the last one's items are kept.
                if ("reg".equals(parser.season_type)) {
                    bean.teamChangGuiList = bean.parseList(parser.items);
                } else {
                    bean.teamJiHouList = bean.parseList(parser.items);
                }
            }
            // Called only after the loop has read every sub-parser into the bean.
            p.clearParserList();
            return bean;
        }
        // Items whose tag matches none of the three branches are passed through as their own bean.
        return baseParser;
    }
}

/*
 * Feeds the starting-lineup list for one team, where each item is a list of the players on one
 * line. getItemViewHolderTag maps the number of players to a holder tag, and transform wraps the
 * list in the matching bean together with the row height, the team flag and the namespace. The
 * team flag is fixed at construction. The namespace is copied into a bean only when that bean is
 * built, so setNamespace has to run before transform to reach it.
 */
package com.lorlator.match.lineup;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;

import java.util.List;

public class FootballLineupTeamStarterRecycleAdapter extends ARecyclerViewHolderAdapter<List<FootballLineupPlayerModel>> {
    private final Context mContext;
    /**
     * Copied into every bean, where it decides whether the shirts are green or blue.
     */
    private final boolean isTeam1;
    private String mNamespace;

    public FootballLineupTeamStarterRecycleAdapter(Context context, boolean isTeam1) {
        super(context);
        this.mContext = context;
        this.isTeam1 = isTeam1;
    }

    @Override
    public String getItemViewHolderTag(List<FootballLineupPlayerModel> strings) {
        // A null or empty line gets no tag, so it has no holder.
        if (strings == null || strings.size() <= 0) {
            return null;
        }
        if (strings.size() == 1) {
            return "tpl_football_starter_lineup_one_player";
        }
        if (strings.size() == 2) {
            return "tpl_football_starter_lineup_two_players";
        }
        if (strings.size() == 3) {
            return "tpl_football_starter_lineup_three_players";
        }
        if (strings.size() == 4) {
            return "tpl_football_starter_lineup_four_players";
        }
        // Five or more players all use the five-player template; for example, a line of six
        // players still maps here.
        return "tpl_football_starter_lineup_five_players";
    }

    @Override
    public AHolderBean transform(String hashValue, List<FootballLineupPlayerModel> data) {
        AHolderBean holderBean = null;
        // The height is recomputed on every transform from the bean count at that moment.
        int heightOfLine = heightOfLine();
        switch (hashValue) {
            case "tpl_football_starter_lineup_one_player":
                holderBean = new FootballLineupTeamStarterOnePlayerLineHolderBean();
                ((FootballLineupTeamStarterOnePlayerLineHolderBean) holderBean).playerModels = data;
                ((FootballLineupTeamStarterOnePlayerLineHolderBean) holderBean).heightOfLine = heightOfLine;
                ((FootballLineupTeamStarterOnePlayerLineHolderBean) holderBean).isTeam1 = isTeam1;
                break;
            case "tpl_football_starter_lineup_two_players":
                holderBean = new FootballLineupTeamStarterTwoPlayersLineHolderBean();
                ((FootballLineupTeamStarterTwoPlayersLineHolderBean) holderBean).playerModels = data;
                ((FootballLineupTeamStarterTwoPlayersLineHolderBean) holderBean).heightOfLine = heightOfLine;
                ((FootballLineupTeamStarterTwoPlayersLineHolderBean) holderBean).isTeam1 = isTeam1;
                break;
            case "tpl_football_starter_lineup_three_players":
                holderBean = new FootballLineupTeamStarterThreePlayersLineHolderBean();
                ((FootballLineupTeamStarterThreePlayersLineHolderBean) holderBean).playerModels = data;
                ((FootballLineupTeamStarterThreePlayersLineHolderBean) holderBean).heightOfLine = heightOfLine;
                ((FootballLineupTeamStarterThreePlayersLineHolderBean) holderBean).isTeam1 = isTeam1;
                break;
            case "tpl_football_starter_lineup_four_players":
                holderBean = new FootballLineupTeamStarterFourPlayersLineHolderBean();
                ((FootballLineupTeamStarterFourPlayersLineHolderBean) holderBean).playerModels = data;
                ((FootballLineupTeamStarterFourPlayersLineHolderBean) holderBean).heightOfLine = heightOfLine;
                ((FootballLineupTeamStarterFourPlayersLineHolderBean) holderBean).isTeam1 = isTeam1;
                break;
            case "tpl_football_starter_lineup_five_players":
                holderBean = new FootballLineupTeamStarterFivePlayersLineHolderBean();
                ((FootballLineupTeamStarterFivePlayersLineHolderBean) holderBean).playerModels = data;
                ((FootballLineupTeamStarterFivePlayersLineHolderBean) holderBean).heightOfLine = heightOfLine;
                ((FootballLineupTeamStarterFivePlayersLineHolderBean) holderBean).isTeam1 = isTeam1;
                break;
        }
        // An unrecognised tag leaves holderBean null, which is then returned as null.
        if (holderBean != null) {
            holderBean.uiNameSpace = mNamespace;
        }
        return holderBean;
    }

    public void setNamespace(String namespace) {
        mNamespace = namespace;
    }

    // Pitch height (644/750 of the screen width, minus 67dp) shared evenly across the lines
    private int heightOfLine() {
        // Worked example: on a 1080 px wide screen at density 3, 1080 × 644 / 750 = 927.36, minus
        // 201 px (67dp) gives 726.36, which is truncated to 726.
        int lineHeight = (int) (ScreenUtils.getScreenWidth(mContext) * 644 * 1.0 / 750 -
                DensityUtil.dp2px(mContext, 67));
        if (getBeanCount() > 0) {
            // With four beans, 726 / 4 = 181.5, which truncates to a row height of 181.
            return (int) (lineHeight * 1.0 / getBeanCount());
        }
        // With no beans there is nothing to divide the height among, so 0 is returned instead of
        // dividing by zero.
        return 0;
    }
}

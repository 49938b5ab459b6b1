/*
 * Turns each line of a team's starting lineup, given as a list of player models, into a holder
 * bean for a recycler view. getItemViewHolderTag picks a template tag from the number of players
 * on the line, and transform builds the matching bean. Each bean gets the players, the team flag
 * passed at construction, and a row height. That height is the screen width scaled by 644/750,
 * minus a fixed 67 dp margin, split evenly over the adapter's current bean count.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.lorlator.match.lineup.FootballLineupTeamStarterOnePlayerLineHolderBean;
import com.lorlator.match.lineup.FootballLineupTeamStarterTwoPlayersLineHolderBean;
import com.lorlator.match.lineup.FootballLineupTeamStarterThreePlayersLineHolderBean;
import com.lorlator.match.lineup.FootballLineupTeamStarterFourPlayersLineHolderBean;
import com.lorlator.match.lineup.FootballLineupTeamStarterFivePlayersLineHolderBean;
import android.content.Context;

import com.lorlator.match.lineup.FootballLineupPlayerModel;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.base.util.DimenUtil;
import com.base.util.ScreenUtils;

import java.util.List;

/**
 * Each item is one formation line, held as the list of players who stand on it.
 */
public class FootballLineupTeamStarterRecycleAdapter extends ARecyclerViewHolderAdapter<List<FootballLineupPlayerModel>> {

    private final Context mContext;
    /**
     * Set once in the constructor and copied into every bean, so all lines built by this adapter
     * use the same team's artwork.
     */
    private boolean isTeam1;

    public FootballLineupTeamStarterRecycleAdapter(Context context, boolean isTeam1) {
        super(context);
        this.mContext = context;
        this.isTeam1 = isTeam1;
    }

    @Override
    public String getItemViewHolderTag(List<FootballLineupPlayerModel> o) {
        // A null or empty line gets no tag, so it matches no template.
        if (o == null || o.size() <= 0) {
            return null;
        }
        if (o.size() == 1) {
            return "tpl_football_starter_lineup_one_player";
        } else if (o.size() == 2) {
            return "tpl_football_starter_lineup_two_players";
        } else if (o.size() == 3) {
            return "tpl_football_starter_lineup_three_players";
        } else if (o.size() == 4) {
            return "tpl_football_starter_lineup_four_players";
        } else {
            return "tpl_football_starter_lineup_five_players";
        }
    }

    @Override
    public AHolderBean transform(String tag, List<FootballLineupPlayerModel> data) {
        // Stays null when the tag matches none of the five cases, because the default branch
        // leaves it untouched.
        AHolderBean bean = null;
        // Recomputed on each call, so a row's height follows the bean count at the moment that row
        // is built.
        int heightOfLine = heightOfLine();
        switch (tag) {
            case "tpl_football_starter_lineup_one_player":
                FootballLineupTeamStarterOnePlayerLineHolderBean onePlayerLineHolderBean = new FootballLineupTeamStarterOnePlayerLineHolderBean();
                // The list is stored by reference, not copied, so later changes to it also show in
                // the bean.
                onePlayerLineHolderBean.playerModels = data;
                onePlayerLineHolderBean.heightOfLine = heightOfLine;
                onePlayerLineHolderBean.isTeam1 = this.isTeam1;
                bean = onePlayerLineHolderBean;
                break;
            case "tpl_football_starter_lineup_two_players":
                FootballLineupTeamStarterTwoPlayersLineHolderBean twoPlayersLineHolderBean = new FootballLineupTeamStarterTwoPlayersLineHolderBean();
                twoPlayersLineHolderBean.playerModels = data;
                twoPlayersLineHolderBean.heightOfLine = heightOfLine;
                twoPlayersLineHolderBean.isTeam1 = this.isTeam1;
                bean = twoPlayersLineHolderBean;
                break;
            case "tpl_football_starter_lineup_three_players":
                FootballLineupTeamStarterThreePlayersLineHolderBean threePlayersLineHolderBean = new FootballLineupTeamStarterThreePlayersLineHolderBean();
                threePlayersLineHolderBean.playerModels = data;
                threePlayersLineHolderBean.heightOfLine = heightOfLine;
                threePlayersLineHolderBean.isTeam1 = this.isTeam1;
                bean = threePlayersLineHolderBean;
                break;
            case "tpl_football_starter_lineup_four_players":
                FootballLineupTeamStarterFourPlayersLineHolderBean fourPlayersLineHolderBean = new FootballLineupTeamStarterFourPlayersLineHolderBean();
                fourPlayersLineHolderBean.playerModels = data;
                fourPlayersLineHolderBean.heightOfLine = heightOfLine;
                fourPlayersLineHolderBean.isTeam1 = this.isTeam1;
                bean = fourPlayersLineHolderBean;
                break;
            case "tpl_football_starter_lineup_five_players":
                FootballLineupTeamStarterFivePlayersLineHolderBean fivePlayersLineHolderBean = new FootballLineupTeamStarterFivePlayersLineHolderBean();
                fivePlayersLineHolderBean.playerModels = data;
                fivePlayersLineHolderBean.heightOfLine = heightOfLine;
                fivePlayersLineHolderBean.isTeam1 = this.isTeam1;
                bean = fivePlayersLineHolderBean;
                break;
            default:
                break;
        }
        return bean;
    }

    // 一行高度
    private int heightOfLine() {
        // Stays 0 when the adapter holds no beans, which also avoids dividing by zero.
        int heightOfLine = 0;
        // Held as a double so that the 644/750 scaling below keeps its fraction until the cast.
        double screenWidth = ScreenUtils.getScreenWidth(mContext);
        // 按屏幕宽度算出阵容区域的总高度，再按行数平分
        int heightOfLines = (int) (screenWidth * 644 / 750 - DimenUtil.dpToPx(mContext, 67));
        if (getBeanCount() > 0) {
            // Multiplying by 1D forces a double division, which is then truncated to int. For
            // example, a width of 750 px with 67 dp converting to 201 px gives 644 − 201 = 443,
            // and 4 beans give 110.75, so each row is 110.
            heightOfLine = (int) (heightOfLines * 1D / getBeanCount());
        }
        return heightOfLine;
    }

}

/*
 * Turns each parser in a player statistics list into the holder bean that draws its row. A row's
 * tag is "nba_player/" plus the item's sortNum, and transform maps tags 0 to 5 to beans. It uses
 * the NBA parser classes by default, or the CBA ones after setIsCba(true). Every holder receives
 * the same Bundle with the player id and type. Streak data set through setStreaData fills the NBA
 * recent-matches row.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball.nba.content;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerMatchParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarGridParser;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarParser;
import cn.com.galvevio.sports.teamplayer.player.parser.BestParser;
import cn.com.galvevio.sports.teamplayer.player.parser.LastParser;
import cn.com.galvevio.sports.teamplayer.player.parser.LeagueParser;
import cn.com.galvevio.sports.teamplayer.player.parser.PlayerOfSeasonParser;
import cn.com.galvevio.sports.teamplayer.player.parser.RadarParser;
import cn.com.galvevio.sports.teamplayer.player.parser.RegPostHistParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerHistoryBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerOfSeasonBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarGridBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class NbaPlayerDataAdapter extends ARecyclerViewHolderAdapter<BaseParser> {

    /**
     * Shared by all holders through setAHolderViewShowBundle; the first constructor stores the
     * caller's Bundle as given.
     */
    public Bundle mBundle;

    public NbaPlayerDataAdapter(Context context, Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    /**
     * The NBA player page's content list (player.nba.content.NbaPlayerContentFragment) gives the
     * player id alone: its holders get it as "id", with the NBA type 0.
     */
    public NbaPlayerDataAdapter(Context context, String playerId) {
        this(context, new Bundle());
        mBundle.putString("id", playerId);
        mBundle.putInt("type", 0);
    }
    @Override
    public String getItemViewHolderTag(BaseParser item) {
        return "nba_player/" + item.sortNum;
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String viewTagFlag) {
        // A null Bundle can only come through the first constructor, and then the base class
        // supplies the holders' Bundle.
        if (mBundle != null) {
            return mBundle;
        } else {
            return super.setAHolderViewShowBundle(viewTagFlag);
        }
    }

    /**
     * False by default, so transform uses the NBA mapping unless setIsCba(true) is called before
     * rows are built.
     */
    private boolean isCba;

    public void setIsCba(boolean isCba) {
        this.isCba = isCba;
    }

    @Override
    public AHolderBean transform(String viewTagFlag, BaseParser item) {
        if (isCba) {
            return transformCba(viewTagFlag, item);
        } else {
            return transformNba(viewTagFlag, item);
        }
    }

    /**
     * Read only by transformNba and null until setStreaData runs; a null kind leaves the
     * recent-matches streak fields unset.
     */
    private String streaKind;
    private String streakLength;

    /**
     * Only beans built after this call see the streak, because transformNba reads these fields
     * when it builds each bean.
     */
    public void setStreaData(String streaKind, String length) {
        this.streaKind = streaKind;
        this.streakLength = length;
    }

    /**
     * Each tag expects one parser class and casts to it, so an item whose sortNum does not match
     * its class throws ClassCastException.
     */
    private AHolderBean transformNba(String viewTagFlag, BaseParser item) {
        AHolderBean bean = null;
        if ("nba_player/0".equals(viewTagFlag)) {
            TeamPlayerRadarParser parser = (TeamPlayerRadarParser) item;
            TeamPlayerRadarBean temp = new TeamPlayerRadarBean();
            bean = temp;
            temp.efficiencyRank = parser.efficiencyRank;
            temp.efficiencyScore = parser.efficiencyScore;
            temp.nameList = parser.nameList;
            temp.rankList = parser.rankList;
        } else if ("nba_player/1".equals(viewTagFlag)) {
            TeamPlayerRadarGridParser parser = (TeamPlayerRadarGridParser) item;
            TeamPlayerRadarGridBean temp = new TeamPlayerRadarGridBean();
            bean = temp;
            temp.isExpend = parser.isExpend;
            temp.isTeam = parser.isTeam;
            temp.items = parser.items;
        } else if ("nba_player/2".equals(viewTagFlag)) {
            PlayerRecentlyMatchBean temp = new PlayerRecentlyMatchBean();
            bean = temp;
            // Example: kind "win" with length "3" sets alwaysWin true and loseWinNum "3". Any kind
            // other than "win" or "loss" leaves all three streak fields at their defaults.
            if ("win".equals(streaKind)) {
                temp.loseWin = "连胜";
                temp.alwaysWin = true;
                temp.loseWinNum = streakLength;
            } else if ("loss".equals(streaKind)) {
                temp.loseWin = "连负";
                temp.alwaysWin = false;
                temp.loseWinNum = streakLength;
            }
            TeamPlayerMatchParser parser = (TeamPlayerMatchParser) item;
            // The match list is converted by the bean's own parseList, whereas the CBA branch
            // takes LastParser's ready-made list.
            temp.mPlayerRecentlyList = temp.parseList(parser.matchs);
        } else if ("nba_player/3".equals(viewTagFlag)) {
            PlayerOfSeasonParser parser = (PlayerOfSeasonParser) item;
            PlayerOfSeasonBean temp = new PlayerOfSeasonBean();
            bean = temp;
            temp.items = parser.items;
            temp.season = parser.season;
        } else if ("nba_player/4".equals(viewTagFlag)) {
            // The item itself is returned, so under this tag the list entry must be a
            // PlayerHistoryBean as well as a BaseParser.
            bean = (PlayerHistoryBean) item;
        } else if ("nba_player/5".equals(viewTagFlag)) {
            // Tag 5 gets a plain bean that carries no data.
            bean = new AHolderBean();
        }
        return bean;
    }

    /**
     * Builds the same bean types as transformNba, but from CBA parser classes. The streak comes
     * from LastParser on each item, not from setStreaData.
     */
    private AHolderBean transformCba(String viewTagFlag, BaseParser item) {
        AHolderBean bean = null;
        if ("nba_player/0".equals(viewTagFlag)) {
            RadarParser parser = (RadarParser) item;
            TeamPlayerRadarBean temp = new TeamPlayerRadarBean();
            bean = temp;
            temp.efficiencyRank = parser.efficiencyRank;
            temp.efficiencyScore = parser.efficiencyScore;
            temp.rankList = parser.rankList;
            temp.nameList = parser.nameList;
        } else if ("nba_player/1".equals(viewTagFlag)) {
            LeagueParser parser = (LeagueParser) item;
            TeamPlayerRadarGridBean temp = new TeamPlayerRadarGridBean();
            bean = temp;
            temp.isExpend = parser.isExpend;
            // The CBA grid is always marked as not a team, whereas the NBA branch copies isTeam
            // from its parser.
            temp.isTeam = false;
            temp.items = parser.items;
        } else if ("nba_player/2".equals(viewTagFlag)) {
            LastParser parser = (LastParser) item;
            PlayerRecentlyMatchBean temp = new PlayerRecentlyMatchBean();
            bean = temp;
            temp.loseWin = parser.loseWin;
            temp.alwaysWin = parser.alwaysWin;
            temp.loseWinNum = parser.loseWinNum;
            temp.mPlayerRecentlyList = parser.mList;
        } else if ("nba_player/3".equals(viewTagFlag)) {
            BestParser parser = (BestParser) item;
            PlayerOfSeasonBean temp = new PlayerOfSeasonBean();
            bean = temp;
            temp.items = parser.items;
            temp.season = parser.season;
        } else if ("nba_player/4".equals(viewTagFlag)) {
            RegPostHistParser parser = (RegPostHistParser) item;
            PlayerHistoryBean temp;
            PlayerHistoryBean playerHistoryBean = temp = new PlayerHistoryBean();
            bean = playerHistoryBean;
            temp.historyTitle = parser.title;
            temp.mHistoryBeanList = parser.list;
        } else if ("nba_player/5".equals(viewTagFlag)) {
            bean = new AHolderBean();
        }
        return bean;
    }
}

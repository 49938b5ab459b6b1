/*
 * Maps each basketball player list item to the holder bean its view holder shows.
 * getItemViewHolderTag builds the tag from the item's sortNum. transform picks the NBA or CBA
 * branch by isCba and copies the parser's fields into a fresh bean for that tag. Every holder gets
 * the bundle passed in at construction. The NBA recent-match card takes its streak from
 * setStreakData rather than from the item, so that call must come before reset.
 */
package com.lorlator.teamplayer.player.basketball.nba.content;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerMatchParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerRadarGridParser;
import com.lorlator.teamplayer.player.bean.TeamPlayerRadarParser;
import com.lorlator.teamplayer.player.parser.BestParser;
import com.lorlator.teamplayer.player.parser.LastParser;
import com.lorlator.teamplayer.player.parser.LeagueParser;
import com.lorlator.teamplayer.player.parser.PlayerOfSeasonParser;
import com.lorlator.teamplayer.player.parser.RadarParser;
import com.lorlator.teamplayer.player.parser.RegPostHistParser;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerHistoryBean;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerOfSeasonBean;
import com.lorlator.teamplayer.viewholder.holderbean.PlayerRecentlyMatchBean;
import com.lorlator.teamplayer.viewholder.holderbean.TeamPlayerRadarGridBean;

/**
 * The basketball player data list (NBA and CBA). Each item's sortNum picks its holder tag
 * "nba_player/N"; isCba decides which parser class each tag expects.
 */
public class NbaPlayerDataAdapter extends ARecyclerViewHolderAdapter<BaseParser> {

    /**
     * Holds the "id" and "type" keys the fragments put in: type 0 for NBA, 4 for CBA.
     */
    public Bundle mBundle;
    /**
     * False by default, so an adapter never switched with setIsCba uses the NBA parsers.
     */
    private boolean isCba;
    /**
     * Read only by the NBA tag 2 branch; a null value leaves the card without a streak.
     */
    private String streakKind;
    private String streakLength;

    public NbaPlayerDataAdapter(Context context, Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    public void setIsCba(boolean isCba) {
        this.isCba = isCba;
    }

    /**
     * The team's streak, shown on the NBA recent-match card. Set before the list is reset.
     */
    public void setStreakData(String streakKind, String streakLength) {
        this.streakKind = streakKind;
        this.streakLength = streakLength;
    }

    @Override
    public String getItemViewHolderTag(BaseParser item) {
        // For sortNum 3 the tag is "nba_player/3". Only 0 to 5 have a branch, and any other tag
        // yields a null bean.
        return "nba_player/" + item.sortNum;
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        // A null bundle falls back to the base adapter's own bundle.
        return mBundle != null ? mBundle : super.setAHolderViewShowBundle(tag);
    }

    @Override
    public AHolderBean transform(String tag, BaseParser item) {
        // The two branches expect different parser classes for the same tag. A list from one
        // league rendered with the wrong flag therefore fails with ClassCastException at the first
        // cast.
        return isCba ? transformCba(tag, item) : transformNba(tag, item);
    }

    private AHolderBean transformNba(String tag, BaseParser item) {
        AHolderBean bean = null;
        if ("nba_player/0".equals(tag)) {
            // The radar fields are assigned one by one, so the name and rank lists are the
            // parser's own list objects.
            TeamPlayerRadarParser parser = (TeamPlayerRadarParser) item;
            TeamPlayerRadarBean temp = new TeamPlayerRadarBean();
            temp.efficiencyRank = parser.efficiencyRank;
            temp.efficiencyScore = parser.efficiencyScore;
            temp.nameList = parser.nameList;
            temp.rankList = parser.rankList;
            bean = temp;
        } else if ("nba_player/1".equals(tag)) {
            TeamPlayerRadarGridParser parser = (TeamPlayerRadarGridParser) item;
            TeamPlayerRadarGridBean temp = new TeamPlayerRadarGridBean();
            temp.isExpend = parser.isExpend;
            temp.isTeam = parser.isTeam;
            temp.items = parser.items;
            bean = temp;
        } else if ("nba_player/2".equals(tag)) {
            TeamPlayerMatchParser parser = (TeamPlayerMatchParser) item;
            PlayerRecentlyMatchBean temp = new PlayerRecentlyMatchBean();
            // Only "win" and "loss" fill in the streak.
            if ("win".equals(streakKind)) {
                temp.loseWin = "连胜";
                temp.alwaysWin = true;
                temp.loseWinNum = streakLength;
            } else if ("loss".equals(streakKind)) {
                temp.loseWin = "连负";
                temp.alwaysWin = false;
                temp.loseWinNum = streakLength;
            }
            // The rows come from the parser's matchs through the bean's own parseList, whereas in
            // CBA mode LastParser has already built them.
            temp.mPlayerRecentlyList = temp.parseList(parser.matchs);
            bean = temp;
        } else if ("nba_player/3".equals(tag)) {
            PlayerOfSeasonParser parser = (PlayerOfSeasonParser) item;
            PlayerOfSeasonBean temp = new PlayerOfSeasonBean();
            temp.items = parser.items;
            temp.season = parser.season;
            bean = temp;
        } else if ("nba_player/4".equals(tag)) {
            // MultiPlayerRequest already turned the history into PlayerHistoryBeans.
            bean = (PlayerHistoryBean) item;
        } else if ("nba_player/5".equals(tag)) {
            // Tag 5 gets an empty bean with no fields copied.
            bean = new AHolderBean();
        }
        return bean;
    }

    private AHolderBean transformCba(String tag, BaseParser item) {
        AHolderBean bean = null;
        if ("nba_player/0".equals(tag)) {
            RadarParser parser = (RadarParser) item;
            TeamPlayerRadarBean temp = new TeamPlayerRadarBean();
            temp.efficiencyRank = parser.efficiencyRank;
            temp.efficiencyScore = parser.efficiencyScore;
            temp.nameList = parser.nameList;
            temp.rankList = parser.rankList;
            bean = temp;
        } else if ("nba_player/1".equals(tag)) {
            LeagueParser parser = (LeagueParser) item;
            TeamPlayerRadarGridBean temp = new TeamPlayerRadarGridBean();
            temp.isExpend = parser.isExpend;
            // isTeam is always false here, whereas the NBA branch copies it from its parser.
            temp.isTeam = false;
            temp.items = parser.items;
            bean = temp;
        } else if ("nba_player/2".equals(tag)) {
            LastParser parser = (LastParser) item;
            PlayerRecentlyMatchBean temp = new PlayerRecentlyMatchBean();
            // The CBA streak and rows are copied exactly as LastParser built them; setStreakData
            // plays no part.
            temp.loseWin = parser.loseWin;
            temp.alwaysWin = parser.alwaysWin;
            temp.loseWinNum = parser.loseWinNum;
            temp.mPlayerRecentlyList = parser.mList;
            bean = temp;
        } else if ("nba_player/3".equals(tag)) {
            BestParser parser = (BestParser) item;
            PlayerOfSeasonBean temp = new PlayerOfSeasonBean();
            temp.items = parser.items;
            temp.season = parser.season;
            bean = temp;
        } else if ("nba_player/4".equals(tag)) {
            RegPostHistParser parser = (RegPostHistParser) item;
            PlayerHistoryBean temp = new PlayerHistoryBean();
            // The history bean is built here from RegPostHistParser, while the NBA branch receives
            // a ready PlayerHistoryBean.
            temp.historyTitle = parser.title;
            temp.mHistoryBeanList = parser.list;
            bean = temp;
        } else if ("nba_player/5".equals(tag)) {
            bean = new AHolderBean();
        }
        return bean;
    }
}

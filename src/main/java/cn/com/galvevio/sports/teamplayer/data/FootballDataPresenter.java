/*
 * Collects football team, player and Asian Cup results from shared singleton loaders, turns each
 * result into a list of BaseParser sections tagged with sortNum, and passes that list to the view.
 * loadTeamData sets the player listener and calls loadPlayerData on TeamFootballLoader, while
 * loadPlayerData sets the team listener and calls loadTeamData. The matching callback later builds
 * the list. Callbacks stop early when AppUtils3.isDestroyed(view) reports true. Empty results are
 * reported as -3, and a null team holder as -1.
 */
package cn.com.galvevio.sports.teamplayer.data;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CatalogItem;
import cn.com.galvevio.sports.teamplayer.player.football.asiancup.manager.PlayerAcManager;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerLatestParser;
import cn.com.galvevio.sports.teamplayer.player.parser.FBPlayerStatusPareser;
import cn.com.galvevio.sports.teamplayer.team.football.request.TeamFootballLoader;

import com.base.util.AppUtils3;

import java.util.ArrayList;
import java.util.List;

public class FootballDataPresenter implements IFootballDataPresenter, TeamFootballLoader.TeamCallback, TeamFootballLoader.PlayerCallback, PlayerAcManager.DataCallback {

    private FootballDataView view;
    /**
     * Stored by each load call and read later in onTeamDataLoaded, which adds the latest, data and
     * king sections only when teamId is non-empty and passes CatalogItem.isValidType.
     */
    private String teamId;

    public FootballDataPresenter(FootballDataView view) {
        this.view = view;
    }

    public void loadTeamData(String leagueId, String teamId) {
        this.teamId = teamId;
        // The listener is registered before the request is started, so the result has a receiver.
        TeamFootballLoader.getInstance().setPlayerListener(this);
        TeamFootballLoader.getInstance().loadPlayerData(leagueId, teamId);
    }

    public void loadPlayerData(String leagueId, String teamId) {
        this.teamId = teamId;
        TeamFootballLoader.getInstance().setTeamListener(this);
        TeamFootballLoader.getInstance().loadTeamData(leagueId, teamId);
    }

    /**
     * Only the view reference is dropped; this presenter stays registered on TeamFootballLoader
     * and PlayerAcManager.
     */
    @Override
    public void unBind() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void bind() {

    }

    /**
     * The result arrives later in onDataLoaded(PlayerAcBundle).
     */
    public void loadAsianCupData(String pid) {
        PlayerAcManager playerAcManager = PlayerAcManager.getInstance();
        playerAcManager.setCallback(this);
        playerAcManager.fetchPlayerAc(pid);
    }

    @Override
    public void onTeamDataLoaded(TeamFootballLoader.TeamHolder bundle) {
        if (AppUtils3.isDestroyed(view)) return;
        if (null != bundle) {
            ArrayList<BaseParser> list = new ArrayList<>();
            //战绩排名
            if (bundle.record.rankNear != null && !bundle.record.rankNear.isEmpty()) {
                bundle.record.setSortNum(0);
                list.add(bundle.record);
            }
            if (!TextUtils.isEmpty(teamId) && CatalogItem.isValidType(teamId)) {
                //最近动态
                if (null != bundle.latest.matchs && !bundle.latest.matchs.isEmpty()) {
                    bundle.latest.setSortNum(1);
                    list.add(bundle.latest);
                }
                if (bundle.data.list != null && !bundle.data.list.isEmpty()) {
                    bundle.data.setSortNum(2);
                    list.add(bundle.data);
                }
                //最佳球员
                if (bundle.king.kings != null && !bundle.king.kings.isEmpty()) {
                    bundle.king.setSortNum(3);
                    list.add(bundle.king);
                }
            }

            // -3 means a holder arrived but every section was empty or filtered out; -1 below
            // means no holder arrived at all.
            if (list.isEmpty()) view.dataFetchFailed(-3);
            else view.dataFetchSuccess(list);
        } else {
            view.dataFetchFailed(-1);
        }
    }

    @Override
    public void onPlayerDataLoaded(TeamFootballLoader.PlayerHolder bundle) {
        ArrayList<BaseParser> list = new ArrayList<>();
        // A null holder ends the call without telling the view, unlike onTeamDataLoaded, which
        // reports -1.
        if (null == bundle) return;
        if (AppUtils3.isDestroyed(view)) return;
        // Sections are built if either parser reports code 0. If both codes are non-zero the list
        // stays empty and -3 is sent.
        if (bundle.latest.getCode() == 0 || bundle.status.getCode() == 0) {
            List<FBPlayerLatestParser.MatchBean> matchs = bundle.latest.matchs;
            if (matchs != null && !matchs.isEmpty()) {
                bundle.latest.setSortNum(0);
                list.add(bundle.latest);
            }
            List<FBPlayerStatusPareser.SeasonsBean> seasons = bundle.status.seasons;
            if (seasons != null && !seasons.isEmpty()) {
                // Season rows sit between two empty BaseParser markers with sortNum 1 and 3. Each
                // season gets sortNum 2, and only the first one is expanded. For example, three
                // seasons yield 1, 2, 2, 2, 3 after the optional latest section at 0.
                BaseParser parser = new BaseParser();
                parser.setSortNum(1);
                list.add(parser);
                for (int i = 0; i < seasons.size(); i++) {
                    FBPlayerStatusPareser.SeasonsBean seasonsBean = seasons.get(i);
                    seasonsBean.setSortNum(2);
                    if (i == 0) {
                        seasonsBean.isExpend = true;
                    } else {
                        seasonsBean.isExpend = false;
                    }
                    list.add(seasonsBean);
                }
                BaseParser parser2 = new BaseParser();
                parser2.setSortNum(3);
                list.add(parser2);
            }
        }

        if (list.isEmpty()) view.dataFetchFailed(-3);
        else view.dataFetchSuccess(list);
    }

    @Override
    public void onDataLoaded(PlayerAcManager.PlayerAcBundle bundle) {
        if (null == bundle) return;
        if (AppUtils3.isDestroyed(view)) return;
        ArrayList<BaseParser> list = new ArrayList<>();
        // info and infoClone are always added, so this path never calls dataFetchFailed, even when
        // there are no recent matches.
        bundle.info.setSortNum(0);
        list.add(bundle.info);
        bundle.infoClone.setSortNum(1);
        list.add(bundle.infoClone);
        if (bundle.recently.mMatchItemList != null && !bundle.recently.mMatchItemList.isEmpty()) {
            // Setting sortNum after add still takes effect because the list holds the same object.
            list.add(bundle.recently);
            bundle.recently.setSortNum(2);
        }

        view.dataFetchSuccess(list);
    }

}

/*
 * Drives a football player's comparison page. updateView asks the football request loader for the
 * player's data by pkId. On a successful reply it stores the data, picks an app bar background
 * from the team id through getTeamLogoResId, and shows the data on the view.
 */
package cn.com.galvevio.sports.teamplayer.player.football;

import androidx.annotation.DrawableRes;

import com.base.util.AppUtils3;
import com.base.util.NumberUtils;
import com.sina.wbsupergroup.main.R;

import cn.com.galvevio.sports.teamplayer.logo.StatLabels;
import cn.com.galvevio.sports.teamplayer.request.FootballRequestLoader;
import cn.com.galvevio.sports.teamplayer.request.TeamRequestFactory;
import cn.com.galvevio.sports.teamplayer.vote.BasePkPresenter;
import cn.com.galvevio.sports.teamplayer.vote.PkData;
import cn.com.galvevio.sports.teamplayer.vote.PkView;

import java.util.List;
import java.util.Set;

public class FootBallPlayerPresenter extends BasePkPresenter {

    FootBallPlayerPresenter(PkView util) {
        super(util);
    }

    /**
     * Returns the key of the first list in StatLabels.instance.columnIdsByView that contains the
     * numeric team id, and uses that key as the drawable. For example, team "12" with an entry
     * mapping key K to [5, 12] returns K. A parse result of -1, or no match, gives the default
     * logo.
     */
    @DrawableRes
    public int getTeamLogoResId(String team) {
        int value = NumberUtils.parseIntOrDefault(team, -1);
        if (value == -1) {
            return R.drawable.player_head_other_logo;
        }
        Set<Integer> ints = StatLabels.instance.columnIdsByView.keySet();
        for (Integer key : ints) {
            List<Integer> list = StatLabels.instance.columnIdsByView.get(key);
            if (list == null) {
                continue;
            }
            for (Integer integer : list) {
                if (value == integer) {
                    return key;
                }
            }
        }
        return R.drawable.player_head_other_logo;
    }

    @Override
    public void updateView() {
        FootballRequestLoader loader = FootballRequestLoader.getInstance();
        loader.loadFootballPlayerInfo(pkId, new TeamRequestFactory.ResponseListener<PkData>() {
            @Override
            public void onResponse(PkData parse) {
                // Drops the reply if the view was destroyed before it arrived.
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                // pkData is set before getTeamLogoResId reads its tip; a non-zero status goes to
                // the view instead, and pkData keeps its earlier value.
                if (parse.getPkStatus() == 0) {
                    pkData = parse;
                    view.setAppBarBackground(getTeamLogoResId(pkData.getTip()));
                    view.setPageLoaded();
                    view.showPlayerData(parse);
                } else {
                    view.setPageLoadedStatus(parse.getPkStatus());
                }
            }

        });
    }

}

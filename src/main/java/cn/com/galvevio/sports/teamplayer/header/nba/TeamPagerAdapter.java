/*
 * Wraps the basketball team pager for the NBA page. The constructor fixes the sport key to "nba",
 * setTabs passes the tab titles and team ids on, and takeScreenShot turns the pager's screenshot
 * callback into a TitleListener call.
 */
package cn.com.galvevio.sports.teamplayer.header.nba;

import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.base.BaseCoordinatorFragment;

import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.teamplayer.team.basketball.BasketballTeamPagerAdapter;

/**
 * The NBA team page's tabs (data, schedule, lineup, news): the match module's basketball team
 * pager, on the team ids the header request gives.
 */
class TeamPagerAdapter extends BasketballTeamPagerAdapter {

    TeamPagerAdapter(FragmentManager fm) {
        super(fm, "nba");
    }

    void setTabs(String[] tabs, String teamId, String oldTeamId) {
        // The first argument of setData is always null from this page.
        setData(null, tabs, teamId, oldTeamId);
    }

    /**
     * Captures the data (0) or lineup (2) page and hands the picture's path to the listener.
     */
    void takeScreenShot(int position, final BaseCoordinatorFragment.TitleListener listener) {
        screenShotForDataPage(position, new BaseTeamPlayerFragment.OnScreenShotCompletedListener() {
            @Override
            public void screenShotCompleted(String shotPath) {
                // The shot's file path travels through onTitleChanged, so the listener receives a
                // path, not a title.
                listener.onTitleChanged(shotPath);
            }

            // Nothing is prepared before the shot is taken.
            @Override
            public void onPreScreenShot() {
            }
        });
    }
}

/*
 * Reuses MatchListFragment as it is and changes only where it fetches from: getRequestUrl builds
 * the team match list URL from the league id, date and tag.
 */
package cn.com.galvevio.sports.fragment;

import lib.sports.core.common.request.MatchUrls;

import cn.com.galvevio.sports.match.list.MatchListFragment;

import com.selvolia.annotation.ARouter;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://match.list.team")
public class MatchListTeamFragment extends MatchListFragment {

    @Override
    public String getRequestUrl(String leagueId, String date, String tag) {
        return MatchUrls.getTeamMatchListUrl(leagueId, date, tag);
    }

}

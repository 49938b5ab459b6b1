/*
 * Shows one team's matches by reusing MatchListFragment's paging and changing only the request
 * address, so every page it loads asks for that team's schedule.
 */
package com.lorlator;

import com.lorlator.feed.MatchListFragment;
import com.selvolia.annotation.ARouter;

/**
 * Schedule of one team (the "id" argument), paged like the league lists.
 */
@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.list.team")
public class MatchListTeamFragment extends MatchListFragment {

    /**
     * The inherited paging calls this with the page key, the direction and the begin date, and all
     * three go to RequestMatchAllUrl.getMatchTeam unchanged.
     */
    @Override
    public String getRequestUrl(String teamId, String direct, String begin) {
        return RequestMatchAllUrl.getMatchTeam(teamId, direct, begin);
    }
}

/*
 * Maps each match-list row to the view holder tag that the base adapter uses to build its view,
 * with one extra tag for finished NBA games.
 */
package cn.com.galvevio.sports.match.list.nba;

import android.content.Context;

import cn.com.galvevio.sports.match.list.MatchListAdapter;
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.MatchItem;

public class NbaMatchListAdapter extends MatchListAdapter{

    public NbaMatchListAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(MatchItemHolderBean bean) {
        // Checks run in order, so the first match wins. Holder type 0 is always a date row, and
        // display type 1 comes before the NBA test, so a finished "nba" game with display type 1
        // still gets "match_nonagainst".
        if (bean.mViewHolderType == 0) {
            return "match_date";
        } else if (1 == bean.getMatchItem().getDisplayType()) {
            return "match_nonagainst";
        } else if ("nba".equals(bean.getMatchItem().getLeagueType())
                && MatchItem.Status.FINISH == bean.getMatchItem().getStatus()) {
            return "nba_match_finished";
        } else {
            return "match_against";
        }
    }
}

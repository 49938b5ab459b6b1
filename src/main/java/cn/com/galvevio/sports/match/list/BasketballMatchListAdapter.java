/*
 * Basketball match list adapter that adds a separate view-holder tag for finished matches on top
 * of the base tag choice.
 */
package cn.com.galvevio.sports.match.list;

import android.content.Context;

import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.MatchItem;

public class BasketballMatchListAdapter extends MatchListAdapter {
    public BasketballMatchListAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(MatchItemHolderBean bean) {
        if (bean.mViewHolderType == MATCH_ITEM_DATE) {
            return "match_date";
        } else if (1 == bean.getMatchItem().getDisplayType()) {
            return "match_nonagainst";
        } else if (MatchItem.Status.FINISH == bean.getMatchItem().getStatus()) {
            return "match_finished_with_player";
        } else {
            return "match_against";
        }
    }
}

/*
 * Chooses the row layout tag for the basketball World Cup schedule: date-header beans get
 * "match_date", and match rows get a finished or an against layout depending on whether the match
 * status is FINISH.
 */
package cn.com.galvevio.sports.match.list.fibawc;

import android.content.Context;

import cn.com.galvevio.sports.match.list.MatchListAdapter;
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.MatchItem;

/**
 * 篮球世界杯赛程列表 adapter
 */

public class WordCupMatchListAdapter extends MatchListAdapter {
    public WordCupMatchListAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(MatchItemHolderBean bean) {
        if (bean.mViewHolderType == 0) {
            return "match_date";
        }
        if (MatchItem.Status.FINISH == bean.getMatchItem().getStatus()) {
            return "match_horizontal_finished";
        } else {
            return "match_horizontal_against";
        }
    }
}

/*
 * Match list adapter for basketball that picks a row layout tag for each holder and leaves
 * everything else to MatchListAdapter.
 */
package com.lorlator;

import android.content.Context;

import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;

public class BasketballMatchListAdapter extends MatchListAdapter {
    public BasketballMatchListAdapter(Context context, String leagueId) {
        super(context, leagueId);
    }

    /**
     * 获取布局类型tag
     */
    @Override
    public String getItemViewHolderTag(MatchItemHolderBean matchItemHolderBean) {
        // The checks run in order: a date header (type 0) wins, then display type 1, then finished
        // status, and every other match falls through to "match_against".
        if (matchItemHolderBean.mViewHolderType == 0) {
            return "match_date";
        } else if (1 == matchItemHolderBean.getMatchItem().getDisplayType()) {
            return "match_nonagainst";
        } else if (MatchItem.Status.FINISH == matchItemHolderBean.getMatchItem().getStatus()) {
            return "match_finished_with_player";
        } else {
            return "match_against";
        }
    }
}

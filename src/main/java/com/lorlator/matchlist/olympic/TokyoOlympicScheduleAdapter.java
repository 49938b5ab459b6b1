/*
 * Feeds MatchItem objects to holders. getItemViewHolderTag picks the head-to-head or non-against
 * holder tag for each item, and transform wraps the item in a TokyoOlympicMatchHolderBean for
 * whichever holder was chosen.
 */
package com.lorlator.matchlist.olympic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.MatchItem;

public class TokyoOlympicScheduleAdapter extends ARecyclerViewHolderAdapter<MatchItem> {

    public TokyoOlympicScheduleAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(MatchItem matchItem) {
        String against = matchItem.getAgainst();
        // Only the exact string "1" selects the head-to-head holder. Null, empty or any other
        // value falls through to the non-against tag.
        if (!TextUtils.isEmpty(against) && against.equals("1")) {//1对抗
            return "TOKYO_OLYMPIC_AGAINST_MATCH_ITEM";
        }
        return "TOKYO_OLYMPIC_NON_AGAINST_MATCH_ITEM";
    }

    @Override
    public AHolderBean transform(String tag, MatchItem matchItem) {
        TokyoOlympicMatchHolderBean tokyoOlympicMatchHolderBean = new TokyoOlympicMatchHolderBean();
        tokyoOlympicMatchHolderBean.matchItem = matchItem;

        return tokyoOlympicMatchHolderBean;
    }
}

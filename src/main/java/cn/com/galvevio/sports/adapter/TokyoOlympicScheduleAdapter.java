/*
 * Recycler adapter for an Olympic schedule that splits matches into two row types by the model's
 * against flag, while transform wraps the whole MatchItem unchanged for either type.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.feed.match.TokyoOlympicMatchHolderBean;
import cn.com.galvevio.sports.parser.MatchItem;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TokyoOlympicScheduleAdapter extends ARecyclerViewHolderAdapter<MatchItem> {

    private static final String TOKYO_OLYMPIC_AGAINST_MATCH_ITEM = "TOKYO_OLYMPIC_AGAINST_MATCH_ITEM";
    private static final String TOKYO_OLYMPIC_NON_AGAINST_MATCH_ITEM = "TOKYO_OLYMPIC_NON_AGAINST_MATCH_ITEM";

    public TokyoOlympicScheduleAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(MatchItem model) {
        String against = model.getAgainst();
        // Only the exact string "1" gives the against row; null, empty or any other value, such as
        // "0" or " 1", gives the non-against row.
        if (TextUtils.isEmpty(against) || !against.equals("1")) {
            return TOKYO_OLYMPIC_NON_AGAINST_MATCH_ITEM;
        } else {
            return TOKYO_OLYMPIC_AGAINST_MATCH_ITEM;
        }
    }

    @Override
    public AHolderBean transform(String holderTag, MatchItem model) {
        // Both tags get the same bean type and content, so the tag alone tells the two rows apart.
        TokyoOlympicMatchHolderBean matchHolderBean = new TokyoOlympicMatchHolderBean();
        matchHolderBean.matchItem = model;
        return matchHolderBean;
    }
}

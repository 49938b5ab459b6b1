/*
 * RecyclerView adapter for the match-event grid that chooses each row's holder by the tag stored
 * in its bean and passes the bean on unchanged.
 */
package cn.com.galvevio.sports.match.event;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class MatchEventAdapter extends ARecyclerViewHolderAdapter<MatchEventHolderBean> {

    MatchEventAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(MatchEventHolderBean data) {
        // A null bean maps to the empty tag.
        return data == null ? "" : data.mAHolderTag;
    }

    @Override
    public AHolderBean transform(String tag, MatchEventHolderBean data) {
        return data;
    }
}

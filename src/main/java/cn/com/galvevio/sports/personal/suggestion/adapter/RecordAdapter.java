/*
 * Adapts feedback records to the holder framework. Each bean names its own holder tag and serves
 * as its own holder data.
 */
package cn.com.galvevio.sports.personal.suggestion.adapter;

import android.content.Context;

import cn.com.galvevio.sports.personal.suggestion.view.viewholder.RecordBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

/**
 * The list of the user's earlier feedback: each RecordBean is shown by the holder its tag names
 * (RecordHolder, "record_holder").
 */
public class RecordAdapter extends ARecyclerViewHolderAdapter<RecordBean> {

    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(RecordBean bean) {
        // The holder is chosen by the bean's tag field, so a bean without a matching tag has no
        // holder.
        return bean.tag;
    }

    @Override
    public AHolderBean transform(String viewHolderTag, RecordBean bean) {
        // No conversion takes place: the bean itself is handed to the holder.
        return bean;
    }
}

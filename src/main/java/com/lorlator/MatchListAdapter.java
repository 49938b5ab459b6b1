/*
 * Wraps a list of MatchItemHolderBean rows for a RecyclerView. getItemViewHolderTag picks the
 * holder kind per row, and transform stamps the namespace on the bean. Callers read the list
 * through getLastItem and getViewType. Live rows are refreshed through updateBeanList, which
 * replaces rows in place instead of rebuilding the list.
 */
package com.lorlator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.MatchItemHolderBean;

import java.util.List;

/**
 * 赛程列表Adapter. Rows are date bars (MATCH_ITEM_DATE) and matches (MATCH_ITEM); every row carries
 * the list's namespace to its holder.
 */
public class MatchListAdapter extends ARecyclerViewHolderAdapter<MatchItemHolderBean> {

    /**
     * These are the values of a bean's mViewHolderType; getViewType returns them, or -1 past the
     * end.
     */
    public static final int MATCH_ITEM_DATE = 0;
    public static final int MATCH_ITEM = 1;

    private final String mNamespace;
    private Bundle bundle;

    public MatchListAdapter(Context context, String namespace) {
        super(context);
        mNamespace = namespace;
    }

    /**
     * Returns null for an empty list. The fragment then has no next-page start date.
     */
    public MatchItemHolderBean getLastItem() {
        List<MatchItemHolderBean> list = getBeanList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * Returns -1 past the end, so the scroll listener can probe position + 1 at the last row.
     */
    public int getViewType(int pos) {
        if (pos >= getBeanCount()) {
            return -1;
        }
        return getBeanList().get(pos).mViewHolderType;
    }

    @Override
    public AHolderBean transform(String tag, MatchItemHolderBean holderBean) {
        // Changes and returns the same bean, so the namespace stays on it for later reads.
        holderBean.uiNameSpace = mNamespace;
        return holderBean;
    }

    @Override
    public String getItemViewHolderTag(MatchItemHolderBean bean) {
        if (bean.mViewHolderType == MATCH_ITEM_DATE) {
            return "match_date";
        } else if (1 == bean.getMatchItem().getDisplayType()) {
            return "match_nonagainst";
        } else {
            return "match_against";
        }
    }

    /**
     * Once setShowScoreAnimation has been called, every holder gets this one shared bundle.
     */
    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        // Before the first setShowScoreAnimation call, the base class supplies the bundle.
        if (bundle != null) return bundle;
        return super.setAHolderViewShowBundle(tag);
    }

    /**
     * 设置是否显示比分变化动画
     */
    public void setShowScoreAnimation(boolean showScoreAnimation) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("show_score_animation", showScoreAnimation);
    }

    /**
     * Replaces in place each current row whose view type and live-cast id match a new row; the row
     * count never changes here.
     */
    public void updateBeanList(List<MatchItemHolderBean> list) {
        List<MatchItemHolderBean> currentList = getBeanList();
        for (MatchItemHolderBean newItem : list) {
            // A row without a live-cast id cannot be matched and is skipped; new rows with no
            // partner are dropped.
            if (newItem.getMatchItem() == null || TextUtils.isEmpty(newItem.getMatchItem().getLivecast_id())) {
                continue;
            }
            for (int i = 0; i < currentList.size(); i++) {
                MatchItemHolderBean oldItem = currentList.get(i);
                // For example, current rows [date, A(id 7), B(id 9)] and new rows [B'(id 9)] give
                // reset(2, B'). The break leaves any later row with the same id unchanged.
                if (newItem.mViewHolderType == oldItem.mViewHolderType && oldItem.getMatchItem() != null
                        && newItem.getMatchItem().getLivecast_id().equals(oldItem.getMatchItem().getLivecast_id())) {
                    reset(i, newItem);
                    break;
                }
            }
        }
    }
}

/*
 * Backs a recycler list of match rows and date header rows, picking a view-holder tag for each row
 * from its row type and match data. Beans pass through transform unchanged. A single Bundle,
 * created on the first setShowScoreAnimation call, replaces the superclass show bundle for every
 * tag from then on. updateBeanList refreshes existing rows in place by matching livecast id and
 * row type.
 */
package cn.com.galvevio.sports.match.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

import java.util.List;

/**
 * 赛程列表Adapter
 */
public class MatchListAdapter extends ARecyclerViewHolderAdapter<MatchItemHolderBean> {

    public static final int MATCH_ITEM_DATE = 0;
    public static final int MATCH_ITEM = 1;

    public MatchListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null for a null or empty bean list instead of throwing.
     */
    public MatchItemHolderBean getLastItem() {
        List<MatchItemHolderBean> list = getBeanList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * Gives -1 for a position at or past the bean count, and otherwise that bean's
     * mViewHolderType.
     */
    public int getViewType(int pos) {
        int count = getBeanCount();
        if (pos >= count) {
            return -1;
        } else {
            MatchItemHolderBean bean = getBeanList().get(pos);
            return bean.mViewHolderType;
        }
    }

    @Override
    public AHolderBean transform(String tag, MatchItemHolderBean holderBean) {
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

    private Bundle bundle;

    @Override
    protected Bundle setAHolderViewShowBundle(String tag) {
        // Once setShowScoreAnimation has run, this same bundle is returned whatever the tag, and
        // the superclass default is bypassed.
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
     * Each incoming bean with a non-empty livecast id resets the first current row that has the
     * same row type and livecast id. Beans with no such row are neither appended nor otherwise
     * used, so the list length never changes here.
     */
    public void updateBeanList(List<MatchItemHolderBean> list) {
        List<MatchItemHolderBean> currentList = getBeanList();
        for (MatchItemHolderBean newItem : list) {
            for (int i = 0; i < currentList.size(); i++) {
                MatchItemHolderBean currentMatchItem = newItem;
                MatchItemHolderBean oldMatchItem = currentList.get(i);
                // Beans without a livecast id can never be matched, so they skip every comparison.
                if (TextUtils.isEmpty(currentMatchItem.getMatchItem().getLivecast_id())) {
                    continue;
                }
                if (newItem.mViewHolderType == oldMatchItem.mViewHolderType
                        && currentMatchItem.getMatchItem().getLivecast_id().equals(oldMatchItem.getMatchItem().getLivecast_id())) {
                    this.reset(i, newItem);
                    break;
                }
            }
        }
    }
}

/*
 * Adapts parsed medal-table rows to the recycler view. Every row uses the same holder tag and is
 * copied into a fresh holder bean.
 */
package com.lorlator.matchlist.olympic;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TokyoOlympicMedalRankPageAdapter extends ARecyclerViewHolderAdapter<TokyoOlympicMedalRankPageItemBean> {

    public TokyoOlympicMedalRankPageAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(TokyoOlympicMedalRankPageItemBean data) {
        //返回Holder对应的标签
        return "OLYMPIC_MEDAL_RANK_PAGE_ITEM";
    }

    /**
     * The counts are copied into fields named with Num instead of Count. organisation is not
     * copied, so the holder never receives it.
     */
    @Override
    public AHolderBean transform(String tag, TokyoOlympicMedalRankPageItemBean data) {
        //数据对象转换
        TokyoOlympicMedalRankPageItemHolderBean holderBean = new TokyoOlympicMedalRankPageItemHolderBean();
        holderBean.countryFlag = data.countryFlag;
        holderBean.countryName = data.countryName;
        holderBean.countryUrl = data.countryUrl;
        holderBean.rank = data.rank;
        holderBean.goldNum = data.goldCount;
        holderBean.silverNum = data.silverCount;
        holderBean.bronzeNum = data.bronzeCount;
        holderBean.totalNum = data.totalCount;
        return holderBean;
    }
}

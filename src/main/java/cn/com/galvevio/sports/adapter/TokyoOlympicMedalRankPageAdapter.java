/*
 * Recycler adapter for a medal rank list with one row type: every entry maps to the same tag, and
 * transform copies country, rank and medal counts into a new holder bean.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import cn.com.galvevio.sports.feed.holder.TokyoOlympicMedalRankPageItemHolderBean;
import cn.com.galvevio.sports.feed.newsbean.TokyoOlympicMedalRankPageItemBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TokyoOlympicMedalRankPageAdapter extends ARecyclerViewHolderAdapter<TokyoOlympicMedalRankPageItemBean> {

    private static final String OLYMPIC_MEDAL_RANK_PAGE_ITEM = "OLYMPIC_MEDAL_RANK_PAGE_ITEM";

    public TokyoOlympicMedalRankPageAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(TokyoOlympicMedalRankPageItemBean model) {
        // Every model shares one tag, so all rows use one holder.
        return OLYMPIC_MEDAL_RANK_PAGE_ITEM;
    }

    @Override
    public AHolderBean transform(String holderTag, TokyoOlympicMedalRankPageItemBean model) {
        // The tag is not checked, so a bean is built for any tag. The model's goldCount,
        // silverCount, bronzeCount and totalCount are stored as goldNum, silverNum, bronzeNum and
        // totalNum on the bean.
        TokyoOlympicMedalRankPageItemHolderBean holderBean = new TokyoOlympicMedalRankPageItemHolderBean();
        holderBean.countryFlag = model.countryFlag;
        holderBean.countryName = model.countryName;
        holderBean.countryUrl = model.countryUrl;
        holderBean.rank = model.rank;
        holderBean.goldNum = model.goldCount;
        holderBean.silverNum = model.silverCount;
        holderBean.bronzeNum = model.bronzeCount;
        holderBean.totalNum = model.totalCount;
        return holderBean;
    }
}

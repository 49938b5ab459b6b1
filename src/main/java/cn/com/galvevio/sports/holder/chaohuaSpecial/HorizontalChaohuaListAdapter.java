/*
 * Adapts parsed topic items into horizontal cards: each item becomes a
 * HorizontalChaohuaHolderBean, and every item uses the same holder tag.
 */
package cn.com.galvevio.sports.holder.chaohuaSpecial;

import android.content.Context;

import cn.com.galvevio.sports.parser.ChaohuaItemParser;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class HorizontalChaohuaListAdapter extends ARecyclerViewHolderAdapter<ChaohuaItemParser.ChaohuaItemBean> {


    public HorizontalChaohuaListAdapter(Context context) {
        super(context);
    }


    @Override
    public AHolderBean transform(String ItemHolderTag, ChaohuaItemParser.ChaohuaItemBean bean) {
        HorizontalChaohuaHolderBean horizontalChaohuaHolderBean = new HorizontalChaohuaHolderBean();
        horizontalChaohuaHolderBean.iconUrl = bean.image;
        horizontalChaohuaHolderBean.name = bean.topicName;
        horizontalChaohuaHolderBean.tag = bean.tagTitle;
        horizontalChaohuaHolderBean.schema = bean.subtitle;
        horizontalChaohuaHolderBean.category_id = bean.category;
        horizontalChaohuaHolderBean.beyondSimaChannel = bean.tagline;
        horizontalChaohuaHolderBean.sg_id = bean.link;
        return horizontalChaohuaHolderBean;
    }

    @Override
    public String getItemViewHolderTag(ChaohuaItemParser.ChaohuaItemBean data) {
        // This constant matches the tag declared on HorizontalChaohuaHolder.
        return "HORIZONTAL_CHAOHUA";
    }
}

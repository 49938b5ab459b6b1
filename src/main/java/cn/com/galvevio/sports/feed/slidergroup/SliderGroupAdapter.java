/*
 * Adapts slider items for the shared recycler adapter base. getItemViewHolderTag picks a holder
 * layout tag from the item's open type, and transform copies the item's display fields into a
 * SliderItemViewHolderBean.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import android.content.Context;

import com.lorlator.trends.bean.SliderItemBean;
import cn.com.galvevio.sports.holder.slide.holder.SliderItemViewHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class SliderGroupAdapter extends ARecyclerViewHolderAdapter<SliderItemBean> {

    public SliderGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(SliderItemBean holderBean) {
        // Three open types count as video, and anything else, including a null ot, falls through.
        // For example, "miaopai_video" gives video_item while "news" gives image_text_item.
        if("video".equals(holderBean.getOt()) || "weibo_video_hotrank".equals(holderBean.getOt()) || "miaopai_video".equals(holderBean.getOt())){
            return "video_item";
        }
        return "image_text_item";
    }

    @Override
    public AHolderBean transform(String dataFrom, SliderItemBean beanData) {
        SliderItemViewHolderBean holderBean = new SliderItemViewHolderBean();
        holderBean.setTitle(beanData.getTitle());
        holderBean.setPic(beanData.getPic());
        holderBean.setContentId(beanData.getCid());
        holderBean.setLink(beanData.getLink());
        holderBean.setOpenType(beanData.getOt());
        holderBean.setCommentCount(beanData.getCmnt_show());
        return holderBean;
    }
}

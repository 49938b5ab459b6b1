/*
 * Picks a holder tag for each slider item from its open type and converts the item into a
 * SliderItemViewHolderBean for that holder.
 */
package cn.com.galvevio.sports.holder.slide;

import android.content.Context;

import cn.com.galvevio.sports.holder.slide.holder.SliderItemViewHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.trends.bean.SliderItemBean;

public class SliderGroupAdapter extends ARecyclerViewHolderAdapter<SliderItemBean> {


    public SliderGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(SliderItemBean item) {
        // Comparing against the literal first means a null open type falls through to
        // slide_item_normal. Three video types share slide_item_video, and video_black_little gets
        // its own tag.
        if ("video".equals(item.getOt()) || "weibo_video_hotrank".equals(item.getOt()) || "miaopai_video".equals(item.getOt())) {
            return "slide_item_video";
        } else if ("video_black_little".equals(item.getOt())) {
            return "slide_item_little_video";
        } else {
            return "slide_item_normal";
        }
    }

    @Override
    public AHolderBean transform(String itemViewHolderTag, SliderItemBean item) {
        SliderItemViewHolderBean bean = new SliderItemViewHolderBean();
        bean.setTitle(item.getTitle());
        bean.setPic(item.getPic());
        bean.setContentId(item.getCid());
        bean.setLink(item.getLink());
        bean.setOpenType(item.getOt());
        bean.setCommentCount(item.getCmnt_show());
        return bean;
    }


}

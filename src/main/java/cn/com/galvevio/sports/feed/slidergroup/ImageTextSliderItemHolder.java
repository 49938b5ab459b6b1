/*
 * Binds one image-and-title card inside a horizontal slider. show stores the context and bean,
 * then fills the picture and title. A click reuses that stored state: it sends a stat event,
 * records the link as read, resolves the link into an Intent through JumpManager and starts it. It
 * then copies one stored preference value into another key. Because the click reads the stored
 * bean and context, show must run before the card can be tapped.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.jump.JumpBean;
import cn.com.galvevio.sports.jump.JumpManager;
import cn.com.galvevio.sports.holder.slide.holder.SliderItemViewHolderBean;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.StaticVariable;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.util.HolderUtils;

import java.util.HashMap;
import java.util.Map;

@AHolder(tag = "image_text_item")
public class ImageTextSliderItemHolder extends AHolderView<SliderItemViewHolderBean> {

    private ImageView imageView;
    private TextView titleView;
    private Context context;
    /**
     * Protected so subclass click handlers read the same bound bean. It stays null until the first
     * show call.
     */
    protected SliderItemViewHolderBean holderBean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_image_text_slider_item_layout, container, false);
    }

    @Override
    protected void onViewCreated(final View itemView) {
        imageView = itemView.findViewById(R.id.image_view);
        titleView = itemView.findViewById(R.id.title_view);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSimaClickEvent();
                // Marks the link as read before navigating, so this happens even when no Intent
                // can be resolved.
                StaticVariable.addReaded(holderBean.getLink());

                JumpBean jumpBean = new JumpBean();
                jumpBean.setOpenType(holderBean.getOpenType());
                jumpBean.setLink(holderBean.getLink());
                jumpBean.setPic(holderBean.getPic());
                jumpBean.setContentId(holderBean.getContentId());
                Intent intent = JumpManager.getInstance().resolveIntent(context, jumpBean);
                // A null Intent opens nothing, but the preference copy below still runs.
                if (intent != null) {
                    context.startActivity(intent);
                }
                // Copies the value under "channel_from_for_stay_time" into "channel_from" on every
                // tap, whatever the navigation result.
                String channelForStayTime = SharedPreferencesUtil.getStringValue(v.getContext(), "channel_from_for_stay_time");
                SharedPreferencesUtil.put(v.getContext(), "channel_from", channelForStayTime);
            }
        });
    }

    @Override
    public void show(Context context, View rootView, SliderItemViewHolderBean sliderItemViewHolderBean, int layoutPosition, Bundle extra) throws Exception {
        // Kept for the click handler, which starts the resolved activity with this context, not
        // the view's.
        this.context = context;
        this.holderBean = sliderItemViewHolderBean;
        HolderUtils.fillCellBigImg(imageView, holderBean.getPic(), true);
        titleView.setText(sliderItemViewHolderBean.getTitle());
    }


    /**
     * Package-private so VideoSliderItemHolder can send the same event. The attributes are the
     * bound title, open type and link under the keys title, open_type and url.
     */
    void sendSimaClickEvent() {
        Map<String, Object> map = new HashMap<>();
        map.put("title", holderBean.getTitle());
        map.put("open_type", holderBean.getOpenType());
        map.put("url", holderBean.getLink());
        SimaManager.getInstance().sendEventWithAttrs("CL_zhuanti_sideslip",
                "custom",
                "click", "", "", "sinasports", map);
    }



}

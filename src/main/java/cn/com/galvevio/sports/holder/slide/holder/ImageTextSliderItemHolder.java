/*
 * Renders one image-and-title card of a slider and handles its tap. onCreateView inflates the cell
 * layout, and onViewCreated finds the image and title views and installs a single click listener.
 * show stores the bound bean and context in fields and fills the views. On tap the listener reads
 * those fields: it sends a click statistics event, marks the link as read, builds a JumpBean from
 * the bean, starts the resolved intent, and copies one shared-preference value to another key.
 * show must therefore run before the first tap.
 */
package cn.com.galvevio.sports.holder.slide.holder;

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
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.StaticVariable;

import java.util.HashMap;
import java.util.Map;

/**
 * sliderBanner item 通用卡片样式
 */
@AHolder(tag = "slide_item_normal")
    public class ImageTextSliderItemHolder extends AHolderView<SliderItemViewHolderBean> {
    /**
     * Last bean passed to show; the listener below and the video subclass read it at tap time, so
     * a tap before show has no bean to read.
     */
    protected SliderItemViewHolderBean holderBean;
    /**
     * Context from show, used to resolve and start the jump intent; the preference calls use the
     * tapped view's context instead.
     */
    private Context context;
    private ImageView imageView;
    private TextView titleView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_slider_item, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        // Installed once per view rather than per bind, so a recycled view always acts on
        // whichever item show bound most recently.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSimaClickEvent();
                StaticVariable.addReaded(holderBean.getLink());
                JumpBean bean = new JumpBean();
                bean.setOpenType(holderBean.getOpenType());
                bean.setLink(holderBean.getLink());
                bean.setPic(holderBean.getPic());
                bean.setContentId(holderBean.getContentId());
                // When resolveIntent returns null nothing is started, but the click event, read
                // mark and preference copy still take effect.
                Intent intent = JumpManager.getInstance().resolveIntent(context, bean);
                if (intent != null) {
                    context.startActivity(intent);
                }
                // After the jump, the value stored under channel_from_for_stay_time is copied into
                // channel_from.
                String from = SharedPreferencesUtil.getStringValue(view.getContext(), "channel_from_for_stay_time");
                SharedPreferencesUtil.put(view.getContext(), "channel_from", from);
            }
        });
    }

    /**
     * 卡片item的点击上报
     */
    void sendSimaClickEvent() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("title", holderBean.getTitle());
        maps.put("open_type", holderBean.getOpenType());
        maps.put("url", holderBean.getLink());
        SimaManager.getInstance().sendEventWithAttrs("CL_zhuanti_sideslip", "custom", "click", "", "", "sinasports",
                maps);
    }

    @Override
    public void show(Context context, View view, SliderItemViewHolderBean holderBean, int position, Bundle arguments) throws Exception {
        this.context = context;
        this.holderBean = holderBean;
        HolderUtils.fillCellBigImg(imageView, holderBean.getPic(), true);
        titleView.setText(holderBean.getTitle());
    }

}

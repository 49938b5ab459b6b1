/*
 * Binds one small-video card in a slider. show loads the cover without cropping, sets the title,
 * and installs a click listener that sends a click event and routes to the bean's link through
 * ARouter. It also sends an exposure event when bound at position 3 or 7. Unlike the image-text
 * card it keeps no bean field, so each listener captures the bean passed to that show call.
 */
package cn.com.galvevio.sports.holder.slide.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.lorlator.util.HolderUtils;

@AHolder(tag = "slide_item_little_video")
public class LittleVideoHolder extends AHolderView<SliderItemViewHolderBean> {
    private TextView titleView;
    private ImageView imageView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_slider_item_little_video, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        titleView = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void show(Context context, View view, SliderItemViewHolderBean holderBean,
                     int position, Bundle arguments) throws Exception {
        // A null bean returns before anything is touched, leaving the previous item's image, title
        // and click listener on the view.
        if(holderBean == null) return;
        HolderUtils.fillCellNoCropImg(imageView,holderBean.getPic(), true);
        titleView.setText(holderBean.getTitle());
        // Each bind replaces the earlier listener, so a recycled card jumps to the link of the
        // item it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimaManager.getInstance().sendEvent("CL_hot_smallvideo",
                        "custom", "CLICK", "", "", "sinasports");
                ARouter.jump(view.getContext(), holderBean.getLink());
            }
        });
        // Fires on every show at position 3 or 7, so rebinding the same position sends the event
        // again; all other positions send nothing.
        if (3 == position) {
            SimaManager.getInstance().sendEvent("SYS_hot_smallvideo_four",
                    "system", "", "", "", "sinasports");
        }else if(7 == position){
            SimaManager.getInstance().sendEvent("SYS_hot_smallvideo_eight",
                    "system", "", "", "", "sinasports");
        }
    }
}

/*
 * Binds one hot-video card: the image is loaded from data.pic, title and subtitle fill two labels,
 * and a tap opens data.url and logs a custom click event. Views are looked up once in
 * onViewCreated and filled on each show.
 */
package cn.com.galvevio.sports.worldcup.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;
import cn.com.galvevio.sports.worldcup.bean.WcVideoBean;

import com.base.adapter.BaseHolder;
import com.bumptech.glide.Glide;
import com.sina.sports.community.utlis.CommunityUtil;

/**
 * 世界杯热点视频的item
 */


public class WcVideoHotViewHolder extends BaseHolder<WcVideoBean.WcHotVideo> {


    private TextView tv_video_title, tv_video_turn;
    private ImageView iv_video_hot;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {

        return inflater.inflate(R.layout.wc_item_video_hot, null);
    }


    @Override
    protected void onViewCreated(View view, Bundle bundle) {

        iv_video_hot = (ImageView) view.findViewById(R.id.iv_video_hot);
        tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
        tv_video_turn = (TextView) view.findViewById(R.id.tv_video_turn);
    }

    @Override
    public void show(final Context context, final View view, final WcVideoBean.WcHotVideo data, int position, Bundle bundle) throws Exception{
        // With null data the views keep whatever an earlier binding put in them, including any
        // click listener.
        if (data == null) {
            return;
        }

        // Loaded as a bitmap, with the placeholder shown until the image arrives.
        Glide.with(context).asBitmap().load(data.pic)
                .placeholder(R.drawable.bg_interact_pic)
                .into(iv_video_hot);
        tv_video_title.setText(data.title);
        tv_video_turn.setText(data.subtitle);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The jump runs first, then the event "CL_worldcup_hotvideocard" is sent with the
                // fragment's shared ref value and empty strings in the last two slots.
                CommunityUtil.realJump(context, data.url);
                SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_hotvideocard",
                        "custom", "CLICK",
                        "worldcup_video", WorldCupBaseFragment.SIMAEventRef,
                        "sinasports",
                        "",
                        "");
            }

        });
    }


}

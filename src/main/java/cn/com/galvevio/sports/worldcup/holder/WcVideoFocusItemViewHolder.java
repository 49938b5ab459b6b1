/*
 * Binds one item of the focus video strip: its picture, a background that depends on how far the
 * item sits from the selected one, and a click that reports the position back. onCreateView only
 * inflates; onViewCreated looks up the views that show then fills.
 */
package cn.com.galvevio.sports.worldcup.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;
import cn.com.galvevio.sports.worldcup.bean.WcVideoBean;

import com.base.adapter.BaseHolder;
import com.bumptech.glide.Glide;

public class WcVideoFocusItemViewHolder extends BaseHolder<WcVideoBean.WcFocusVideo.WcFocusVideoItem> {
    private ImageView iv_wc_focus;
    private ImageView iv_wc_play;
    private RelativeLayout layout_item_video_focus;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        View view = inflater.inflate(R.layout.wc_item_video_focus_cell, parent, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        iv_wc_focus = (ImageView) view.findViewById(R.id.iv_wc_focus);
        iv_wc_play = (ImageView) view.findViewById(R.id.iv_wc_play);
        layout_item_video_focus = (RelativeLayout)view.findViewById(R.id.layout_item_video_focus);
    }

    @Override
    public void show(Context context, final View view, WcVideoBean.WcFocusVideo.WcFocusVideoItem  itemBean, final int position, Bundle extras) throws Exception {
        // Without extras the background and play icon keep whatever the previous binding left.
        if (extras!=null) {
            // key_id is the selected position, and getInt returns 0 if it is missing; with key_id
            // 3, position 3 gets the focus background and play icon, 2 the left one, 4 the right
            // one, and every other position the plain one.
            int key_id = extras.getInt("key_id");
            // Hidden first so that only the selected item ends up showing it, even on a reused
            // view.
            iv_wc_play.setVisibility(View.GONE);
            if (key_id == position) {
                layout_item_video_focus.setBackgroundResource(R.drawable.bg_wc_item_video_focus);
                iv_wc_play.setVisibility(View.VISIBLE);
            } else if (position == (key_id - 1)) {
                layout_item_video_focus.setBackgroundResource(R.drawable.bg_wc_item_video_focus_l);
            } else if (position == (key_id + 1)) {
                layout_item_video_focus.setBackgroundResource(R.drawable.bg_wc_item_video_focus_r);
            } else {
                layout_item_video_focus.setBackgroundResource(R.drawable.bg_wc_item_video_focus_n);
            }
        }


        // Set on every bind so a click reports this binding's position; the callback listener is
        // optional, while the SimaSportManager custom event is sent on every click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewHolderCallbackListener!=null) {
                    mViewHolderCallbackListener.callback(view, position, null);
                }
                SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_videoswitch", "custom", "CLICK"
                        , "worldcup_video", WorldCupBaseFragment.SIMAEventRef, "sinasports", "", "");
            }
        });

        Glide.with(context).asBitmap().load(itemBean.mainPic).placeholder(R.drawable.bg_interact_pic).into(iv_wc_focus);
    }
}

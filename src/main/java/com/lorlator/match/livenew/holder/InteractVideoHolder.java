/*
 * Video row (tag "interact_4") built on the text row. After the inherited bind, it sizes a video
 * frame to 16:9 from the screen width, loads the cover image with Glide, and on tap reports the
 * click through the holder callback and opens a player for the video's URL.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrorio.annotation.AHolder;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractVideo;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.UIUtils;

@AHolder(tag = "interact_4")
public class InteractVideoHolder extends InteractTextHolder {
    private FrameLayout flVideo;
    private ImageView ivVideoFirstFrame;
    private ImageView ivPlayBtn;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_interact_video, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        flVideo = view.findViewById(R.id.video_layout);
        ivVideoFirstFrame = view.findViewById(R.id.iv_video_first_frame);
        ivPlayBtn = view.findViewById(R.id.iv_play_btn);
    }

    @Override
    public void show(Context context, View target, InteractLiveItem data, int pos, Bundle filterParams) throws Exception {
        super.show(context, target, data, pos, filterParams);
        Resources resources = UIUtils.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The frame is 56dp narrower than the screen, with a 16:9 height. For example, a 1080px
        // screen at density 3 subtracts 168px, giving 912 wide and 912*9/16 = 513 high.
        int with = dm.widthPixels - UIUtils.dp2px(56.0F);
        int height = with * 9 / 16;
        flVideo.getLayoutParams().width = with;
        flVideo.getLayoutParams().height = height;
        InteractVideo video = data.video;
        // Without a video, no cover is loaded and the click listener is cleared in this call.
        if (video != null) {
            setIcon(video.image, ivVideoFirstFrame);
            flVideo.setOnClickListener(v -> clickVideo(target, pos, context, data, v));
        } else {
            flVideo.setOnClickListener(null);
        }
    }

    /**
     * The callback runs before the jump, so the host learns of the click first. data.video is
     * non-null here because the listener is only set when a video exists.
     */
    private void clickVideo(View target, int pos, Context context, InteractLiveItem data, View v) {
        Bundle params = new Bundle();
        params.putString("interact_click_type", "interact_video_click");
        mAHolderCallbackListener.callback(target, pos, params);
        JumpUtil.startFeedVideoPlay(context,null,data.video.url);


    }

    /**
     * Returns early when there is no view or context, or when the view's tag already equals the
     * URL. Otherwise Glide loads the URL as a bitmap, with the default drawable shown while
     * loading and on error.
     */
    private void setIcon(String url, ImageView ivCover) {
        if (ivCover == null || ivCover.getContext() == null || (url != null && url.equals(ivCover.getTag()))) {
            return;
        }
        Glide.with(ivCover.getContext()).asBitmap().load(url)
                .placeholder(R.drawable.sssdk_bg_short_video_default)
                .error(R.drawable.sssdk_bg_short_video_default).into(ivCover);
    }
}

/*
 * Video variant of the commentary row. It inflates item_interact_video, lets the base class bind
 * the shared fields, sizes the video frame to 16:9 and loads its first frame. Tapping the frame
 * reports an "interact_video_click" bundle to the holder callback listener and then opens the
 * video URL.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractVideo;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;

@AHolder(tag = "interact_4")
public class InteractVideoHolder extends InteractTextHolder {

    private FrameLayout flVideo;
    private ImageView ivVideoFirstFrame;
    private ImageView ivPlayBtn;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup nest, Bundle extraData) {
        return inflater.inflate(R.layout.item_interact_video, nest, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        flVideo = view.findViewById(R.id.video_layout);
        ivVideoFirstFrame = view.findViewById(R.id.iv_video_first_frame);
        ivPlayBtn = view.findViewById(R.id.iv_play_btn);
    }

    @Override
    public void show(Context context, final View view, final InteractLiveItem interactLiveItem, final int position, Bundle data) throws Exception {
        super.show(context, view, interactLiveItem, position, data);

        // 16:9 video area, screen width minus horizontal margins
        int width = ResourceUtils.getResources().getDisplayMetrics().widthPixels - ResourceUtils.dp2px(56.0F);
        // On a 1080 px screen where 56 dp is 168 px, width is 912 and height is 912 * 9 / 16 =
        // 513. Integer division drops any fraction.
        int height = width * 9 / 16;
        flVideo.getLayoutParams().width = width;
        flVideo.getLayoutParams().height = height;

        final InteractVideo interactVideo = interactLiveItem.video;
        // With no video, the listener is cleared so a recycled row cannot open the previous item's
        // video.
        if (interactVideo != null) {
            AppUtils.loadPicture(interactVideo.image, ivVideoFirstFrame, AppUtils.PIC_TYPE.VIDEO_PIC);
            flVideo.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("interact_click_type", "interact_video_click");
                // The callback runs before the jump, so the listener learns of the click before
                // the URL is opened.
                mAHolderCallbackListener.callback(view, position, bundle);
                JumpUtils.jumpToUrl(context, (Fragment) null, "", interactLiveItem.video.url, false);
            });
        } else {
            flVideo.setOnClickListener(null);
        }

    }
}

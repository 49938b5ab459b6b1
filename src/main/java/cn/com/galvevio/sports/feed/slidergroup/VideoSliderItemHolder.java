/*
 * Reuses the image-and-title card for video content, adding a visible video badge. It replaces the
 * parent's tap handling with one that opens the video through AppNavigator.
 */
package cn.com.galvevio.sports.feed.slidergroup;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.util.SharedPreferencesUtil;

@AHolder(tag = "video_item")
public class VideoSliderItemHolder extends ImageTextSliderItemHolder {

    private ImageView videoImageView;

    @Override
    protected void onViewCreated(final View itemView) {
        super.onViewCreated(itemView);

        videoImageView = itemView.findViewById(R.id.image_view_video);
        videoImageView.setVisibility(View.VISIBLE);

        // Replaces the listener set in super.onViewCreated. The link is therefore neither marked
        // read nor resolved through JumpManager, though the parent's stat event and preference
        // copy are kept.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSimaClickEvent();
                // Passes a null Fragment along with the bound content id and link, so this only
                // works after show has bound holderBean.
                AppNavigator.openBlackVideo(itemView.getContext(), (Fragment) null, holderBean.getContentId(), holderBean.getLink(), false);
                String channelForStayTime = SharedPreferencesUtil.getStringValue(v.getContext(), "channel_from_for_stay_time");
                SharedPreferencesUtil.put(v.getContext(), "channel_from", channelForStayTime);
            }
        });
    }

}

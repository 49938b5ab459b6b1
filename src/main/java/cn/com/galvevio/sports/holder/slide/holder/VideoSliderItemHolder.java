/*
 * Video variant of the image-text slider card: it keeps the parent's layout, view lookup and show,
 * reveals a video badge, and replaces the tap action so it opens the video player with the bound
 * content id and link.
 */
package cn.com.galvevio.sports.holder.slide.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.util.SharedPreferencesUtil;

@AHolder(tag = "slide_item_video")
    public class VideoSliderItemHolder extends ImageTextSliderItemHolder {
    private ImageView videoImageView;

    @Override
    protected void onViewCreated(View view) {
        // Must run first so the image and title views exist; the parent also sets a click
        // listener, which the call below replaces, so the parent's jump never runs for this card.
        super.onViewCreated(view);
        videoImageView = (ImageView) view.findViewById(R.id.iv_video);
        videoImageView.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                sendSimaClickEvent();
                // Reads the inherited holderBean at tap time; unlike the parent it skips
                // JumpManager and marking the link read, but keeps the click event and preference
                // copy.
                AppNavigator.openBlackVideo(view.getContext(), (Fragment) null, holderBean.getContentId(), holderBean.getLink(), false);
                String from = SharedPreferencesUtil.getStringValue(view.getContext(), "channel_from_for_stay_time");
                SharedPreferencesUtil.put(view.getContext(), "channel_from", from);
            }
        });
    }
}

/*
 * Binds one video item in a horizontal album slider: a cover image, a duration and a name, plus an
 * animated playing badge on the item that is currently playing. onViewCreated caches the child
 * views and registers an attach listener, and show fills them for each item. show also starts or
 * stops a repeating Timer whose task posts playAnimation through the shared handler. The timer
 * field is shared by show and the attach listener: detaching cancels and clears it, and
 * reattaching restarts it only when the field is null and the badge is visible. Clicking the item
 * posts an ItemClickEvent on the default EventBus.
 */
package cn.com.galvevio.sports.holder.newvideoinfo.holder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.ItemClickEvent;

import com.lorrorio.annotation.AHolder;
import com.airbnb.lottie.LottieAnimationView;
import com.base.aholder.AHolderView;
import com.lorlator.util.HolderUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "Video_Album_Slider_Item")
public class VideoAlbumSliderItemHolder extends AHolderView<VideoAlbumSliderItemViewHolderBean> {

    private ImageView iv_video_cover;
    private TextView tv_video_time;
    private TextView tv_video_name;
    private ConstraintLayout playingIconCL;
    private LottieAnimationView playingAnimation;

    private Timer timer;
    /**
     * Bound to the looper of the thread that constructs the holder. Timer tasks run on the Timer's
     * own thread and go through this handler before they touch the Lottie view.
     */
    private Handler handler = new Handler();

    /**
     * Stops the repeating task and empties its queue, but leaves the field set. A caller that
     * needs the attach listener to restart the timer later must clear the field itself, as the
     * detach callback does.
     */
    private void cancelTimerOfPlaingAnimation() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    private void startTimerOfPlaingAnimation() {
        /*定时器每10秒在主线程触发一次动画*/
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playingAnimation.playAnimation();
                    }
                });
            }
        };
        // A cancelled Timer cannot schedule again, so each start needs a fresh one. A delay of 0
        // makes the first run happen at once.
        timer = new Timer();
        timer.schedule(task, 0, 10000);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_video_album_slider_item, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        iv_video_cover = (ImageView) rootView.findViewById(R.id.iv_video_cover);
        tv_video_time = (TextView) rootView.findViewById(R.id.tv_video_time);
        tv_video_name = (TextView) rootView.findViewById(R.id.tv_video_name);
        playingIconCL = (ConstraintLayout) rootView.findViewById(R.id.cl_playing);
        playingAnimation = (LottieAnimationView) rootView.findViewById(R.id.animation_view);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The null check keeps a second Timer from starting when one is already running.
                // The visibility check limits restarts to the item that show marked as playing.
                if (timer == null && playingIconCL.getVisibility() == View.VISIBLE) {
                    startTimerOfPlaingAnimation();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancelTimerOfPlaingAnimation();
                timer = null;
            }
        });
    }

    @Override
    public void show(final Context context, View convertView, final VideoAlbumSliderItemViewHolderBean item, int position, Bundle extraData) throws Exception {
        if (item == null) {
            return;
        }
        // Only a non-null URL is loaded; otherwise the ImageView keeps whatever it showed before.
        if (item.videoCoverUrl != null) {
            HolderUtils.fillCellImg(iv_video_cover, item.videoCoverUrl, true);
        }
        tv_video_time.setText(item.videoTime);
        tv_video_name.setText(item.videoName);

        // Cancels any timer left from the item this view showed before, so the old task stops
        // before the new playing state is applied.
        cancelTimerOfPlaingAnimation();
        // A playing item swaps the duration for the badge and uses the medium font; any other item
        // shows the duration and uses the light font.
        if (item.isCurrPlaying) {
            playingIconCL.setVisibility(View.VISIBLE);
            tv_video_time.setVisibility(View.GONE);
            tv_video_name.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
            startTimerOfPlaingAnimation();
        } else {
            playingIconCL.setVisibility(View.GONE);
            tv_video_time.setVisibility(View.VISIBLE);
            tv_video_name.setTextAppearance(context, R.style.sssdk_fontFamily_light);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the item from this call, so each rebind replaces it with a
                // listener for the new item.
                EventBus.getDefault().post(new ItemClickEvent(v.getContext().toString(), item.mid, item.news_id, item.url, item.comment_id, item.userId));
            }
        });
    }
}

/*
 * Binds one video card in an album slider: its cover, duration and name. A card marked as
 * currently playing shows a playing icon, hides the duration, uses the blue title style and
 * replays a Lottie animation every ten seconds. A Timer drives the replays and posts each tick to
 * a Handler, so playAnimation runs on the Handler's thread. The timer is cancelled on every bind
 * and on detach, and restarted on attach if the last bind was playing. A click posts an
 * ItemClickEvent on the default EventBus.
 */
package cn.com.galvevio.sports.feed.slidergroup;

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
    /**
     * Created on the thread that builds the holder and uses that thread's Looper, so ticks from
     * the Timer's own thread are moved onto it.
     */
    private Handler handler = new Handler();
    /**
     * Non-null only while a schedule is live. The attach listener checks it so it does not start a
     * second Timer.
     */
    private Timer timer;
    /**
     * Copies the last bound bean's isCurrPlaying, so a later reattach knows whether to restart the
     * animation.
     */
    private boolean playing;

    /**
     * cancel stops future runs, purge drops cancelled tasks, and nulling the field lets the attach
     * check start a fresh Timer. Calling this with no Timer does nothing.
     */
    private void cancelTimerOfPlaingAnimation(){
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Overwrites the timer field. Its callers cancel first (show) or check for null (attach), so
     * only one schedule runs per holder.
     */
    private void startTimerOfPlaingAnimation(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh animation
                        playingAnimation.playAnimation();
                    }
                });
            }
        };
        // A fresh Timer is needed each time, because a cancelled java.util.Timer rejects new
        // schedules with IllegalStateException.
        timer = new Timer();
        // Fires at once and then every 10 * 1000 ms, that is every 10 seconds, until the next
        // bind or a detach cancels it.
        timer.schedule(timerTask, 0, 10*1000);
    }
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_video_album_slider_item_layout, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        iv_video_cover = view.findViewById(R.id.iv_video_cover);
        tv_video_time = view.findViewById(R.id.tv_video_time);
        tv_video_name = view.findViewById(R.id.tv_video_name);
        playingIconCL = view.findViewById(R.id.ccl);
        playingAnimation = view.findViewById(R.id.playing_animation);
        // Ties the animation schedule to window attachment, so off-screen recycled cards stop
        // ticking.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if(playing && timer == null){
                    startTimerOfPlaingAnimation();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancelTimerOfPlaingAnimation();
                // Also drops a tick that was already posted but had not run yet when the view left
                // the window.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    public void show(Context context, View rootView, final VideoAlbumSliderItemViewHolderBean itemBean, int layoutPosition, Bundle extra) throws Exception {
        // A null bean leaves the previous content and click listener in place.
        if(itemBean == null) {
            return;
        }

        // A null cover URL skips loading, so the image from an earlier bind stays.
        if(itemBean.videoCoverUrl != null){
            HolderUtils.fillCellImg(iv_video_cover, itemBean.videoCoverUrl, true);
        }
        (tv_video_time).setText(itemBean.videoTime);
        (tv_video_name).setText(itemBean.videoName);
        // Cancelled before checking the new state. This way a card rebound from playing to idle
        // stops animating, and a playing rebind does not stack two timers.
        cancelTimerOfPlaingAnimation();
        playing = itemBean.isCurrPlaying;
        if(itemBean.isCurrPlaying){
            playingIconCL.setVisibility(View.VISIBLE);
            tv_video_time.setVisibility(View.GONE);
            tv_video_name.setTextAppearance(context, R.style.item_video_title_color_blue);
            startTimerOfPlaingAnimation();
        } else {
            playingIconCL.setVisibility(View.GONE);
            tv_video_time.setVisibility(View.VISIBLE);
            tv_video_name.setTextAppearance(context, R.style.item_video_title_color_primary);
        }

        // Re-set on each bind so it captures the current final itemBean.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identifies the sender by the click context's toString value.
                String fromValue = v.getContext().toString();
                EventBus.getDefault().post(new ItemClickEvent(
                        fromValue,
                        itemBean.mid,
                        itemBean.news_id,
                        itemBean.url,
                        itemBean.comment_id,
                        itemBean.userId));
            }
        });
    }
}

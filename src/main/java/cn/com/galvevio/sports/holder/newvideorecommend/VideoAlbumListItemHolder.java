/*
 * Binds one row of a vertical video album list: a first-frame image, the duration, the title and a
 * view count. On the item that is currently playing, an animated badge replaces the duration. View
 * references and the 8dp and 9dp pixel sizes are cached once in onViewCreated, and show refills
 * the views on every bind. A repeating Timer posts playAnimation to the handler's thread every 10
 * seconds. show cancels and restarts it for each item, the detach callback stops it, and the
 * attach callback restarts it when none is running and the badge is visible. Clicking a row posts
 * an ItemClickEvent on the default EventBus.
 */
package cn.com.galvevio.sports.holder.newvideorecommend;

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
import com.base.util.CommonUtil;
import com.base.util.DensityUtil;
import com.base.util.UIUtil;
import com.lorlator.util.HolderUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "Video_Album_List_Item")
public class VideoAlbumListItemHolder extends AHolderView<VideoAlbumListItemHolderBean> {
    private ImageView ivIcon;
    private TextView videoLength;
    private TextView tvTitle;
    private TextView playTimes;
    private ConstraintLayout playingIconCL;
    private LottieAnimationView playingAnimation;

    private int DP_8;
    private int DP_9;

    /**
     * Null whenever no animation is scheduled. The attach callback checks this to decide whether
     * it should start a new timer.
     */
    private Timer timer;
    /**
     * Bound to the looper of the thread that constructs the holder. Timer tasks run on a
     * background thread and hop through this handler before they touch the Lottie view.
     */
    private Handler handler = new Handler();

    /**
     * Does nothing when no timer exists. Otherwise it stops the task, empties the queue and sets
     * the field to null, so a later attach or bind can start a new timer.
     */
    private void cancelTimerOfPlaingAnimation(){
        if (timer!=null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Plays the animation on the main thread every 10 seconds while the holder stays attached.
     */
    private void schedulePlayingAnimation() {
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
        // A cancelled Timer cannot be reused, so each start creates a new one. A delay of 0
        // gives an immediate first run.
        timer = new Timer();
        timer.schedule(task, 0, 10000);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_video_album_list_item, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        ivIcon = (ImageView) rootView.findViewById(R.id.iv_video_recommend_first_frame);
        videoLength = (TextView) rootView.findViewById(R.id.tv_video_recommend_video_length);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_video_recommend_title);
        playTimes = (TextView) rootView.findViewById(R.id.tv_video_recommend_play_times);
        playingIconCL = (ConstraintLayout) rootView.findViewById(R.id.cl_playing);
        playingAnimation = (LottieAnimationView) rootView.findViewById(R.id.animation_view);
        DP_8 = DensityUtil.dp2px(rootView.getContext(), 8);
        DP_9 = DensityUtil.dp2px(rootView.getContext(), 9);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Detach has already set timer to null, so after reattachment this restarts the
                // animation only for the playing item. A non-null timer means show has already
                // started one.
                if (timer == null && playingIconCL.getVisibility() == View.VISIBLE) {
                    schedulePlayingAnimation();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancelTimerOfPlaingAnimation();
            }
        });
    }

    @Override
    public void show(final Context context, View convertView, final VideoAlbumListItemHolderBean item, int position, Bundle extraData) throws Exception {
        if (item == null) {
            return;
        }
        HolderUtils.fillCellImg(ivIcon, item.videoFirstFrameUrl, true);

        UIUtil.setTextViewNoPaddingAndBaseline(videoLength, DP_8, false);
        // The duration is displayed exactly as the bean provides it, with no millisecond
        // conversion.
        videoLength.setText(item.videoLength);

        tvTitle.setText(item.title);

        int topPadding = UIUtil.getFontTopPadding(tvTitle);
        int bottomPadding = UIUtil.getFontBottomPadding(tvTitle);
        // The extra line spacing is 9dp minus the font's top and bottom padding as reported by
        // UIUtil, with a multiplier of 1.
        tvTitle.setLineSpacing(DP_9 - topPadding - bottomPadding, 1);

        // Shows only the count formatted by CommonUtil, with no label appended.
        playTimes.setText(CommonUtil.getShowCount(item.playTimes));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ItemClickEvent(v.getContext().toString(), item.mid, item.news_id, item.url, item.comment_id, item.userId));
            }
        });

        // Stops any timer from the item this recycled view showed before. Since cancelling also
        // clears the field, at most one timer is running after the bind.
        cancelTimerOfPlaingAnimation();
        // A playing item hides the duration, shows the badge, uses the medium font and starts the
        // timer. A non-playing item shows the duration with the light font and leaves no timer
        // running.
        if (item.isCurrPlaying) {
            playingIconCL.setVisibility(View.VISIBLE);
            videoLength.setVisibility(View.GONE);
            tvTitle.setTextAppearance(context, R.style.sssdk_fontFamily_medium);
            schedulePlayingAnimation();
        } else {
            playingIconCL.setVisibility(View.GONE);
            videoLength.setVisibility(View.VISIBLE);
            tvTitle.setTextAppearance(context, R.style.sssdk_fontFamily_light);
        }
    }
}

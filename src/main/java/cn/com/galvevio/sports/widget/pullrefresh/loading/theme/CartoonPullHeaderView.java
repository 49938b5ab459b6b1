/*
 * Pull-to-refresh header that shows a frame-by-frame loading image while refreshing, plays a
 * Lottie end animation when loading finishes, and can show a full-width line reporting how many
 * new items arrived. pull and refresh show the loading area and hide the notice. executeEndAnim
 * swaps the loading image for the end animation, reset stops both, and showNoticeTip hides the
 * loading area in favor of the notice. The loading image's visibility acts as shared state: the
 * end animation only plays while that image is still visible, so a pull or refresh must come
 * first.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loading.theme;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.pullrefresh.loading.PullHeaderView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.util.DeviceUtils;

/**
 * Description 卡通风格的头部刷新布局
 */
public class CartoonPullHeaderView extends PullHeaderView {
    private FrameLayout mLoadingLayout;
    private ImageView loadingView;
    private LottieAnimationView endAnimationView;
    /**
     * Taken from iv_loading's drawable in the constructor; that drawable must be an
     * AnimationDrawable or the cast fails.
     */
    private AnimationDrawable animationDrawable;

    private RelativeLayout mNoticeTipLayout;
    private TextView mNoticeTV;

    public CartoonPullHeaderView(@NonNull Context context) {
        this(context,null);
    }

    public CartoonPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CartoonPullHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup loadingMore =(ViewGroup) LayoutInflater.from(context).inflate(R.layout.sports_pull_loading,this);
        mLoadingLayout = loadingMore.findViewById(R.id.fl_loading);
        loadingView = loadingMore.findViewById(R.id.iv_loading);
        endAnimationView = loadingMore.findViewById(R.id.end_animation_view);
        animationDrawable = (AnimationDrawable) loadingView.getDrawable();

        mNoticeTipLayout = loadingMore.findViewById(R.id.rl_notice_tip);
        // Widened to the screen width so the notice is not limited to the header's own width.
        ViewGroup.LayoutParams lp = mNoticeTipLayout.getLayoutParams();
        lp.width = DeviceUtils.getScreenWidth(context);
        mNoticeTipLayout.setLayoutParams(lp);
        mNoticeTV = loadingMore.findViewById(R.id.tv_notice_message);
    }

    @Override
    public int endAnimDuration() {
        // Reported to the base class as the length of the end animation.
        return 500;
    }

    @Override
    public void executeEndAnim() {
        super.executeEndAnim();

        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

        // Skipped once reset or an earlier end animation has hidden the loading image, so the end
        // animation plays at most once between pulls or refreshes.
        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setVisibility(GONE);
            endAnimationView.setVisibility(VISIBLE);
            // The listener hides the end animation when it finishes, leaving the loading area
            // empty until the next pull or refresh.
            endAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    endAnimationView.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            endAnimationView.playAnimation();
        }
    }


    @Override
    public void refresh() {
        super.refresh();
        mLoadingLayout.setVisibility(VISIBLE);
        mNoticeTipLayout.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        endAnimationView.setVisibility(GONE);

        // Passing restart as true rewinds the frames to the first one before start.
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
    }

    @Override
    public void pull(float fraction) {
        super.pull(fraction);
        mLoadingLayout.setVisibility(VISIBLE);
        mNoticeTipLayout.setVisibility(GONE);


        loadingView.setVisibility(VISIBLE);
        // Stopping leaves a still frame during the drag; the frames only run during refresh.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        endAnimationView.setVisibility(GONE);
    }

    @Override
    public void reset() {
        super.reset();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

        // The end animation is only cancelled when the loading image was still showing.
        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setVisibility(GONE);
            endAnimationView.cancelAnimation();
        }
    }

    /**
     * 显示新内容提示
     * @param newsNumber 新内容条数
     */
    public void showNoticeTip(int newsNumber){
        mLoadingLayout.setVisibility(GONE);
        mNoticeTipLayout.setVisibility(VISIBLE);

        if(newsNumber > 0) {
            mNoticeTV.setText("为你推荐了"+newsNumber+"条新内容");
        } else {
            mNoticeTV.setText("暂无更多内容，休息会儿再来吧");
        }
    }
}

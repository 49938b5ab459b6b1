/*
 * Inflates the pull-loading layout into the given parent and animates two images from it: a
 * triangle and a logo. Animators are built in initAnim, which the constructor posts to run after
 * layout. While the user pulls, moveAnim turns the triangle by up to 180 degrees. refreshAnim
 * grows the triangle past the screen while fading it out, then scales the logo in and starts its
 * breathing animation. resetAnim uses mAniOver to stop that chain and puts the triangle back.
 */
package cn.com.galvevio.sports.widget.pullloadingstyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.widget.LoadingInterpolator;

import com.base.util.ScreenUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class BecauseLovePullAnim implements PullAnim {

    private Context context;

    private ImageView imageView;
    private ImageView textView;
    /**
     * Runs from 0 to mScaleTriangle; refreshAnim applies each value as the triangle's scale and
     * fade.
     */
    private ValueAnimator mTriangleAni;//三角形跑动的动画
    private AnimatorSet mAppearSet;//logo出现的动画
    /**
     * Scale the logo from 0 to mScaleSmall on each axis; initAppear plays them together as
     * mAppearSet.
     */
    private ObjectAnimator mAppearXAni, mAppearYAni;

    private int mShortAniTime;

    //load效果的缩放比例
    private float mScaleSmall = 0.8f;
    /**
     * Scale at which the triangle is twice the screen width, e.g. a 1080 px screen and a 60 px
     * triangle give 36.
     */
    private float mScaleTriangle;//加载时候缩放的程度
    private int mTriangleWidth;

    private int mScreenWidth;

    private Animation mAniLoading;
    /**
     * Set true by resetAnim and false by refreshAnim, so a triangle animation that ends after a
     * reset does not bring up the logo.
     */
    private boolean mAniOver;

    public BecauseLovePullAnim(Context context, ViewGroup fParent) {
        this.context = context;
        //三角形
        ViewGroup vgDrawee = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_pull_loading, fParent);
        textView = (ImageView) vgDrawee.findViewById(R.id.pull_to_refresh_text);
        imageView = (ImageView) vgDrawee.findViewById(R.id.pull_to_refresh_triangle);

        mScreenWidth = ScreenUtils.getScreenWidth(SportsApp.getContext());
        imageView.setImageResource(R.drawable.ic_pull_to_refresh_triangle);
        //post方法防止获取宽高值为0
        imageView.post(new Runnable() {
            @Override
            public void run() {
                initAnim();
            }
        });
    }

    public void initAnim() {
        //logo加载时候的呼吸灯效果
        mAniLoading = AnimationUtils.loadAnimation(context, R.anim.beats);
        mAniLoading.setInterpolator(new LoadingInterpolator());
        mShortAniTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        /**
         * 三角形的缩放比例跟屏幕的宽度有关
         */
        // 获取三角形的宽度
        mTriangleWidth = imageView.getWidth();
        //缩放比例等于屏幕宽度的两倍除以三角形的宽度
        mScaleTriangle = 2.0f * mScreenWidth / mTriangleWidth;

        //三角形跑动的动画,从小到大
        if (mTriangleAni == null) {
            mTriangleAni = ValueAnimator.ofFloat(0, mScaleTriangle);
            mTriangleAni.setDuration(mShortAniTime);
            mTriangleAni.setInterpolator(new AccelerateInterpolator());
        }
        //logo出现的动画
        if (mAppearXAni == null) {
            mAppearXAni = ObjectAnimator.ofFloat(textView, "scaleX", 0, mScaleSmall);
            mAppearXAni.setInterpolator(new AccelerateInterpolator());
        }
        if (mAppearYAni == null) {
            mAppearYAni = ObjectAnimator.ofFloat(textView, "scaleY", 0, mScaleSmall);
            mAppearYAni.setInterpolator(new AccelerateInterpolator());
        }
    }

    @Override
    public void resetAnim() {
        // Must be set before the cancels below, because a cancelled animator still fires
        // onAnimationEnd and would otherwise show the logo.
        mAniOver = true;
        ViewHelper.setScaleX(imageView, 1);
        ViewHelper.setScaleY(imageView, 1);
        ViewHelper.setAlpha(imageView, 1);
        textView.setVisibility(View.INVISIBLE);
        textView.clearAnimation();
        if (mTriangleAni != null)
            mTriangleAni.cancel();
        if (mAppearXAni != null)
            mAppearXAni.cancel();
        if (mAppearYAni != null)
            mAppearYAni.cancel();
        if (mAppearSet != null)
            mAppearSet.cancel();
    }

    /**
     * move
     */
    @Override
    public void moveAnim(int scaleY, int pullLoadingHeight) {
        // The pull is capped at the header height, so rotation stops at 180 degrees; e.g. a height
        // of 100 gives 90 degrees at 50 px and 180 degrees at 150 px.
        scaleY = scaleY > pullLoadingHeight ? pullLoadingHeight : scaleY;
        float rScale = (float)scaleY / pullLoadingHeight;
        float rotate = rScale * 180;
        // With a zero height the ratio is NaN, this test fails, and the rotation stays as it was.
        if (rotate <= 180) {
            ViewHelper.setRotation(imageView, rotate);
        }
    }

    /**
     * refresh
     */
    @Override
    public void refreshAnim() {
        mAniOver = false;
        if (mTriangleAni != null) {
            // Old listeners are dropped first, so repeated refreshes do not stack duplicate
            // callbacks.
            mTriangleAni.removeAllUpdateListeners();
            mTriangleAni.removeAllListeners();
            mTriangleAni.start();
            mTriangleAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    ViewHelper.setScaleX(imageView, value);
                    ViewHelper.setScaleY(imageView, value);
                    // Alpha falls from 1 to 0 as the scale reaches mScaleTriangle.
                    ViewHelper.setAlpha(imageView, 1 - value / mScaleTriangle);
                }
            });
            mTriangleAni.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!mAniOver) {
                        textView.setVisibility(View.VISIBLE);
                        initAppear();
                    }
                }
            });
        }
    }

    /**
     * logo动画
     */
    private void initAppear() {
        // The set wraps fixed animators, so it is made once and restarted on later refreshes.
        if (mAppearSet == null) {
            mAppearSet = new AnimatorSet();
            mAppearSet.playTogether(mAppearXAni, mAppearYAni);
            mAppearSet.setDuration(mShortAniTime);
            mAppearSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    breath();
                }
            });
        }
        mAppearSet.start();
    }

    /**
     * logo的呼吸灯效果
     */
    private void breath() {
        // resetAnim stops this with clearAnimation on the logo.
        textView.startAnimation(mAniLoading);
    }
}

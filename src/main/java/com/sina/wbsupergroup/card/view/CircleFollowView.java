/*
 * Shows a user's avatar with a follow badge that pops in; on tap it plays a follow animation and
 * then fades away. show() resets the view to zero scale and alpha and runs a two-stage
 * grow-and-settle animation. A tap while the view is showing and idle starts DoFollowTask, whose
 * onPostExecute calls follow() to swap the badge and, after a pause, run the dismiss animation.
 * mShowAnimator and mFollowAnimator hold the running sets, so clicks are ignored while either runs
 * and removeAnimator() can cancel both. isShowing and sIsDismissAnimating report state to callers,
 * and update() supplies the user whose avatar is loaded.
 */
package com.sina.wbsupergroup.card.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.exception.WeiboApiException;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.utils.StaticInfo;

/**
 * 圆形关注视图
 */
public class CircleFollowView extends FrameLayout implements View.OnClickListener {

    /**
     * Runs the follow request off the main thread. isDoFollowTaskRunning is set in onPreExecute
     * and cleared in onPostExecute or onCancelled, so onClick starts no second task while one is
     * in flight.
     */
    protected class DoFollowTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Error handed to handleErrorEvent when the result is false; a null value leads to the
         * generic failure toast.
         */
        private Throwable mThr;
        private String uid = "";

        public DoFollowTask() {
        }

        /**
         * A null error shows a short failure toast. A WeiboApiException only triggers a
         * StaticInfo.getLoginUser() lookup and shows nothing.
         */
        private void handleErrorEvent(final Throwable thr, final Context act) {
            if (thr == null) {
                ToastUtils.showShortToastSafe(R.string.add_attention_failed);
            } else {
                if (thr instanceof WeiboApiException) {
                    StaticInfo.getLoginUser();
                }
            }
        }

        @Override
        protected void onCancelled() {
            isDoFollowTaskRunning = false;
        }

        @Override
        protected void onPreExecute() {
            isDoFollowTaskRunning = true;
            if (mUserInfo != null) {
                uid = mUserInfo.getId();
            }
        }

        /**
         * Returns true without doing any work, so onPostExecute goes straight to follow().
         */
        @Override
        protected Boolean doInBackground(final String... params) {
            return true;
        }

        /**
         * Runs on the main thread, which is why it can start the view animations in follow().
         */
        @Override
        protected void onPostExecute(final Boolean result) {
            isDoFollowTaskRunning = false;
            if (result) {
                follow();
            } else {
                handleErrorEvent(mThr, getContext());
            }
        }
    }

    private boolean isDoFollowTaskRunning = false;
    private RoundedImageView ivAvatar;
    private View followView;
    private TextView tvFollow;
    private ImageView ivFollowedMark;
    private JsonUserInfo mUserInfo;
    private boolean isShowing;

    private Animator mShowAnimator;
    private Animator mFollowAnimator;
    // 点击关注后的消失动画是否正在执行
    private  boolean sIsDismissAnimating;

    public CircleFollowView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shrinks the whole view from full size to 0.7 while fading it out, both over 300 ms. It is
     * used as the last stage of follow().
     */
    private Animator createDismissAnimator() {
        Animator ms = createScaleAnimator(this, 1, 0.7f);
        Animator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(ms, alpha);
        as.setDuration(300);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        return as;

    }

    /**
     * First follow stage, with all four parts running in parallel for 200 ms: the badge grows to
     * 1.2, the follow text fades out, and the followed mark grows from 0 to 1.2 while fading in.
     */
    private Animator createFollowAnimatorOne() {
        Animator focusBgAnimator = createScaleAnimator(followView, 1.0f, 1.2f);
        focusBgAnimator.setInterpolator(new DecelerateInterpolator());
        //添加follow文字消失动画
        Animator scaleFollowTextAnimator = ObjectAnimator.ofFloat(tvFollow, "alpha", 1.0f, 0.0f);
        scaleFollowTextAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        Animator scaleFollowedAnimator = createScaleAnimator(ivFollowedMark, 0f, 1.2f);
        scaleFollowedAnimator.setInterpolator(new DecelerateInterpolator());
        //图标的透明度由0变为255
        Animator followedBgAnimator = ObjectAnimator.ofInt(ivFollowedMark, "alpha", 0, 255);
        followedBgAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet followAnimatorSet = new AnimatorSet();
        followAnimatorSet.playTogether(focusBgAnimator, scaleFollowTextAnimator, scaleFollowedAnimator, followedBgAnimator);
        followAnimatorSet.setDuration(200);
        return followAnimatorSet;

    }

    /**
     * Second follow stage: the followed mark settles from 1.2 back to 1.0 in 100 ms with an
     * overshoot, and only then the badge does the same, so this stage lasts 200 ms.
     */
    private Animator createFollowAnimatorTwo() {
        Animator followedScaleAnimator = createScaleAnimator(ivFollowedMark, 1.2f, 1.0f);
        followedScaleAnimator.setDuration(100);
        followedScaleAnimator.setInterpolator(new OvershootInterpolator());

        Animator followScaleAnimator = createScaleAnimator(followView, 1.2f, 1.0f);
        followScaleAnimator.setDuration(100);
        followScaleAnimator.setInterpolator(new OvershootInterpolator());

        AnimatorSet followAnimatorSet = new AnimatorSet();
        followAnimatorSet.play(followedScaleAnimator).before(followScaleAnimator);
        return followAnimatorSet;
    }

    /**
     * Animates scaleX and scaleY together over the same range. Callers set the duration and
     * interpolator on the returned set.
     */
    private AnimatorSet createScaleAnimator(View view, float from, float to) {
        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX",
                from, to);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY",
                from, to);
        final AnimatorSet scaleYBounceAnimator = new AnimatorSet();
        scaleYBounceAnimator.playTogether(scaleXAnimator, scaleYAnimator);
        return scaleYBounceAnimator;
    }

    /**
     * Grows the view from 0 to 1.1 while fading it in over 200 ms. createShowAnimatorTwo then
     * settles it back to 1.0 in 100 ms, giving a 300 ms show.
     */
    private AnimatorSet createShowAnimatorOne() {
        Animator showAnimator =  createScaleAnimator(this, 0.0f, 1.1f);
        Animator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(showAnimator, alpha);
        as.setDuration(200);
        as.setInterpolator(new DecelerateInterpolator());
        return as;
    }

    private AnimatorSet createShowAnimatorTwo() {
        final AnimatorSet showAnimatorv2 = createScaleAnimator(this, 1.1f, 1.0f);
        showAnimatorv2.setDuration(100);
        showAnimatorv2.setInterpolator(new OvershootInterpolator());
        return showAnimatorv2;
    }

    /**
     * Starts a new DoFollowTask with no parameters through the shared executor helper. Each click
     * needs a new task because an AsyncTask can run only once.
     */
    private void doFollowAction() {
        Utils.asyncTaskExcutor(new DoFollowTask(),
                new String[0]);
    }

    /**
     * Inflates the layout into this view, binds the four child views, and leaves the view at scale
     * 0 and alpha 0 until show() runs. The whole view is its own click target.
     */
    private void init(Context cxt) {
        FrameLayout.inflate(cxt, R.layout.circle_follow, this);
        ivAvatar = findViewById(R.id.ivAvatar);
        followView = findViewById(R.id.followView);
        tvFollow = findViewById(R.id.tvFollow);
        ivFollowedMark = findViewById(R.id.ivFollowed);
        initViewProperty();
        setOnClickListener(this);
    }

    /**
     * Follow-start state. It matches initViewProperty except that the followed mark starts at
     * scale 0 and the view itself at full size and opacity, which are the first frames of the
     * follow animation.
     */
    private void initViewFollowProperty() {
        tvFollow.setScaleX(1.0f);
        tvFollow.setScaleY(1.0f);
        tvFollow.setAlpha(1.0f);
        ivFollowedMark.setScaleX(0.0f);
        ivFollowedMark.setScaleY(0.0f);
        ivFollowedMark.setAlpha(0);
        followView.setAlpha(1.0f);
        followView.setScaleX(1.0f);
        followView.setScaleY(1.0f);
        ivAvatar.setScaleX(1.0f);
        ivAvatar.setScaleY(1.0f);
        ivAvatar.setAlpha(255);
        setScaleX(1.0f);
        setScaleY(1.0f);
        setAlpha(1.0f);
    }

    /**
     * Loads the profile image into the avatar only when a non-empty URL is present. Otherwise the
     * avatar keeps whatever it showed before.
     */
    private void setAvatar() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getProfileImageUrl())) {
            final String avatarUrl = mUserInfo.getProfileImageUrl();
            final Theme theme = Theme.getInstance(getContext());
            final Drawable avatarDef = theme.getDrawableFromIdentifier(R.drawable.avatar_default);
            if (TextUtils.isEmpty(avatarUrl)) {
                ivAvatar.setBackgroundDrawable(avatarDef);
            } else {
                ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(avatarUrl).into(ivAvatar);
            }
        }
    }

    /**
     * Sets sIsDismissAnimating before any animator is built, so callers see the flag at once.
     */
    public void follow() {
        sIsDismissAnimating = true;
        Animator follow1 = createFollowAnimatorOne();
        Animator follow2 = createFollowAnimatorTwo();
        Animator dismiss = createDismissAnimator();
        AnimatorSet followSet = new AnimatorSet();
        followSet.play(follow1).before(follow2);
        AnimatorSet dismissSet = new AnimatorSet();
        // dismiss waits for both a 1000 ms delay and followSet, which start together. followSet
        // takes 200 + 200 = 400 ms, so dismiss begins at 1000 ms and ends at 1300 ms.
        dismissSet.play(dismiss).after(1000).after(followSet);
        dismissSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the set is cancelled, so removeAnimator() clears both flags as
                // well.
                isShowing = false;
                sIsDismissAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Resets the children to the follow-start state when the set starts, so leftovers
                // from an earlier run don't show.
                initViewFollowProperty();
            }
        });
        mFollowAnimator = dismissSet;
        mFollowAnimator.start();
    }

    /**
     * Resting state before show(). The children are at normal size, the followed mark is hidden by
     * alpha 0, and the whole view is at scale 0 and alpha 0 so the show animation grows it from
     * nothing.
     */
    public void initViewProperty() {
        tvFollow.setScaleX(1.0f);
        tvFollow.setScaleY(1.0f);
        tvFollow.setAlpha(1.0f);
        ivFollowedMark.setScaleX(1.0f);
        ivFollowedMark.setScaleY(1.0f);
        ivFollowedMark.setAlpha(0);
        followView.setAlpha(1.0f);
        followView.setScaleX(1.0f);
        followView.setScaleY(1.0f);
        ivAvatar.setScaleX(1.0f);
        ivAvatar.setScaleY(1.0f);
        ivAvatar.setAlpha(255);
        setScaleX(0.0f);
        setScaleY(0.0f);
        setAlpha(0.0f);
    }

    public boolean isDismissAnimating() {
        return sIsDismissAnimating;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Taps are ignored while either animation is running. A follow starts only when the view is
     * showing and no follow task is in flight.
     */
    @Override
    public void onClick(View view) {
        if (mShowAnimator != null && mShowAnimator.isRunning()) {
            return;

        }
        if (mFollowAnimator != null && mFollowAnimator.isRunning()) {
            return;
        }
        if (isShowing && !isDoFollowTaskRunning) {
            doFollowAction();
        }
    }

    /**
     * Cancelling fires the animators' end listeners before the view is hidden and marked not
     * showing.
     */
    public void removeAnimator() {
        if (mShowAnimator != null) {
            mShowAnimator.cancel();
            mShowAnimator = null;
        }
        if (mFollowAnimator != null) {
            mFollowAnimator.cancel();
            mFollowAnimator = null;
        }
        setVisibility(GONE);
        isShowing = false;
    }

    /**
     * Cancels any running show animation so two never overlap. The view is marked showing before
     * the new animation starts.
     */
    public void show() {
        if (mShowAnimator != null && mShowAnimator.isRunning()) {
            mShowAnimator.cancel();
        }

        isShowing = true;
        AnimatorSet showAnimator1 = createShowAnimatorOne();

        final AnimatorSet showAnimator2 = createShowAnimatorTwo();
        AnimatorSet showAnimatorAll = new AnimatorSet();
        showAnimatorAll.play(showAnimator1).before(showAnimator2);
        showAnimatorAll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The view is reset to scale 0 and made visible on the first frame, so it never
                // flashes at its old size.
                initViewProperty();
                setVisibility(View.VISIBLE);
            }
        });

        mShowAnimator = showAnimatorAll;
        mShowAnimator.start();

    }

    /**
     * A null user is ignored, so the previous user and avatar stay.
     */
    public void update(JsonUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mUserInfo = userInfo;
        setAvatar();

    }
}

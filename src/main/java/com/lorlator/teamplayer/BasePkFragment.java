/*
 * Shared base for team-detail fragments that show a like/dislike vote. It binds the count labels
 * and two clickable icons, slides a header background by the vote balance, and launches a burst
 * animation from the tapped icon. Subclasses supply the level resources through initLevelDrawable
 * and handle taps through onLoveClicked and onDissClicked. Calls must come in order: onCreate
 * caches the screen width for setVoteView, createPkView binds the views, and onViewCreated finds
 * the SuperLikeLayout and builds both bitmap providers before any animation runs.
 */
package com.lorlator.teamplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.base.mvp.IBasePresenter;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseTeamPlayerFragment;
import com.lorlator.widget.MatchHeadBgView;
import com.lorlator.widget.slike.BitmapProvider;
import com.lorlator.widget.slike.SuperLikeLayout;

/**
 * 球队详情pk
 */

public abstract class BasePkFragment<P extends IBasePresenter> extends BaseTeamPlayerFragment<P> implements View.OnClickListener {
    private TextView dissCountView, loveCountView;
    private SuperLikeLayout superLikeLayout;

    private BitmapProvider.Provider loveProvider;
    private BitmapProvider.Provider dissProvider;
    private MatchHeadBgView matchHeadBgView;
    private int screeWidth;
    private ImageView loveIconView;
    private ImageView dissIconView;
    /**
     * Buckets a tap count into a level, 0 to 7 for non-negative counts: the tens below 30 map
     * directly, then ranges widen. Examples: 25 → 24/10 = 2, 45 → 4 → 3, 60 → 5 → 4, 150 → 14 → 5,
     * 250 → 24 → 6, 500 → 49 → 7; 0 gives (-1)/10 = 0 because Java division truncates toward zero.
     */
    private int getLevel(int count) {
        int level = (count - 1) / 10;
        if (level >= 3) {
            if (level < 5) {
                level = 3;
            } else if (level < 10) {
                level = 4;
            } else if (level < 20) {
                level = 5;
            } else if (level < 40) {
                level = 6;
            } else {
                level = 7;
            }
        }
        return level;
    }

    /**
     * Level resource ids read by initAnimationProvider; the subclass must assign all four in
     * initLevelDrawable.
     */
    protected @DrawableRes
    int loveDefaultLevel;
    protected @DrawableRes
    int dissDefaultLevel;
    protected @ArrayRes
    int loveLevel;
    protected @ArrayRes
    int dissLevel;

    private void initAnimationProvider() {
        // Runs first so the level ids used by both builders below are already set.
        initLevelDrawable();
        loveProvider = new BitmapProvider.Builder(mContext)
                .setDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_love_icons), R.drawable.sssdk_icon_love_max)
                .setNumberDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_love_numbers), R.drawable.sssdk_love_number_gold_1)
                .setLevelDrawableArray(getResources().obtainTypedArray(loveLevel), loveDefaultLevel)
                .build();
        dissProvider = new BitmapProvider.Builder(mContext)
                .setDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_diss_icons), R.drawable.sssdk_icon_diss_max)
                .setNumberDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_diss_numbers), R.drawable.sssdk_diss_number_blue_1)
                .setLevelDrawableArray(getResources().obtainTypedArray(dissLevel), dissDefaultLevel)
                .build();
    }

    protected abstract void initLevelDrawable();

    /**
     * Binds the labels, header background and icons and routes icon taps to onClick; the display
     * and animation methods use these views without null checks, so this must run first.
     */
    protected void createPkView(View view) {
        loveCountView = view.findViewById(R.id.tv_love_count);
        dissCountView = view.findViewById(R.id.tv_diss_count);
        matchHeadBgView = view.findViewById(R.id.iv_head_bg);
        loveIconView = view.findViewById(R.id.iv_icon_love);
        dissIconView = view.findViewById(R.id.iv_icon_diss);
        loveIconView.setOnClickListener(this);
        dissIconView.setOnClickListener(this);
    }

    public void displayDissCount(int count) {
        // Skips the update while the fragment is detached, since getString needs an attached
        // context.
        if (getContext() == null) {
            return;
        }
        dissCountView.setText(String.format(getString(R.string.sssdk_pk_diss_count),
                count));
    }

    public void displayLoveCount(int count) {
        if (getContext() == null) {
            return;
        }
        loveCountView.setText(String.format(getString(R.string.sssdk_pk_love_count),
                count));
    }

    public void displayPkCount(int like, int unlike) {
        if (getContext() == null) {
            return;
        }

        loveCountView.setText(String.format(getString(R.string.sssdk_pk_love_count),
                like));
        dissCountView.setText(String.format(getString(R.string.sssdk_pk_diss_count),
                unlike));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only the two icons registered in createPkView reach a
        // callback.
        int id = v.getId();
        if (id == R.id.iv_icon_love) {
            onLoveClicked();
        } else if (id == R.id.iv_icon_diss) {
            onDissClicked();
        }
    }

    protected abstract void onLoveClicked();

    protected abstract void onDissClicked();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for setVoteView, which scales the header offset by this width.
        screeWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        superLikeLayout = view.findViewById(R.id.super_like_layout);

        // Builds the providers that showPkAnimation later hands to superLikeLayout.
        initAnimationProvider();
    }

    public void setVoteView(int totalLike, int totalDis){
        // The target offset is width × 0.215 × (like − dislike) / total. With width 1080, 30 likes
        // and 10 dislikes: value = 232.2, p = 0.5, translationX = 116.1; the single-value animator
        // starts from the current translationX.
        double value  = screeWidth * 0.5 * 0.43f;
        int total = totalLike + totalDis;
        float p;
        // Avoids a division by zero and centres the background when there are no votes.
        if(total == 0){
            p = 0;
        }else{
            p = (float)(totalLike - totalDis)/total;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(matchHeadBgView, "translationX", (float)(value * p));
        animator.setDuration(2000);
        animator.start();
    }

    public void showIconAnimation(int startDelay){
        // Wiggles the love icon, then the dislike icon; the set's setDuration gives each child
        // 1800 ms, so the sequence takes 3600 ms after startDelay.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loveIconView, "rotation", 0f, 60f, -60, 30f, -30f, 0f);
        ObjectAnimator animatorB = ObjectAnimator.ofFloat(dissIconView, "rotation", 0f, 60f, -60, 30f, -30f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator, animatorB);
        set.setStartDelay(startDelay);
        set.setDuration(1800);
        set.start();
    }

    public void showPkAnimation(int count, Emotion emotion) {
        // Vibrates for 100 ms before the burst when the service is available.
        Vibrator vibrator = (Vibrator)LorlaTor.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator != null){
            vibrator.vibrate(100);
        }
        View target = emotion == Emotion.LIKE ? loveIconView : dissIconView;
        superLikeLayout.setProvider(emotion == Emotion.LIKE ? loveProvider : dissProvider);
        // The launch origin is the icon centre in screen coordinates; an icon at (100, 800) sized
        // 60×60 starts at (130, 830).
        int[] position = new int[2];
        target.getLocationOnScreen(position);
        int startX = position[0] + target.getWidth() / 2;
        int startY = position[1] + target.getHeight() / 2;
        // Passes the count, its level from getLevel, a value of 1000 and whether this is a like,
        // with the provider chosen above.
        superLikeLayout.launch(count, getLevel(count), startX, startY, 1000, emotion == Emotion.LIKE);
    }

    public enum Emotion {
        LIKE,
        UNLIKE,
    }
}

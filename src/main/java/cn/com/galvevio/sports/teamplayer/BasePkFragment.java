/*
 * Base fragment for the love and diss voting widgets: subclasses supply the level drawable arrays
 * and the click hooks, and this class binds the count labels, icons and vote bar and runs the
 * animations. Setup has three steps that later calls rely on. onCreate stores the screen width, a
 * subclass calls createPkView to find the labels, icons and bar, and onViewCreated finds the burst
 * layout and builds one bitmap provider per emotion. A tap on either icon goes through onClick to
 * the subclass hook, and the public display, vote-bar and animation methods are then driven from
 * outside with the running counts.
 */
package cn.com.galvevio.sports.teamplayer;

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

import app.res.mvp.BasePresenter;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseTeamPlayerFragment;
import com.lorlator.widget.MatchHeadBgView;
import cn.com.galvevio.sports.widget.slike.BitmapProvider;
import cn.com.galvevio.sports.widget.slike.SuperLikeLayout;

/**
 * 点赞和点歪用
 *
 */

public abstract class BasePkFragment<P extends BasePresenter> extends BaseTeamPlayerFragment<P>
        implements View.OnClickListener {
    private TextView loveCountView, dissCountView;
    private ImageView loveIconView, dissIconView;

    private BitmapProvider.Provider loveProvider, dissProvider;
    private SuperLikeLayout superLikeLayout;
    private MatchHeadBgView matchHeadBgView;
    /**
     * Array resource ids, set in initLevelDrawable, whose entries become the per-level drawables
     * for the love and diss bursts.
     */
    @ArrayRes
    protected int loveLevel, dissLevel;
    /**
     * Fallback drawables passed with each level array to the provider builder.
     */
    @DrawableRes
    protected int loveDefaultLevel, dissDefaultLevel;
    /**
     * Screen width in pixels, read once in onCreate; setVoteView scales the bar offset from it.
     */
    private int screeWidth;

    /**
     * Must assign the level array ids and default ids, because initAnimationProvider reads them
     * right after calling this.
     */
    protected abstract void initLevelDrawable();

    /**
     * Maps a tap count to a burst level from 0 to 7. (count-1)/10 gives 0 to 2 directly for counts
     * up to 30, and wider bands then collapse to 3 to 7. For example, 45 gives 4, which drops to
     * 3; 101 gives 10, which becomes 5; 999 gives 99, which becomes 7. A count of 0 also gives 0,
     * because integer division truncates toward zero.
     */
    private int getLevel(int i) {
        i = (i - 1) / 10;
        if (i >= 3) {
            if (i < 5) {
                i = 3;
            } else if (i < 10) {
                i = 4;
            } else if (i < 20) {
                i = 5;
            } else if (i < 40) {
                i = 6;
            } else {
                i = 7;
            }
        }
        return i;
    }

    /**
     * Runs from onViewCreated, so both providers exist before showPkAnimation picks one.
     */
    private void initAnimationProvider() {
        initLevelDrawable();
        loveProvider = new BitmapProvider.Builder(mContext)
                .setDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_love_icons), R.drawable.super_like_star)
                .setNumberDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_love_numbers), R.drawable.super_like_number)
                .setLevelDrawableArray(getResources().obtainTypedArray(loveLevel), loveDefaultLevel)
                .build();
        dissProvider = new BitmapProvider.Builder(mContext)
                .setDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_diss_icons), R.drawable.super_dislike_star)
                .setNumberDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_diss_numbers), R.drawable.stroy_title_nobey)
                .setLevelDrawableArray(getResources().obtainTypedArray(dissLevel), dissDefaultLevel)
                .build();
    }

    /**
     * A subclass must call this with the inflated root before any count, vote-bar or icon
     * animation method runs, since those methods use these views directly.
     */
    protected void createPkView(View rootView) {
        loveCountView = (TextView) rootView.findViewById(R.id.player_love_tv);
        dissCountView = (TextView) rootView.findViewById(R.id.player_diss_tv);
        matchHeadBgView = (MatchHeadBgView) rootView.findViewById(R.id.match_head_bgv);
        loveIconView = (ImageView) rootView.findViewById(R.id.best_player_love);
        dissIconView = (ImageView) rootView.findViewById(R.id.best_player_diss);
        loveIconView.setOnClickListener(this);
        dissIconView.setOnClickListener(this);
    }

    public void displayDissCount(int i) {
        // Skips the update when the fragment has no context, because getString needs one.
        if (getContext() == null) return;
        dissCountView.setText(String.format(
                getString(R.string.sssdk_pk_diss_count),
                i));
    }

    public void displayLoveCount(int i) {
        if (getContext() == null) return;
        loveCountView.setText(String.format(getString(R.string.sssdk_pk_love_count),
                i));
    }

    public void displayPkCount(int love, int diss) {
        if (getContext() == null)
            return;
        loveCountView.setText(String.format(getString(R.string.sssdk_pk_love_count),
                love));
        dissCountView.setText(String.format(
                getString(R.string.sssdk_pk_diss_count),
                diss));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.best_player_diss:
                onDissClicked();
                break;
            case R.id.best_player_love:
                onLoveClicked();
                break;
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screeWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        superLikeLayout = (SuperLikeLayout) view.findViewById(R.id.super_like_layout);
        initAnimationProvider();
    }

    protected abstract void onLoveClicked();

    protected abstract void onDissClicked();

    /**
     * Slides the bar by up to 43% of half the screen width, and the sign shows which side leads.
     * On a 1080 px screen the limit is about 232 px, so 30 love and 10 diss give a scale of 0.5
     * and about 116 px to the right. A total of 0 is caught so that 0/0 never yields NaN. The
     * animator gets only an end value, so it moves from wherever the bar currently sits, over 2 s.
     */
    public void setVoteView(int loveCount, int unlikeCount) {
        double width = screeWidth * 0.5 * 0.43f;
        float scale;
        int total = loveCount + unlikeCount;
        if (total != 0) {
            scale = 1.0f * (loveCount - unlikeCount) / total;
        } else {
            scale = 0.0f;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(matchHeadBgView, "translationX", (float) (width * scale));
        animator.setDuration(2000);
        animator.start();
    }

    public void showIconAnimation(int delay) {
        ObjectAnimator loveAnim = ObjectAnimator.ofFloat(loveIconView, "rotation", 0f, 60f, -60f, 30f, -30f, 0f);
        ObjectAnimator dissAnim = ObjectAnimator.ofFloat(dissIconView, "rotation", 0f, 60f, -60f, 30f, -30f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The love icon wobbles first and then the diss icon. setDuration on the set gives each
        // child 1800 ms, so the pair takes 3600 ms after the delay.
        animatorSet.playSequentially(loveAnim, dissAnim);
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(1800);
        animatorSet.start();
    }

    public void showPkAnimation(int count, Emotion emotion) {
        // A 100 ms buzz confirms the tap when a vibrator service is available.
        Vibrator myService = (Vibrator) SportsApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (myService != null)
            myService.vibrate(100);
        View view = emotion == Emotion.LIKE ? loveIconView : dissIconView;
        superLikeLayout.setProvider(emotion == Emotion.LIKE ? loveProvider : dissProvider);
        // The burst starts from the centre of the tapped icon in screen coordinates: its left edge
        // plus half its width, and its top edge plus half its height.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0] + view.getWidth() / 2;
        int y = location[1] + view.getHeight() / 2;
        superLikeLayout.launch(count, getLevel(count), x, y, 1000, emotion == Emotion.LIKE);
    }

    public enum Emotion {
        LIKE, UNLIKE;
    }
}

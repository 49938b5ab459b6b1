/*
 * Abstract header fragment for like/dislike voting. It shows the two counts, slides a background
 * image sideways by the vote balance, shakes both icons, and fires a burst effect from a tapped
 * icon. onCreate records the screen width. The subclass passes its inflated header to initViews to
 * bind the counters, icons and background. onViewCreated finds the burst layout and builds both
 * bitmap providers, after initResIds has filled the level resource fields. Taps on either icon go
 * to the abstract click hooks. The public wrapper methods near the end forward to the update, move
 * and launch methods under other names.
 */
package cn.com.galvevio.sports.teamplayer.header.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.base.BaseCoordinatorFragment;
import com.lorlator.widget.MatchHeadBgView;
import cn.com.galvevio.sports.widget.slike.BitmapProvider;
import cn.com.galvevio.sports.widget.slike.SuperLikeLayout;

import com.base.mvp.BasePresenter;

public abstract class BasePkFragment<P extends BasePresenter> extends BaseCoordinatorFragment<P> implements View.OnClickListener {

    private TextView loveCountView;
    private TextView dissCountView;
    private ImageView loveIconView;
    private ImageView dissIconView;
    private MatchHeadBgView headBgView;
    /**
     * Width in pixels, read once in onCreate; the horizontal travel of the background is derived
     * from it.
     */
    private int screenWidth;

    private BitmapProvider.Provider loveProvider;
    private BitmapProvider.Provider dissProvider;
    private SuperLikeLayout superLikeLayout;

    /**
     * These four ids must be set by the subclass in initResIds. initProviders calls it just before
     * reading them, so values assigned anywhere else are overwritten or come too late.
     */
    protected int loveLevelArrayRes;
    protected int loveLevelDrawableRes;
    protected int dissLevelArrayRes;
    protected int dissLevelDrawableRes;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The subclass must call this with a view that contains all five ids. The count, move, shake
     * and launch methods use these fields without null checks.
     */
    protected void initViews(View view) {
        loveCountView = view.findViewById(R.id.tv_love_count);
        dissCountView = view.findViewById(R.id.tv_diss_count);
        headBgView = view.findViewById(R.id.iv_head_bg);
        loveIconView = view.findViewById(R.id.iv_icon_love);
        dissIconView = view.findViewById(R.id.iv_icon_diss);
        loveIconView.setOnClickListener(this);
        dissIconView.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        superLikeLayout = view.findViewById(R.id.super_like_layout);
        initProviders();
    }

    @Override
    public void onClick(View view) {
        // Only the two icons register this listener, so any other id falls through to the no-op
        // default.
        switch (view.getId()) {
            case R.id.iv_icon_love:
                onLoveClicked();
                break;
            case R.id.iv_icon_diss:
                onDissClicked();
                break;
            default:
                break;
        }
    }

    protected abstract void onLoveClicked();

    protected abstract void onDissClicked();

    /**
     * 更新喜欢图标计数
     *
     * @param num
     */
    public void updateLoveCount(int num) {
        // The string resource is a format pattern with num as its single argument.
        loveCountView.setText(String.format(getString(R.string.sssdk_pk_love_count), num));
    }

    /**
     * 更新反对图标计数
     *
     * @param num
     */
    public void updateDissCount(int num) {
        dissCountView.setText(String.format(getString(R.string.sssdk_pk_diss_count), num));
    }

    /**
     * 同时更新喜欢计数和反对计数
     *
     * @param likeNum
     * @param dissNum
     */
    public void updateCounts(int likeNum, int dissNum){
        // Same result as calling updateLoveCount and updateDissCount in turn.
        loveCountView.setText(String.format(getString(R.string.sssdk_pk_love_count), likeNum));
        dissCountView.setText(String.format(getString(R.string.sssdk_pk_diss_count), dissNum));
    }

    /**
     * 移动头像背景
     * @param likeCount 喜欢数
     * @param unlikeCount 反对数
     */
    public void moveHeadBg(int likeCount, int unlikeCount){
        // Largest shift is 21.5% of the screen width; for example, 1080 px gives 232.2 px.
        double maxMove = screenWidth * 0.5 * 0.43f;
        float percent = 0f;
        // With no votes at all, the division is skipped and the background animates back to offset
        // 0.
        if (likeCount + unlikeCount != 0) {
            float v = (float) (likeCount - unlikeCount);
            // For non-negative counts this is between -1 and 1. Example: 30 likes and 10 dislikes
            // give 20 / 40 = 0.5, an offset of 116.1 px on a 1080 px screen.
            percent = v / (likeCount + unlikeCount);
        }
        float endX = (float) (percent * maxMove);
        // With a single value, the animator starts from the current translationX, so repeated
        // calls move from wherever the background last stopped.
        ObjectAnimator move = ObjectAnimator.ofFloat(headBgView, "translationX", endX);
        move.setDuration(2000);
        move.start();
    }

    /**
     * 赞和踩图标摇晃
     * @param startDelay 摇晃开始延迟时间
     */
    public void shakeIcons(int startDelay){
        // Keyframes swing 60 degrees each way, then 30, then settle at 0.
        ObjectAnimator likeShake = ObjectAnimator.ofFloat(loveIconView, "rotation", 0f, 60f, -60f, 30f, -30f, 0f);
        ObjectAnimator dissShake = ObjectAnimator.ofFloat(dissIconView, "rotation", 0f, 60f, -60f, 30f, -30f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // The love icon shakes first, then the diss icon.
        animatorSet.playSequentially(likeShake, dissShake);
        animatorSet.setStartDelay(startDelay);
        // AnimatorSet applies this duration to each child, so the whole shake takes 3600 ms after
        // the start delay.
        animatorSet.setDuration(1800);
        animatorSet.start();
    }

    /**
     * 点赞/点踩成功动画效果
     * @param count 点了多少下
     * @param emotion 点赞/点踩
     */
    public void launchEmotion(int count, Emotion emotion){
        // A 100 ms vibration runs only when the vibrator service is available.
        Vibrator systemService = (Vibrator) SportsApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (systemService != null) {
            systemService.vibrate(100);
        }
        View targetView = emotion == Emotion.LIKE ? loveIconView : dissIconView;
        superLikeLayout.setProvider(emotion == Emotion.LIKE ? loveProvider : dissProvider);
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // The burst starts at the icon's centre in screen coordinates: its on-screen left and top
        // plus half its width and height.
        int startX = location[0] + targetView.getWidth() / 2;
        int startY = location[1] + targetView.getHeight() / 2;
        superLikeLayout.launch(count, calcLevel(count), startX, startY, 1000, emotion == Emotion.LIKE);
    }

    /**
     * Each provider gets three typed arrays, each paired with a fallback drawable. Only the level
     * array and its drawable come from the subclass.
     */
    private void initProviders(){
        initResIds();
        loveProvider = new BitmapProvider.Builder(mContext)
                .setDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_love_icons), R.drawable.icon_love_max)
                .setNumberDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_love_numbers), R.drawable.love_number_gold_1)
                .setLevelDrawableArray(getResources().obtainTypedArray(loveLevelArrayRes), loveLevelDrawableRes)
                .build();
        dissProvider = new BitmapProvider.Builder(mContext)
                .setDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_diss_icons), R.drawable.icon_diss_max)
                .setNumberDrawableArray(getResources().obtainTypedArray(R.array.sssdk_pk_diss_numbers), R.drawable.diss_number_blue_1)
                .setLevelDrawableArray(getResources().obtainTypedArray(dissLevelArrayRes), dissLevelDrawableRes)
                .build();
    }

    // maps the tap count to one of the level drawables (0..7)
    private int calcLevel(int count){
        // Integer division buckets taps by tens, so a count of 0 also gives index 0. Example: 75
        // taps give index 7, which falls in the under-10 band and returns 4. 35 taps give index 3,
        // which returns 3.
        int index = (count - 1) / 10;
        int realIndex = index;
        // Indexes 0 to 2 (1 to 30 taps) return directly. Beyond that the bands widen: up to 50
        // taps gives 3, 100 gives 4, 200 gives 5 and 400 gives 6.
        if(index < 3){
            return realIndex;
        }else if(index < 5){
            realIndex = 3;
        }else if(index < 10){
            realIndex = 4;
        }else if(index < 20){
            realIndex = 5;
        }else if(index < 40){
            realIndex = 6;
        }else {
            realIndex = 7;
        }
        return realIndex;
    }

    /**
     * The match module's player and team presenters (com.lorlator.teamplayer) drive the older NBA
     * pages through these names: header background, counts, the vote shift and the tap burst.
     */
    public void setAppBarBackground(int resId) {
        setHeaderImage(resId);
    }

    public void displayLoveCount(int count) {
        updateLoveCount(count);
    }

    public void displayDissCount(int count) {
        updateDissCount(count);
    }

    public void setVoteView(int loveCount, int dissCount) {
        moveHeadBg(loveCount, dissCount);
    }

    public void showPkAnimation(int count, com.lorlator.teamplayer.BasePkFragment.Emotion emotion) {
        // The foreign enum is mapped by constant name. valueOf throws IllegalArgumentException for
        // any name other than LIKE or UNLIKE.
        launchEmotion(count, Emotion.valueOf(emotion.name()));
    }

    /**
     * 初始化各种资源id
     */
    protected abstract void initResIds();

    public enum Emotion{
        LIKE, UNLIKE //点赞，点踩
    }
}

/*
 * Shows a reward banner for a prop sent by a user: it inflates one layout, fills it with the
 * sender's avatar, nickname, target name and prop image, and plays a chain of animators over it.
 * startRewardAnim is the entry point; it resets the parts with hideView, builds fly-in, count,
 * fade and flash animators, and starts them either at once or, when the model carries audio, after
 * a MediaPlayer has prepared that audio, with extra sound-wave animators. Two flags, isShowing and
 * voicing, tell callers whether the banner is busy; they are cleared by animation-end listeners
 * and by releaseVoice. Callers should wait for isShowing to be false before starting another
 * reward.
 */
package com.lorlator.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lorlator.R;
import com.lorlator.match.livenew.AudioManagerUtil;
import com.lorlator.match.livenew.CheerUtils;
import com.lorlator.match.livenew.LivePropModel;
import com.lorlator.match.livenew.ReWardAnimationUtil;
import com.lorlator.util.ViewUtils;

import java.io.IOException;

public class PropFrameLayout extends FrameLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private RelativeLayout propRl;
    private ImageView propIv, userCiv;
    private TextView userNickname, propSign;
    private LinearLayout audioLl;
    private ImageView audioShortIv, audioMidIv, audioLongIv;
    /**
     * Created lazily in the voiced branch of startRewardAnim and set back to null by releaseVoice,
     * so each voiced reward after a release gets a new player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Read once from a dimension resource and passed to both fly-in animators together with
     * -getWidth().
     */
    float offset;
    private LinearLayout animLl;
    private ImageView xIv, tenDigits, singleDigits;
    private boolean isShowing = false; //是否展示中
    private boolean voicing = false; //是否播放语音

    public PropFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here; offset is read before initView so the resources are ready before
     * any animation is built.
     */
    public PropFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        offset = mContext.getResources().getDimension(R.dimen.sssdk_list_padding);
        initView();
    }

    //初始化
    private void initView() {
        // Inflated with attachToRoot false so the returned view is the layout's own root, which
        // the lookups below search before it is added at the end.
        View view = mInflater.inflate(R.layout.sssdk_live_prop_layout, this, false);
        propRl = (RelativeLayout) view.findViewById(R.id.prop_rl);
        propIv = (ImageView) view.findViewById(R.id.prop_iv);
        userCiv = (ImageView) view.findViewById(R.id.user_civ);
        userNickname = (TextView) view.findViewById(R.id.user_nick_tv);
        propSign = (TextView) view.findViewById(R.id.prop_sign_tv);
        audioLl = (LinearLayout) view.findViewById(R.id.audio_ll);
        audioShortIv = (ImageView) view.findViewById(R.id.audio_short_iv);
        audioMidIv = (ImageView) view.findViewById(R.id.audio_mid_iv);
        audioLongIv = (ImageView) view.findViewById(R.id.audio_long_iv);
        animLl = (LinearLayout) view.findViewById(R.id.anim_ll);
        xIv = (ImageView) view.findViewById(R.id.x_iv);
        tenDigits = (ImageView) view.findViewById(R.id.ten_digits);
        singleDigits = (ImageView) view.findViewById(R.id.single_digits);
        addView(view);
    }

    /**
     * Binds one reward's data; the avatar and prop image load asynchronously through Glide, so
     * they may appear after the animation has already begun.
     */
    private void setModel(LivePropModel model) {
        Glide.with(mContext).asBitmap().load(model.profileImageUrl).dontAnimate().centerCrop().placeholder(R.drawable.sssdk_refueling_userface_img_default).into(new BitmapImageViewTarget(userCiv) {
            @Override
            protected void setResource(Bitmap resource) {
                // Each loaded bitmap is wrapped in a circular drawable; a null bitmap is ignored,
                // leaving the placeholder or previous image in place.
                if (resource != null) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    userCiv.setImageDrawable(circularBitmapDrawable);
                }
            }
        });
        ViewUtils.setText(userNickname, model.screenName);
        ViewUtils.setText(propSign, "送给 %s", model.oname);
        Glide.with(mContext).asBitmap().load(model.plogo).dontAnimate().centerCrop().into(propIv);

    }

    //隐藏刷礼物各元素
    public void hideView() {
        // Each part hidden here is made visible again only in the onAnimationStart of its own
        // animator, so parts appear in the order their animators begin.
        propIv.setVisibility(GONE);
        animLl.setVisibility(GONE);
        audioLl.setVisibility(GONE);
        audioShortIv.setVisibility(GONE);
        audioMidIv.setVisibility(GONE);
        audioLongIv.setVisibility(GONE);
    }

    //是否展示中，需等到动画播放结束，再次使用
    public boolean isShowing() {
        return isShowing;
    }

    //是否播放语音
    public boolean isVoicing() {
        return voicing;
    }

    /**
     * 开始刷礼物动画，同时会建立各动画的联系
     */
    public AnimatorSet startRewardAnim(LivePropModel model, int teamCamp) {
        // Set before anything else so isShowing reports busy even if setup below fails.
        isShowing = true;
        // Any non-empty audio value counts as voiced, including the "audio_error" marker, which
        // takes the voiced branch but skips playback.
        voicing = !TextUtils.isEmpty(model.audio) ? true : false;
        //刷新数据
        setModel(model);
        hideView();
        //岛中岛从左侧飞入
        final ObjectAnimator flyIn = ReWardAnimationUtil.createFlyFromLtoR(propRl, -getWidth(), offset, 333, new LinearInterpolator());
        flyIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The whole layout is made visible and opaque here because the fade animator of
                // the previous reward left it INVISIBLE.
                setVisibility(VISIBLE);
                setAlpha(1f);
            }
        });
        //道具从左侧飞入
        final ObjectAnimator flyIn1 = ReWardAnimationUtil.createFlyFromLtoR2(propIv, -getWidth(), offset, 133, 300, new LinearInterpolator());
        flyIn1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                propIv.setVisibility(VISIBLE);
                propIv.setAlpha(1f);
            }
        });
        //数字翻转，逻辑上是统一的，可以写到同一个监听里
        ObjectAnimator animator = ReWardAnimationUtil.scaleGiftNum(animLl, model.num, 200, new OvershootInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            int animCount = 1;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animCount > model.num) return;
                int[] imgs = CheerUtils.calculateReWardCountShow(animCount++, teamCamp);
                xIv.setImageResource(imgs[0]);
                singleDigits.setImageResource(imgs[1]);
                tenDigits.setImageResource(imgs[2]);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animLl.setVisibility(VISIBLE);
                // Clearing with resource 0 empties the digits, and resetting animCount lets a
                // reused animator count from 1 again.
                xIv.setImageResource(0);
                singleDigits.setImageResource(0);
                tenDigits.setImageResource(0);
                animCount = 1;
            }
        });
        //动画序列包括 岛中岛向上消失
        ObjectAnimator fadeIn = ReWardAnimationUtil.createFadeAnimator(PropFrameLayout.this, 0, -100f, 200, 2000);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        });
        //闪动
        final ObjectAnimator flash = ReWardAnimationUtil.createFadeAnimator(PropFrameLayout.this, 100f, 0f, 20, 0);
        if (!voicing) {
            //不需要语音
            AnimatorSet fadeIn_2 = ReWardAnimationUtil.startAnimation(flyIn, flyIn1, animator, fadeIn, flash);
            fadeIn_2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isShowing = false;
                }
            });
            fadeIn_2.start();
            return fadeIn_2;
        } else {
            //播放语音功能
            if (AudioManagerUtil.getInstance().getAudioManager().isWiredHeadsetOn()) {
                AudioManagerUtil.getInstance().audioAsHeadset();
            } else {
                AudioManagerUtil.getInstance().audioAsSpeaker();
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            try {
                // When this set ends, voiceAnimationEnd clears isShowing and releases the player,
                // so audio still playing at that point is stopped with it.
                final AnimatorSet fadeIn_1 = ReWardAnimationUtil.startAudioAnimation(flyIn, flyIn1, animator, fadeIn, flash, audioAnimations());
                fadeIn_1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        voiceAnimationEnd();
                    }
                });
                // The marker value plays the animation at once without a data source; the player
                // created above is then released when the set ends.
                if ("audio_error".equals(model.audio)) {
                    fadeIn_1.start();
                } else {
                    // setDataSource may throw IOException, which lands in the catch below and
                    // makes the method return null.
                    mediaPlayer.setDataSource(model.audio);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Audio and animation start together only once preparation finishes,
                            // keeping the sound-wave animators in step with the sound.
                            mediaPlayer.start();
                            fadeIn_1.start();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // An error before preparation means the animation never started, so
                            // isShowing is cleared here; returning false lets MediaPlayer also
                            // call the completion listener, where the second release finds the
                            // field already null.
                            voiceAnimationEnd();
                            return false;
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            //播放结束释放资源
                            releaseVoice();
                        }
                    });
                }
                return fadeIn_1;
            } catch (IOException e) {
                voiceAnimationEnd();
                e.printStackTrace();
            }
            // Reached only after an IOException; callers must handle a null set.
            return null;
        }
    }

    /**
     * Builds the sound-wave sequence: the wave group enlarges first, then two arc sets built from
     * the same four animators play one after another.
     */
    private AnimatorSet audioAnimations() {
        //音波动画播放
        ObjectAnimator waveEnlarge = ReWardAnimationUtil.createAudioFromBigToNormal(audioLl, 133, 300, new LinearInterpolator());
        waveEnlarge.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starts from double scale and full opacity so the animator always begins from the
                // same state.
                audioLl.setVisibility(VISIBLE);
                audioLl.setAlpha(1f);
                audioLl.setScaleX(2f);
                audioLl.setScaleY(2f);
            }
        });
        ObjectAnimator horizontalLeftMidFadeIn = ReWardAnimationUtil.createAudioArcFade(audioMidIv, 133, new LinearInterpolator());
        horizontalLeftMidFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The short arc is simply shown, while the mid and long arcs start at alpha 0 and
                // are set back to 1 when their appear animators begin.
                audioShortIv.setVisibility(VISIBLE);
                audioMidIv.setVisibility(VISIBLE);
                audioMidIv.setAlpha(0f);
            }
        });
        ObjectAnimator horizontalLeftLongFadeIn = ReWardAnimationUtil.createAudioArcFade(audioLongIv, 133, new LinearInterpolator());
        horizontalLeftLongFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioLongIv.setVisibility(VISIBLE);
                audioLongIv.setAlpha(0f);
            }
        });

        ObjectAnimator horizontalLeftMidFadeOut = ReWardAnimationUtil.createAudioArcAppear(audioMidIv, 120, new LinearInterpolator());
        horizontalLeftMidFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioMidIv.setAlpha(1f);
            }
        });

        ObjectAnimator horizontalLeftLongFadeOut = ReWardAnimationUtil.createAudioArcAppear(audioLongIv, 120, new LinearInterpolator());
        horizontalLeftLongFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioLongIv.setAlpha(1f);
            }
        });
        //音符
        final AnimatorSet arcAnimation = ReWardAnimationUtil.startArcAnimation(horizontalLeftMidFadeIn, horizontalLeftLongFadeIn, horizontalLeftMidFadeOut, horizontalLeftLongFadeOut);
        final AnimatorSet arcAnimation2 = ReWardAnimationUtil.startArcAnimation(horizontalLeftMidFadeIn, horizontalLeftLongFadeIn, horizontalLeftMidFadeOut, horizontalLeftLongFadeOut);
        //音波动画依次播放
        final AnimatorSet audioAnimation = new AnimatorSet();
        audioAnimation.playSequentially(waveEnlarge, arcAnimation, arcAnimation2);
        return audioAnimation;
    }

    //释放语音播放资源
    private void releaseVoice() {
        // Cleared first so isVoicing reports false even when there is no player to release.
        voicing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // The player was idle or in error, so there is nothing to stop.
            }
            // After release the instance cannot be reused, so the field is nulled and the next
            // voiced reward builds a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //语音播放动画结束回调
    private void voiceAnimationEnd() {
        isShowing = false;
        releaseVoice();
    }
}

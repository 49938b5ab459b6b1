/*
 * Shows one live-stream prop notice: the sender's round avatar, nickname, a "送" label with the
 * prop name, the prop image and a three-arc audio indicator. startAnimation binds a LivePropModel,
 * hides the inner views and builds fly-in, fade and appear animators. With no audio it starts them
 * at once. With audio it plays the model's audio through a MediaPlayer and starts a larger set,
 * which adds the arc animations, once playback is prepared. The isShowing and voicing flags let
 * callers check whether a notice or its sound is still running; releaseVoice and voiceAnimationEnd
 * clear them. The player is created on demand and set to null after release, so the next audio run
 * creates a new one.
 */
package cn.com.galvevio.sports.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.LivePropModel;
import cn.com.galvevio.sports.utils.AudioManagerUtil;
import cn.com.galvevio.sports.utils.ReWardAnimationUtil;
import cn.com.galvevio.sports.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.IOException;

public class PropFrameLayout extends FrameLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private RelativeLayout propRl;
    private ImageView propIv;
    private ImageView userCiv;
    private TextView userNickname;
    private TextView propSign;
    private LinearLayout audioLl;
    private ImageView audioShortIv;
    private ImageView audioMidIv;
    private ImageView audioLongIv;
    /**
     * Set to true by startAnimation and set back to false when the animation set ends, or by
     * voiceAnimationEnd on player error or IOException.
     */
    private boolean isShowing = false;
    /**
     * True while the current model has non-empty audio that has not yet been released;
     * releaseVoice resets it.
     */
    private boolean voicing = false;
    /**
     * Created on the first audio run and set to null by releaseVoice, so a null check always comes
     * before each use.
     */
    private MediaPlayer mediaPlayer;

    public PropFrameLayout(Context context) {
        // Delegates with no attributes so both constructors share the same inflation path.
        this(context, null);
    }

    public PropFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added by addView below, so the layout becomes
        // this frame's single child.
        View view = mInflater.inflate(R.layout.live_prop_layout, this, false);
        propRl = (RelativeLayout) view.findViewById(R.id.prop_rl);
        propIv = (ImageView) view.findViewById(R.id.prop_iv);
        userCiv = (ImageView) view.findViewById(R.id.user_civ);
        userNickname = (TextView) view.findViewById(R.id.user_nick_tv);
        propSign = (TextView) view.findViewById(R.id.prop_sign_tv);
        audioLl = (LinearLayout) view.findViewById(R.id.audio_ll);
        audioShortIv = (ImageView) view.findViewById(R.id.audio_short_iv);
        audioMidIv = (ImageView) view.findViewById(R.id.audio_mid_iv);
        audioLongIv = (ImageView) view.findViewById(R.id.audio_long_iv);
        addView(view);
    }

    /**
     * 隐藏View
     */
    public void hideView() {
        // Only the prop image and the audio group with its three arcs are hidden; the avatar and
        // texts live inside propRl, which is moved as a whole by the fly-in animator. INVISIBLE
        // keeps their layout space, and the start listeners of the animators make them visible
        // again.
        propIv.setVisibility(View.INVISIBLE);
        audioLl.setVisibility(View.INVISIBLE);
        audioShortIv.setVisibility(View.INVISIBLE);
        audioMidIv.setVisibility(View.INVISIBLE);
        audioLongIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Both images load as centre-cropped bitmaps with a placeholder shown while loading. The
     * setResource override wraps each bitmap in a circular drawable; a null bitmap leaves the
     * current image untouched.
     */
    private void setModel(final LivePropModel model) {

        Glide.with(mContext).asBitmap().load(model.profileImageUrl).dontAnimate().centerCrop().placeholder(R.drawable.refueling_userface_img_default)
                .into(new BitmapImageViewTarget(userCiv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            userCiv.setImageDrawable(circularBitmapDrawable);
                        }
                    }
                });

        ViewUtils.setText(userNickname, model.screenName);
        // The label is built from the format "送%s" and the prop name oname.
        ViewUtils.setText(propSign, "送%s", model.oname);
        Glide.with(mContext).asBitmap().load(model.plogo).dontAnimate().centerCrop().placeholder(R.drawable.black_whistle).into(new BitmapImageViewTarget(propIv) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource != null) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    propIv.setImageDrawable(circularBitmapDrawable);

                }

            }
        });

    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isVoicing() {
        return voicing;
    }

    /**
     * Returns the set that was built, or null when setDataSource throws. The flags are set before
     * anything else so callers see the view as busy at once, and voicing chooses the branch below.
     */
    public AnimatorSet startAnimation(LivePropModel rewardModel) {
        AnimatorSet animatorSet = null;
        isShowing = true;
        voicing = !TextUtils.isEmpty(rewardModel.audio);
        setModel(rewardModel);
        hideView();

        // The fly-in starts one full view width to the left (-getWidth()) and stops at this
        // padding offset.
        float offset = mContext.getResources().getDimension(R.dimen.list_padding);
        ObjectAnimator propLlLocationAnim = ReWardAnimationUtil.createFlyFromLtoR(propRl, -getWidth(), offset, 333, new LinearInterpolator());
        propLlLocationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Makes the whole frame visible and opaque when the row starts moving. This undoes
                // the INVISIBLE state that the fade's end listener left from an earlier run.
                setVisibility(View.VISIBLE);
                setAlpha(1f);
            }
        });

        ObjectAnimator propLocationAnim = ReWardAnimationUtil.createFlyFromLtoR2(propIv, -getWidth(), offset, 133, 300, new LinearInterpolator());
        propLocationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                propIv.setVisibility(View.VISIBLE);
                propIv.setAlpha(1f);
            }
        });
        ObjectAnimator propLlFadeAnimator = ReWardAnimationUtil.createFadeAnimator(this, 0, -100, 266, 1100);
        propLlFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the fade, the frame is hidden until the next fly-in shows it again.
                setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator propAppearAnimator = ReWardAnimationUtil.createFadeAnimator(this, 100, 0, 20, 0);

        if (!voicing) {
            animatorSet = ReWardAnimationUtil.startAnimation(propLlLocationAnim, propLocationAnim, propLlFadeAnimator, propAppearAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isShowing = false;
                }
            });
            animatorSet.start();
        } else {
            // Sends audio to a wired headset when one is plugged in, and to the speaker otherwise,
            // before playback is prepared.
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
                // The audio set adds the arc animations. Its end listener clears both flags and
                // releases the player, whether or not any sound played.
                final AnimatorSet animatorAudioSet = ReWardAnimationUtil.startAudioAnimation(propLlLocationAnim, propLocationAnim, propLlFadeAnimator, propAppearAnimator, audioAnimations());
                animatorAudioSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        voiceAnimationEnd();

                    }
                });
                // The "audio_error" value skips playback: the animation still runs, and its end
                // listener does the cleanup.
                if ("audio_error".equals(rewardModel.audio)) {
                    animatorAudioSet.start();
                } else {
                    mediaPlayer.setDataSource(rewardModel.audio);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Sound and animation start together only after asynchronous
                            // preparation, so the arcs do not run ahead of the audio.
                            mediaPlayer.start();
                            animatorAudioSet.start();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // On a player error the animation was never started, so its end
                            // listener cannot reset isShowing; this call clears the flags and
                            // frees the player. Returning false lets MediaPlayer also invoke the
                            // completion listener, where releaseVoice finds a null player and does
                            // nothing.
                            voiceAnimationEnd();
                            return false;
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion frees the player but leaves isShowing alone; the
                            // still-running animation's end listener clears it.
                            releaseVoice();
                        }
                    });
                }
                animatorSet = animatorAudioSet;
            } catch (IOException e) {
                // setDataSource failed before anything started, so the flags are cleared here and
                // null is returned.
                voiceAnimationEnd();
                e.printStackTrace();
            }

        }
        return animatorSet;
    }

    /**
     * Plays in sequence: first the audio group scales in, then arcAnimatorSet1, then
     * arcAnimatorSet2. Each start listener sets the visibility or alpha that its animator begins
     * from.
     */
    private AnimatorSet audioAnimations() {
        ObjectAnimator audioScaleAnim = ReWardAnimationUtil.createAudioFromBigToNormal(audioLl, 133, 300, new LinearInterpolator());
        audioScaleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioLl.setVisibility(VISIBLE);
                audioLl.setAlpha(1f);
                // The group starts at double size just before the scale animator runs.
                audioLl.setScaleX(2);
                audioLl.setScaleY(2);
            }
        });
        ObjectAnimator audioArcMidFadeAnimator = ReWardAnimationUtil.createAudioArcFade(audioMidIv, 133, new LinearInterpolator());
        audioArcMidFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioShortIv.setVisibility(VISIBLE);
                audioMidIv.setVisibility(VISIBLE);
                // The middle and long arcs start fully transparent; their appear animators set
                // them back to opaque when they begin.
                audioMidIv.setAlpha(0f);
            }
        });
        ObjectAnimator audioArcLongFadeAnimator = ReWardAnimationUtil.createAudioArcFade(audioLongIv, 133, new LinearInterpolator());
        audioArcLongFadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioLongIv.setVisibility(VISIBLE);
                audioLongIv.setAlpha(0f);
            }
        });

        ObjectAnimator audioArcMidAppearAnimator = ReWardAnimationUtil.createAudioArcAppear(audioMidIv, 120, new LinearInterpolator());
        audioArcMidAppearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioMidIv.setAlpha(1f);
            }
        });
        ObjectAnimator audioArcLongAppearAnimator = ReWardAnimationUtil.createAudioArcAppear(audioLongIv, 120, new LinearInterpolator());
        audioArcLongAppearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                audioLongIv.setAlpha(1f);
            }
        });
        AnimatorSet arcAnimatorSet1 = ReWardAnimationUtil.startArcAnimation(audioArcMidFadeAnimator, audioArcLongFadeAnimator, audioArcMidAppearAnimator, audioArcLongAppearAnimator);
        AnimatorSet arcAnimatorSet2 = ReWardAnimationUtil.startArcAnimation(audioArcMidFadeAnimator, audioArcLongFadeAnimator, audioArcMidAppearAnimator, audioArcLongAppearAnimator);
        AnimatorSet audioAnimSet = new AnimatorSet();
        audioAnimSet.playSequentially(audioScaleAnim, arcAnimatorSet1, arcAnimatorSet2);
        return audioAnimSet;
    }

    /**
     * Common cleanup for the end of the audio animation, a player error and an IOException: it
     * clears isShowing and then, through releaseVoice, voicing and the player.
     */
    private void voiceAnimationEnd() {
        isShowing = false;
        releaseVoice();
    }

    /**
     * Safe to call more than once: after the first call the player is null and only voicing is
     * reset. stop() is wrapped because it throws IllegalStateException when the player never
     * started. release() still runs after that.
     */
    private void releaseVoice() {
        voicing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // The player was idle or in error, so there is nothing to stop.
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

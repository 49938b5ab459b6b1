/*
 * Shows a prop announcement card with the sender's avatar, nickname, a target line, the prop
 * image, a count made of digit images and an optional speaker indicator. playProp binds a
 * LivePropModel through setModel, hides the inner parts, and builds animators that each reveal
 * their part when they start. AnimatorUtils chains these animators. Without audio the chain starts
 * at once. With audio, the output is routed by headset state and the chain usually waits for a
 * MediaPlayer to prepare. playing stays true from playProp until the chain ends or the player
 * fails. hasAudio is cleared whenever the player is released.
 */
package cn.com.galvevio.sports.match.live.widget;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.match.cheer.TeamFlagHelper;
import cn.com.galvevio.sports.match.cheer.AnimatorUtils;
import cn.com.galvevio.sports.match.live.bean.LivePropModel;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.utils.AudioRouter;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.IOException;

/**
 * 直播页道具显示区域的视图
 *
 * 
 */
public class PropFrameLayout extends FrameLayout {

	/**
	 * The list_padding dimension in pixels, passed to the slide-in animators as their target
	 * position.
	 */
	float listPadding;

	private RelativeLayout propLayout;
	private ImageView propImage;
	private ImageView userAvatar;
	private TextView userNickText;
	private TextView propSignText;
	private LinearLayout audioLayout;
	private ImageView audioShortImage;
	private ImageView audioMidImage;
	private ImageView audioLongImage;

	private LinearLayout animLayout;
	private ImageView xImage;
	private ImageView singleDigitsImage;
	private ImageView tenDigitsImage;

	private Context context;

	/**
	 * Created lazily in playProp, and released and nulled by releasePlayer so the next audio prop
	 * gets a new one.
	 */
	private MediaPlayer mediaPlayer;
	//是否正在播放道具
	private boolean playing = false;
	//是否需要播放解说
	private boolean hasAudio = false;


	private LayoutInflater inflater;

	public PropFrameLayout(Context context) {
		this(context, null);
	}

	public PropFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		listPadding = context.getResources().getDimension(R.dimen.list_padding);
		inflateViews();
	}

	private void inflateViews() {
		// Inflated without attaching so the root can be added explicitly below as this layout's
		// only child.
		View view = inflater.inflate(R.layout.live_prop_layout, this, false);

		propLayout = (RelativeLayout) view.findViewById(R.id.prop_rl);
		propImage = (ImageView) view.findViewById(R.id.prop_iv);
		userAvatar = (ImageView) view.findViewById(R.id.user_civ);
		userNickText = (TextView) view.findViewById(R.id.user_nick_tv);
		propSignText = (TextView) view.findViewById(R.id.prop_sign_tv);
		audioLayout = (LinearLayout) view.findViewById(R.id.audio_ll);
		audioShortImage = (ImageView) view.findViewById(R.id.audio_short_iv);
		audioMidImage = (ImageView) view.findViewById(R.id.audio_mid_iv);
		audioLongImage = (ImageView) view.findViewById(R.id.audio_long_iv);
		animLayout = (LinearLayout) view.findViewById(R.id.anim_ll);
		xImage = (ImageView) view.findViewById(R.id.x_iv);
		tenDigitsImage = (ImageView) view.findViewById(R.id.ten_digits);
		singleDigitsImage = (ImageView) view.findViewById(R.id.single_digits);

		addView(view);
	}


	/**
	 * Clears hasAudio as well as the player, so isAudioEnabled turns false as soon as audio
	 * finishes, even while the animation is still running.
	 */
	private void releasePlayer() {
		hasAudio = false;

		if (mediaPlayer != null) {
			// stop throws IllegalStateException in states such as idle; it is caught so release
			// still runs.
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException ignored) {
				// The player was idle or in error, so there is nothing to stop.
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}


	/**
	 * Ends a playback completely: the busy flag is cleared and any player is stopped and released.
	 */
	private void resetState() {
		playing = false;
		releasePlayer();
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * True only from a playProp call with non-empty audio until the player is released.
	 */
	public boolean isAudioEnabled() {
		return hasAudio;
	}

	/**
	 * Each part hidden here is made visible again by its own animator's start listener, so a
	 * replay starts from a blank card.
	 */
	public void hideViews() {
		propImage.setVisibility(GONE);
		animLayout.setVisibility(GONE);
		audioLayout.setVisibility(GONE);

		audioShortImage.setVisibility(GONE);
		audioMidImage.setVisibility(GONE);
		audioLongImage.setVisibility(GONE);
	}

	/**
	 * 播放道具
	 * @param model
	 * @return
	 */
	public AnimatorSet playProp(final LivePropModel model,final int signal) {
		// Set before any work so isPlaying reports busy even if this call returns null.
		playing = true; //播放事件开始

		// Any non-empty string counts as audio, including the "audio_error" marker handled below.
		hasAudio = !TextUtils.isEmpty(model.audio);

		setModel(model);

		hideViews();

		//整个view的动画
		ObjectAnimator showAnimator =  AnimatorUtils.slideInFade(propLayout,
				-getWidth(), listPadding, 333, new LinearInterpolator());
		// The hide animator leaves this layout INVISIBLE, so showing must restore visibility and
		// full alpha. The slide-in uses getWidth(), which is 0 before the first layout.
		showAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				PropFrameLayout.this.setVisibility(View.VISIBLE);
				PropFrameLayout.this.setAlpha(1f);
			}
		});
		//礼物图片的动画
		final ObjectAnimator propAnimator = AnimatorUtils.slideInFadeDelayed(propImage, -getWidth(), listPadding, 133, 300,new LinearInterpolator());
		propAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				propImage.setVisibility(VISIBLE);
				propImage.setAlpha(1f);
			}
		});
		//数字的动画
		final ObjectAnimator animAnimator =  AnimatorUtils.pulse(animLayout, model.num, 200, new OvershootInterpolator());
		animAnimator.addListener(new AnimatorListenerAdapter() {
			// Counts the repeats of the pulse. For num = 3, repeats 1, 2 and 3 move index to 2, 3
			// and 4 and show the icons for 1, 2 and 3. Any later repeat returns early.
			private int index = 1;

			@Override
			public void onAnimationRepeat(Animator animation) {
				if (index > model.num)
					return;

				index ++;
				int[] imageResIds = TeamFlagHelper.buildScoreIcons(index - 1, signal);
				xImage.setImageResource(imageResIds[0]);
				singleDigitsImage.setImageResource(imageResIds[1]);
				tenDigitsImage.setImageResource(imageResIds[2]);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				animLayout.setVisibility(VISIBLE);
				// Resource 0 clears each digit image until the first repeat sets it.
				xImage.setImageResource(0);
				singleDigitsImage.setImageResource(0);
				tenDigitsImage.setImageResource(0);
				// Reset so a restart of the same animator counts again from 1.
				index = 1;
			}
		});

		//整个view一起向上滑动
		ObjectAnimator hideAnimator = AnimatorUtils.slideOutFade(this, 0f, -100f, 200, 2000);
		hideAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {

				//切换为不可见状态 但是不要移除父控件
				PropFrameLayout.this.setVisibility(INVISIBLE);
			}
		});
		//再将图层复位
		ObjectAnimator resetAnimator = AnimatorUtils.slideOutFade(this, 100f, 0f, 20, 0);

		// Without audio, only the busy flag needs clearing at the end; the player is not touched.
		if (!hasAudio) {

			AnimatorSet mainAnimatorSet = AnimatorUtils.playSequence5(showAnimator,
					propAnimator, animAnimator, hideAnimator, resetAnimator);
			mainAnimatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					playing = false;
				}
			});
			mainAnimatorSet.start();

			return mainAnimatorSet;
		} else {
			// Chooses the output before playback starts.
			if (AudioRouter.getInstance().getAudioState().isWiredHeadsetOn()) {
				AudioRouter.getInstance().routeToHeadset();
			} else {
				AudioRouter.getInstance().routeToSpeaker();
			}

			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}

			try {
				AnimatorSet audioAnimator = createAudioAnimator();
				final AnimatorSet mainAnimatorSet = AnimatorUtils.playSequenceWithSet(showAnimator, propAnimator,
						animAnimator, hideAnimator, resetAnimator, audioAnimator);
				// When the whole chain ends, any still-playing audio is stopped and released.
				mainAnimatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						resetState();
					}
				});
				// For the literal "audio_error" value, the visuals, including the speaker
				// animation, run at once without loading anything into the player.
				if ("audio_error".equals(model.audio)) {
					mainAnimatorSet.start();
				} else {
					mediaPlayer.setDataSource(model.audio);
					// The animation starts only in onPrepared, so visuals and sound begin
					// together. If preparation fails, the returned set is never started.
					mediaPlayer.prepareAsync();
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mediaPlayer.start();
							mainAnimatorSet.start();
						}
					});
					mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							resetState();
							// Returning false makes MediaPlayer also call the completion listener,
							// and releasePlayer then finds the player already null.
							return false;
						}
					});
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Completion only frees the player; playing stays true until the
							// animation chain ends.
							releasePlayer();
						}
					});
				}

				return mainAnimatorSet;
			} catch (IOException e) {
				resetState();
				e.printStackTrace();
			}
		}
		// Reached only after the IOException, so callers must handle a null result.
		return null;
	}

	/**
	 * Both images load asynchronously, so they may appear after the animation has started. The
	 * avatar shows the placeholder until its bitmap arrives and is then drawn circular.
	 */
	private void setModel(final LivePropModel model) {
		ImageLoader.with(context)
				.asBitmap()
				.load(model.profileImageUrl)
				.dontAnimate()
				.centerCrop()
				.placeholder(R.drawable.refueling_userface_img_default)
				.into(new BitmapImageViewTarget(userAvatar){
					@Override
					protected void setResource(Bitmap resource) {
						// A null bitmap leaves the placeholder in place.
						if (resource != null) {
							RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.
									getResources(), resource);
							bitmapDrawable.setCircular(true);
							userAvatar.setImageDrawable(bitmapDrawable);
						}
					}
		});
		TextViewUtils.setText(userNickText, model.screenName);
		TextViewUtils.setText(propSignText, "送给 %s", model.oname);

		ImageLoader.with(context)
				.asBitmap()
				.load(model.plogo)
				.dontAnimate()
				.centerCrop()
				.into(propImage);
	}

	//使用三张图片合成音频播放的动画
	private AnimatorSet createAudioAnimator() {

		// The speaker first appears at double scale, then two passes of the same four alpha steps
		// make the mid and long images blink.
		ObjectAnimator audioLayoutAnim = AnimatorUtils.scaleFadeIn(audioLayout, 133, 300,
				new LinearInterpolator());
		audioLayoutAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				audioLayout.setVisibility(VISIBLE);
				audioLayout.setAlpha(1f);
				audioLayout.setScaleX(2f);
				audioLayout.setScaleY(2f);
			}
		});

		ObjectAnimator shortAPropertyAnim = AnimatorUtils.fadeOut(audioMidImage, 133,
				new LinearInterpolator());
		shortAPropertyAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				audioShortImage.setVisibility(VISIBLE);
				audioMidImage.setVisibility(VISIBLE);
				// The start listeners set alpha to 0 before the fade-out steps and to 1 before the
				// fade-in steps.
				audioMidImage.setAlpha(0);
			}
		});
		ObjectAnimator longAPropertyAnim = AnimatorUtils.fadeOut(audioLongImage, 133,
				new LinearInterpolator());
		longAPropertyAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				audioLongImage.setVisibility(VISIBLE);
				audioLongImage.setAlpha(0);
			}
		});
		ObjectAnimator shortBPropertyAnim = AnimatorUtils.fadeIn(audioMidImage, 120,
				new LinearInterpolator());
		shortBPropertyAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				audioMidImage.setAlpha(1.0f);
			}
		});
		ObjectAnimator longBPropertyAnim = AnimatorUtils.fadeIn(audioLongImage, 120,
				new LinearInterpolator());
		longBPropertyAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				audioLongImage.setAlpha(1.0f);
			}
		});

		AnimatorSet animatorSet1 = AnimatorUtils.playSequence4(shortAPropertyAnim,
				longAPropertyAnim, shortBPropertyAnim, longBPropertyAnim);

		// Both passes are built from the same four animator objects as the first sequence.
		AnimatorSet animatorSet2 = AnimatorUtils.playSequence4(shortAPropertyAnim,
				longAPropertyAnim, shortBPropertyAnim, longBPropertyAnim);


		AnimatorSet mainAnimatorSet = new AnimatorSet();
		// The layout animation runs first, then the two blink passes in order.
		mainAnimatorSet.playSequentially(audioLayoutAnim, animatorSet1, animatorSet2);

		return mainAnimatorSet;
	}

}

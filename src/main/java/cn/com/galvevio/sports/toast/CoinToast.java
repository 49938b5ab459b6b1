/*
 * Shows a one-shot coin animation in a full-window overlay. The constructor inflates the layout
 * and adds it to the window manager at once, so the overlay is attached as soon as an instance
 * exists. showToast sets the text and, after 700 ms, plays one set of animations: the background
 * and coin fall past the middle of the screen while the coin scales, turns and fades, and the text
 * rises and fades. When the set ends the view is removed and the optional callback is told, so the
 * view is added once and removed once per instance.
 */
package cn.com.galvevio.sports.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import custom.android.util.ScreenUtils;

public class CoinToast {
	
   /**
    * Length in ms of the background and coin moves, the coin scaling and rotation, and the coin
    * fade.
    */
   private final int TOTAL_TIME = 1300;

   /**
    * Length in ms of the background and text fades and the text's rise, which end well before the
    * 1300 ms coin moves.
    */
   private final int DISMISS_TIME = 500;
   
   private AnimationEndCallBack mCallBack;

   private WindowManager wm;

   private WindowManager.LayoutParams wmParams;

   private View view;

   private TextView msg;

   private ImageView coin;
   
   private ImageView bg;

   public CoinToast() {
      // Inflated from the application context with no parent, because the view is attached
      // straight to the window manager below.
      view = LayoutInflater.from(SportsApp.getInstance().getApplicationContext()).inflate(R.layout.toast_olympic, null);
		msg = (TextView) view.findViewById(R.id.message);
		coin = (ImageView) view.findViewById(R.id.iv_coin);
		bg = (ImageView) view.findViewById(R.id.iv_bg);
	    wmParams = new WindowManager.LayoutParams();
		wmParams.format = 1;
		wmParams.gravity = Gravity.CENTER;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.type = 2002;
		wmParams.width = -1;
		wmParams.height = -1;
		wm = (WindowManager) SportsApp.getInstance().getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
		// Added here rather than in showToast, so the overlay is on screen from construction until
		// the animation set ends.
		wm.addView(view, wmParams);
	}
   
   /**
    * 添加动画播放完毕的回调
    * @param callBack
    */
   public void setAnimationEndCallBack(AnimationEndCallBack callBack) {
	   this.mCallBack = callBack;
   }

   public void showToast(CharSequence text) {
	   msg.setText(text);
	  // The Handler is bound to the calling thread's looper, so showToast must be called on a
	  // thread that has one, normally the main thread.
	  new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				AnimatorSet animatorSet = new AnimatorSet();
				// 背景向下移动动画
				float bgPostY = bg.getTranslationY();
				int formTop = ScreenUtils.getScreenHeight(SportsApp.getInstance().getApplicationContext());
				// For example, a screen height of 1920 gives 960, so the path from a translation
				// of 0 runs 0 to -200 to 1160: a short rise, then a fall well into the lower half.
				int translationY = formTop / 2;
				ObjectAnimator objectAnimatorBgMoveY = ObjectAnimator.ofFloat(bg, "translationY", bgPostY, bgPostY - 200 , bgPostY + translationY + 200);
				objectAnimatorBgMoveY.setDuration(TOTAL_TIME);
				
				// 背景透明动画
				ObjectAnimator objectAnimatorBgAlphaHide = ObjectAnimator.ofFloat(bg, "alpha", 1.0f, 0.0f);
				objectAnimatorBgAlphaHide.setDuration(DISMISS_TIME);
				
				// 文字透明动画
				ObjectAnimator objectAnimatorMsgAlphaHide = ObjectAnimator.ofFloat(msg, "alpha", 1.0f, 0.0f);
				objectAnimatorMsgAlphaHide.setDuration(DISMISS_TIME);
				
				// 文字向上移动动画
				ObjectAnimator objectAnimatorMsgMoveY = ObjectAnimator.ofFloat(msg, "translationY", bgPostY,  bgPostY - 200);
				objectAnimatorMsgMoveY.setDuration(DISMISS_TIME);
				
				// 金币缩放动画
				ObjectAnimator objectAnimatorCoinScaleX = ObjectAnimator.ofFloat(coin, "scaleX", 1.0f, 1.2f, 0f);
				objectAnimatorCoinScaleX.setDuration(TOTAL_TIME);
				ObjectAnimator objectAnimatorCoinScaleY = ObjectAnimator.ofFloat(coin, "scaleY", 1.0f, 1.2f, 0f);
				objectAnimatorCoinScaleY.setDuration(TOTAL_TIME);
				
				// 金币旋转动画
				ObjectAnimator objectAnimatorCoinRotation = ObjectAnimator.ofFloat(coin, "rotation", 0f, 30f);
				objectAnimatorCoinRotation.setDuration(TOTAL_TIME);
				
				// 金币淡出
				ObjectAnimator objectAnimatorCoinHide = ObjectAnimator.ofFloat(coin, "alpha", 1.0f, 1.0f, 0f);
				objectAnimatorCoinHide.setDuration(TOTAL_TIME);
				
				// 金币向下移动动画
				ObjectAnimator objectAnimatorCoinMoveY = ObjectAnimator.ofFloat(coin, "translationY", bgPostY, bgPostY - 200 , bgPostY + translationY + 200);
				objectAnimatorCoinMoveY.setDuration(TOTAL_TIME);
				

				animatorSet.play(objectAnimatorBgMoveY)
						.with(objectAnimatorBgAlphaHide)
						.with(objectAnimatorMsgAlphaHide)
						.with(objectAnimatorMsgMoveY)
						.with(objectAnimatorCoinScaleX)
						.with(objectAnimatorCoinScaleY)
						.with(objectAnimatorCoinRotation)
						.with(objectAnimatorCoinMoveY)
						.with(objectAnimatorCoinHide);
				
				// Set on the whole group, so every child animation runs at constant speed.
				animatorSet.setInterpolator(new LinearInterpolator());
				
				// 动画结束后中金币区域从wm中移除
				animatorSet.addListener(new AnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// The window manager keeps the overlay until it is removed explicitly, so
						// removal has to happen once the last animation has finished.
						wm.removeView(view);
						if (mCallBack != null) {
							mCallBack.animationEnd();
						}
					}
				});
				
				animatorSet.start();
			}
		}, 700);
		
   }

   public interface AnimationEndCallBack {
	   public void animationEnd();
   }
 
}

/*
 * Shows a loading spinner. The layout named aicaisdk_progress_diolog is inflated, and its
 * loading_img image is set spinning without end about its own centre. The whole inflated view is
 * then added as a child of this LinearLayout.
 */
package com.cysabex.sdk.ui.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 
 * 自定义加载进度条
 * 
 */
public class CustomProgress extends LinearLayout {

	private Context context;

	public CustomProgress(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CustomProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Each call inflates and adds another copy, so it runs once per construction.
	 */
	public void init() {

		// 渲染布局
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View progressView = layoutInflater.inflate(
				ResourceUtil.getResId("layout", "aicaisdk_progress_diolog"), null);
		ImageView loadingView = (ImageView)progressView
				.findViewById(ResourceUtil.getResId("id", "loading_img"));
		// A pivot of 0.5 relative to self on both axes turns the image about its centre, from 0 to
		// 360 degrees.
		Animation circleAnimation = (Animation) new RotateAnimation(0.0f,
				360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// -1 is Animation.INFINITE; with a 1000 ms duration and a linear interpolator, the image
		// turns at a steady one revolution per second.
		circleAnimation.setRepeatCount(-1);
		circleAnimation.setDuration(1000);
		circleAnimation.setInterpolator(new LinearInterpolator());
		loadingView.startAnimation(circleAnimation);
		addView(progressView);
	}
}

/*
 * Declares an Animation subclass that carries the banner transition kinds and a private array of
 * every concrete kind; it adds no animation behaviour of its own.
 */
package cn.dx.mobileads.news.anim;

import android.view.animation.Animation;

public class AbstractBannerAnimation extends Animation {

	public static enum AnimationType {

		/*** X轴延伸缩放动画 */
		X_SWITCH,

		/***
		 * Y轴延伸缩放动画
		 */
		Y_SWITCH,

		/***
		 * 中心延伸缩放动画
		 */
		CENTER_SWITCH,

		/***
		 * 左移到右
		 */
		LEFT_SLIDE_RIGHT,

		/***
		 * 右移到左
		 */
		RIGHT_SLIDE_LEFT,

		/***
		 * 上移到下
		 */
		UP_SLIDE_DOWN,

		/***
		 * 下移到上
		 */
		DOWN_SLIDE_UP,

		/***
		 * 淡入淡出
		 */
		FADE_IN_OUT,

		/***
		 * 随机
		 */
		RANDOM,;

	}

	/**
	 * Holds all eight kinds in declaration order, leaving out RANDOM.
	 */
	private static AnimationType[] animationTypes = { AnimationType.X_SWITCH,
			AnimationType.Y_SWITCH, AnimationType.CENTER_SWITCH,
			AnimationType.LEFT_SLIDE_RIGHT, AnimationType.RIGHT_SLIDE_LEFT,
			AnimationType.UP_SLIDE_DOWN, AnimationType.DOWN_SLIDE_UP,
			AnimationType.FADE_IN_OUT };

}

package com.sina.wbsupergroup.gallery.view.splitDraggableView;

public class MathUtil {
	/**
	 * Never equal if either value is NaN or infinite. accuracy is clamped to 2..8 digits; accuracy
	 * 3 means a difference under 0.001.
	 */
	public static boolean isEqual(float p1, float p2, int accuracy) {
		if (Float.isNaN(p1) || Float.isNaN(p2) || Float.isInfinite(p1)
				|| Float.isInfinite(p2)) {
			return false;
		}
		if (accuracy < 2) {
			accuracy = 2;
		}

		int pow = accuracy > 8 ? 8 : accuracy;
		float limit = 1.0F / (float) Math.pow(10, pow);

		return Math.abs(p1 - p2) < limit;
	}

	/**
	 * 屏幕尺寸或比例是否小于等于比较值减去允许的误差
	 * @param screenPara 屏幕尺寸或者比例
	 * @param compatePara 比较的值
	 * @param devialtor 允许的误差范围
	 * @return 是否小于或等于
	 */
	public static boolean screenParaRoundSmallEquals(int screenPara, int compatePara, int devialtor) {
		return screenPara <= compatePara - devialtor;
	}

	/*
	 * Finds the first power of 2 >= to the requested capacity
	 */
	public static int upperPowerOf2(int capacity) {
		// Decrementing first keeps exact powers: 8 stays 8, 9 becomes 16.
		capacity--;
		capacity |= capacity >> 1;
		capacity |= capacity >> 2;
		capacity |= capacity >> 4;
		capacity |= capacity >> 8;
		capacity |= capacity >> 16;
		capacity++;
		return capacity;
	}
}

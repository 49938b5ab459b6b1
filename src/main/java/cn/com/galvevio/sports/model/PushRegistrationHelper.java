/*
 * Wraps PushModel behind a private constructor: getInstance builds a new helper around whatever
 * PushModel.getInstance returns for the context, and the instance methods forward to that model.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;

import cn.com.galvevio.sports.app.SportsApp;

/**
 * PushModel under the names the older push receiver and the home-order page call.
 */
public class PushRegistrationHelper {

	private final PushModel pushModel;

	private PushRegistrationHelper(PushModel pushModel) {
		this.pushModel = pushModel;
	}

	/**
	 * Each call makes a new wrapper, so any state lives in the PushModel it wraps, not in the
	 * helper.
	 */
	public static PushRegistrationHelper getInstance(Context context) {
		return new PushRegistrationHelper(PushModel.getInstance(context));
	}

	/**
	 * A vendor channel gave no token, so the app's own push service is started instead.
	 */
	public static void onTokenFailed() {
		// Reached through the application context, so a caller needs no helper instance and no
		// Context of its own.
		PushModel.getInstance(SportsApp.getContext()).start();
	}

	public boolean isPushEnabled() {
		return pushModel.isOpenPush();
	}

	public void updateHomeOrder(String ids) {
		pushModel.setHomeSync(ids);
	}
}

/*
 * Keeps one error-toast view, its text field, the layout params and the window manager as static
 * state, built when the class first loads, so every caller shares them. show only sets the window
 * animation style on the shared params.
 */
package cn.com.galvevio.sports.toast;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

public class ToastPhoneUtil {
	public static View view = LayoutInflater.from(SportsApp.getInstance().getApplicationContext()).inflate(R.layout.toast_error, null);
	public static TextView message = (TextView) view.findViewById(R.id.message);
	private static WindowManager.LayoutParams wmParams;
	public static WindowManager mWindowManager;
	
	static{
		// Set once on the shared text view, so every message shown through it is centered.
		message.setGravity(Gravity.CENTER);
		wmParams = new WindowManager.LayoutParams();
		wmParams.format = 1;
		wmParams.gravity = Gravity.CENTER;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.type = 2002;
		wmParams.width = -1;
		wmParams.height = -1;
		mWindowManager = (WindowManager) SportsApp.getInstance().getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
	}

	public void show(CharSequence text) {
		wmParams.windowAnimations = R.style.toast_alpha;
	}
}

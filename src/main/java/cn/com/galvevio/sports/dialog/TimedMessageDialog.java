/*
 * Shows a full-width, centered message with an image, and closes itself after two seconds when
 * opened through showTimed. The image resource id and the styled text are set at construction and
 * bound to the views in onCreate.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.main.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 自动消失的信息框
 */
public class TimedMessageDialog extends Dialog {

	private Spanned message;
	private int imageResId;


	public TimedMessageDialog(@NonNull Context context,int imageResId,Spanned message) {
		super(context, R.style.TimedMessageDialogStyle);
		this.imageResId = imageResId;
		this.message = message;
	}

	public void showTimed() {
		show();
		// Each call makes a new Timer. Its task runs on the timer's own thread after 2000 ms,
		// dismisses the dialog, then cancels the timer so that the thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				dismiss();
				timer.cancel();
			}
		}, 2000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setCanceledOnTouchOutside(false);
		if(null != getWindow()){
			getWindow().setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			getWindow().getDecorView().setPadding(0, 0, 0, 0);
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(lp);
		}

		setContentView(R.layout.layout_toast_timed_message);
		ImageView image = findViewById(R.id.iv_image);
		// imageResId must name an existing drawable, or getDrawable throws.
		image.setImageDrawable(getContext().getResources().getDrawable(imageResId));

		TextView mess = findViewById(R.id.tv_mess);
		mess.setText(message);

		// Neither the back key nor outside taps can close it, so it stays until it is dismissed,
		// as showTimed does.
		setCancelable(false);
	}
}

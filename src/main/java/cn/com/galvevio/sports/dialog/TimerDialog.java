/*
 * Shows a toast-like, full-screen message dialog that can close itself after a delay via
 * show(long). It notifies its own OnDismissListener before closing. Both show and dismiss skip
 * their work while an Activity context is finishing.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public class TimerDialog extends Dialog{
	private CharSequence message;
	private TextView mTextView;
	private Context mContext;
	
	private OnDismissListener mOnDismissListener;
	
	public TimerDialog(Context context,CharSequence message){
		super(context,R.style.prompt_dialog);
		mContext=context;
		this.message=message;
		mContext=context;
		// Passing false adds FLAG_NOT_TOUCHABLE, so touches go through this window to whatever
		// lies behind it.
		setFocus(false);
		getWindow().setWindowAnimations(R.style.toast_alpha);
	}
	
	public TimerDialog(Context context,CharSequence message,OnDismissListener onDismissListener){
		super(context,R.style.prompt_dialog);
		mContext=context;
		this.message=message;
		mContext=context;
		mOnDismissListener = onDismissListener;
		setFocus(false);
		getWindow().setWindowAnimations(R.style.toast_alpha);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_error);
        mTextView = (TextView) findViewById(R.id.message);
        mTextView.setText(message);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // MATCH_PARENT in both dimensions makes the window cover the screen; the layout decides
        // where the message sits.
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
	
	public void show() {
		// Activity 正在结束时不显示
		if (!(this.mContext instanceof Activity) || !((Activity) this.mContext).isFinishing())
			super.show();
	}

	/**
	 * The delayed dismiss goes through the override below, so it does nothing if the dialog was
	 * already closed.
	 */
	public void show(long time) {
		show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, time);
	}

	@Override
	public void dismiss() {
		// The listener fires before super.dismiss() and only while the dialog is showing, so a
		// second dismiss call does not notify it twice.
		if (this.isShowing() && this.mContext != null
				&& (!(this.mContext instanceof Activity) || !((Activity) this.mContext).isFinishing())) {
			if(null != mOnDismissListener)
				mOnDismissListener.onDismiss();
			super.dismiss();
		}
	}
	
	/**
	 * 设置是否获取焦点
	 * @param isFocus
	 */
	public void setFocus(boolean isFocus){
		// true clears both the not-focusable and not-touchable flags, while false adds only
		// not-touchable.
		if(isFocus)
			getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		else
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}
	
	public interface OnDismissListener {
		void onDismiss();
	}
}

/*
 * Activity base with a red title bar inflated into the inherited title layout. It has a left
 * button that closes the screen, a title taken from the "key_title" extra, and right-side icons
 * exposed to subclasses. Views are looked up in onCreate and wired in onPostCreate, so subclasses
 * can restyle them after super.onCreate.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public class SubActivityRedStyle extends SubActivity {
	protected ImageView mLeftView;
	protected ImageView mRightView;
	protected ImageView mSecondRightView;
	private TextView mTitleView;
	private TextView mAdTitelView;

	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
				// Whatever view this listener is attached to, a click finishes the activity.
				finish();
			
			
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mTitleLayout.addView(getTitleView());
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mLeftView = (ImageView) findViewById(R.id.iv_title_left);
		mRightView = (ImageView) findViewById(R.id.iv_title_right);
		mSecondRightView = (ImageView) findViewById(R.id.iv_title_second_right);
		mAdTitelView = (TextView) findViewById(R.id.tv_ad);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		mLeftView.setOnClickListener(mOnClickListener);
		// getExtras returns null when the intent carries no extras, so callers must start this
		// screen with a bundle.
		String title = getIntent().getExtras().getString("key_title");
		setTitleText(title);
	}

	protected View getTitleView() {
		View layout=LayoutInflater.from(this).inflate(R.layout.layout_second_title_red, null);
		return layout;
	}


	public void setTitleText(CharSequence text) {
		// A layout lacking tv_title leaves the title unset instead of throwing.
		if (mTitleView != null) {
			mTitleView.setText(text);
		}
	}

	public void setAdTitleText(CharSequence text) {
		mAdTitelView.setText(text);
	}

	public ImageView getRightView() {
		
		return mRightView;
	}
	
	public ImageView getSecondRightView() {
		
		return mSecondRightView;
	}

	@Override
	public void setCanGesture(boolean canGesture) {
		super.setCanGesture(canGesture);
	}


}

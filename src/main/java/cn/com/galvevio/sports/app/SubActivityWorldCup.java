/*
 * Shows a SubActivity with a World Cup styled title bar whose left icon closes the activity and
 * whose title comes from the "key_title" intent extra. onCreate adds the inflated bar and finds
 * its widgets, and onPostCreate then wires the back icon and sets the title, so the setters rely
 * on onCreate having run.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public class SubActivityWorldCup extends SubActivity {
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	private TextView mTitleView;
	protected ImageView mLeftView;
	protected ImageView mRightView;
	private TextView mAdTitelView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bar is attached before the findViewById calls, because those ids live in the
		// inflated layout.
		mTitleLayout.addView(getTitleView());
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mLeftView = (ImageView) findViewById(R.id.iv_title_left);
		mRightView = (ImageView) findViewById(R.id.iv_title_right);
		mAdTitelView = (TextView) findViewById(R.id.tv_ad);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mLeftView.setOnClickListener(mOnClickListener);
		Bundle data = getIntent().getExtras();
		String text = data.getString("key_title");
		setTitleText(text);
	}

	protected View getTitleView() {
		// Unlike the white style, the inflated view is not kept in a field, so later code cannot
		// restyle the bar.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_sub_title_worldcup, null);
		return view;
	}

	public void setTitleText(CharSequence text) {
		if (mTitleView != null) {
			mTitleView.setText(text);
		}
	}

	public void setAdTitleText(CharSequence text) {
		// Requires tv_ad to exist in the layout; no null check is made here.
		mAdTitelView.setText(text);
	}

	public ImageView getRightView() {
		return mRightView;
	}
}

/*
 * Shows a web page with back, forward and refresh controls plus a separate rotating refresh
 * button. onCreateView fills the web fields of BasicWebFragment, and setContentView binds the
 * loading overlay views from the same layout. A click on the extra button spins it and reloads
 * mUrl. refreshControl makes the button visible and stops its looping. While a finger is down on
 * the web view, the button is disabled.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;

public class AGWebFragment extends BasicWebFragment
{
	private ImageView mRefreshBtn;
	Animation refreshAnim;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		mViews=inflater.inflate(R.layout.fragment_ag_web, container, false);
		mWebView = (WebView) mViews.findViewById(R.id.wb_content);
		mWebControl = mViews.findViewById(R.id.control);
		mBack = (ImageView) mViews.findViewById(R.id.back);
		mForward = (ImageView) mViews.findViewById(R.id.forward);
		mRefresh = (ImageView) mViews.findViewById(R.id.refresh);
		mRefreshBtn=(ImageView)mViews.findViewById(R.id.im_refresh);
		// The web view starts invisible, and setContentView returns mViews itself as the
		// fragment's root.
		mWebView.setVisibility(View.INVISIBLE);
		setControlStyle();
		return setContentView(mViews, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		mRefreshBtn.setOnClickListener(mOnClickListener);
		refreshAnim= AnimationUtils.loadAnimation(getActivity(),R.anim.rotate_refresh);
		mWebView.setOnTouchListener(mOnTouchListener);
	}
	
	
	@Override
	protected void refreshControl() {
		// Setting the repeat count to 0 lets the running rotation finish its current turn instead
		// of looping.
		if(View.GONE==mRefreshBtn.getVisibility()){
			mRefreshBtn.setVisibility(View.VISIBLE);
		}
		if(null!=mRefreshBtn.getAnimation()){
			mRefreshBtn.getAnimation().setRepeatCount(0);
		}
	}
	
	
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignores clicks while the fragment is hidden or while an animation is still attached,
			// so reloads do not overlap.
			if(isVisible()){
				if(null==mRefreshBtn.getAnimation()){
					mRefreshBtn.startAnimation(refreshAnim);
					loadUrl(mUrl);
				}
			}
		}
	};

	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mRefreshBtn.setEnabled(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mRefreshBtn.setEnabled(true);
				break;
			default:
				break;
			}
			// Returning false leaves the touch to the web view for scrolling and links.
			return false;
		}
	};

	@Override
	public void notifyDataSetChanged() {
		
	}
}

/*
 * Base class for the app's fragments. It holds the root view and a shared loading overlay made of
 * a progress bar, an icon and a message. setContentView must run on the inflated root before any
 * setPageLoading or setPageLoaded call, since it fills those fields. Subclasses implement
 * notifyDataSetChanged so that hosts can ask them to refresh, and some use the isDataSetChanged
 * flag for it.
 */
package cn.com.galvevio.sports.fragment;

import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public abstract class BasicFragment extends Fragment
{
	protected View mViews;
	protected View mParentView;
	protected View mLoadView;
	protected ProgressBar mProgress;
	protected ImageView mLoadIcon;
	protected TextView mLoadMsg;
	protected boolean isDataSetChanged;
	
	public abstract void notifyDataSetChanged();

	/**
	 * Looks up the overlay views by fixed ids within parentView and returns parentView itself, so
	 * onCreateView can return the result directly.
	 */
	protected View setContentView(View parentView, View contentView)
	{
		mParentView=parentView;
		mLoadView=mParentView.findViewById(R.id.page_load);
		mProgress=(ProgressBar)mParentView.findViewById(R.id.progressbar);
		mLoadIcon=(ImageView)mParentView.findViewById(R.id.icon);
		mLoadMsg=(TextView)mParentView.findViewById(R.id.message);
		return parentView;
	}
	
	protected void setPageLoading()
	{
		mLoadView.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.VISIBLE);
		mLoadIcon.setVisibility(View.GONE);
		mLoadMsg.setVisibility(View.GONE);
	}

	protected void setPageLoaded()
	{
		mProgress.setVisibility(View.GONE);
		mLoadIcon.setVisibility(View.GONE);
		mLoadMsg.setVisibility(View.GONE);
		mLoadView.setVisibility(View.GONE);
	}

	/**
	 * The icon and message are set in every case. Status 0 hides the overlay, and any other code,
	 * such as -1, shows the icon and message.
	 */
	protected void setPageLoaded(int statusCode, int resId, String msg)
	{
		mProgress.setVisibility(View.GONE);
		mLoadIcon.setImageResource(resId);
		mLoadMsg.setText(msg);
		switch (statusCode)
		{
		case 0:
			mLoadIcon.setVisibility(View.GONE);
			mLoadMsg.setVisibility(View.GONE);
			mLoadView.setVisibility(View.GONE);
			break;
		default:
			mLoadIcon.setVisibility(View.VISIBLE);
			mLoadMsg.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.VISIBLE);
			break;
		}
	}
}

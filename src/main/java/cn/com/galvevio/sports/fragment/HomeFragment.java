/*
 * Home screen with two radio tabs, one for the match list and one for hot news, each shown as a
 * child fragment in R.id.content_frame. A checked tab runs onTabSelect, which hides the previous
 * tab's fragment and shows or creates the new one in one transaction. The starting tab comes from
 * "key_tab" in the arguments or the saved state. A restore sets isDataSetChanged, so
 * notifyDataSetChanged checks that tab again. The guide dot follows SportsUtil.isDisplayAGGuide on
 * creation and on each hidden change.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.TabInfo;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.SportsUtil;

/**
 * 首页, 包含赛程与新闻两个标签页
 */
public class HomeFragment extends BasicFragment {
	private static final String TAG_MATCH = "match";
	private static final String TAG_NEWS = "news";

	private RadioGroup mTabs;

	private FragmentManager mFragmentManager;

	private TabInfo mInfo_Match;
	private TabInfo mInfo_News;
	private TabInfo mLastTabInfo = null;

	private Bundle mArgs;
	private FragmentTransaction mTransaction;
	private int tabSelection = 0;

	private ImageView mAGDotGuide;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mArgs = getArguments();
		// Saved state replaces the arguments. A missing "key_tab" reads as 0, the first tab.
		if (null != savedInstanceState) {
			mArgs = savedInstanceState;
			isDataSetChanged = true;
		}
		if (null != mArgs) {
			tabSelection = mArgs.getInt("key_tab");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("key_tab", tabSelection);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_home, container, false);

		mTabs = (RadioGroup) mViews.findViewById(R.id.rg_tabs);
		mAGDotGuide = (ImageView) mViews.findViewById(R.id.left_btn_dot);
		return mViews;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mFragmentManager = this.getChildFragmentManager();

		mInfo_Match = new TabInfo(getActivity(), TAG_MATCH, MatchListFragment.class, null);
		mInfo_News = new TabInfo(getActivity(), TAG_NEWS, NewsHotFragment.class, null);

		// Every child of mTabs is cast to RadioButton, and tabSelection must be a valid child
		// index.
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			((RadioButton) mTabs.getChildAt(i)).setOnCheckedChangeListener(mOnCheckedChangeListener);
		}
		((RadioButton) mTabs.getChildAt(tabSelection)).toggle();

		ShowLeftDot();
	}
	
	@Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ShowLeftDot();
    }

    private void ShowLeftDot() {
        if(SportsUtil.isDisplayAGGuide(getActivity())){
            mAGDotGuide.setVisibility(View.VISIBLE);
        }else{
            mAGDotGuide.setVisibility(View.GONE);
        }
    }
	
	@Override
	public void notifyDataSetChanged() {
		if (isDataSetChanged) {
			((RadioButton) mTabs.getChildAt(tabSelection)).toggle();
			isDataSetChanged = false;
		}
	}

	private void onTabSelect(final TabInfo tab) {
		mTransaction = mFragmentManager.beginTransaction();
		onTabUnselected(mLastTabInfo, mTransaction);
		mLastTabInfo = tab;
		// The lookup by tag reuses a fragment that the child FragmentManager restored after
		// recreation, instead of adding a second copy.
		if (tab.fragment == null) {
			tab.fragment = (BasicFragment) mFragmentManager.findFragmentByTag(tab.title);
		}
		if (tab.fragment == null) {
			tab.fragment = (BasicFragment) Fragment.instantiate(tab.activity, tab.fragmentClass.getName(), tab.arguments);
			mTransaction.add(R.id.content_frame, tab.fragment, tab.title);
		} else {
			((BasicFragment) tab.fragment).notifyDataSetChanged();
			mTransaction.show(tab.fragment);
		}
		// Allows the commit even after state has been saved, but the change can be lost if that
		// state is restored.
		mTransaction.commitAllowingStateLoss();
	}

	private void onTabUnselected(TabInfo tab, FragmentTransaction ft) {
		if (tab != null && tab.fragment != null) {
			ft.hide(tab.fragment);
		}
	}

	CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Both the newly checked and the unchecked button report here, so only the checked one
			// switches the tab.
			if (isChecked) {
				final int checkedId = buttonView.getId();
				switch (checkedId) {
				/** 全部赛程*/
				case R.id.rb_tab1:
					((MainActivity) getActivity()).setHomeSelected(0);
					onTabSelect(mInfo_Match);
					LogModel.getInstance(getActivity()).addEvent("HomeView");
					break;
				case R.id.rb_tab2:
					((MainActivity) getActivity()).setHomeSelected(1);
					onTabSelect(mInfo_News);
					LogModel.getInstance(getActivity()).addEvent("Home_News");
					break;
				default:
					break;
				}
			}
		}
	};
}

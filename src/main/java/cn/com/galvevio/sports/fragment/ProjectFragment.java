/*
 * Hosts three tabs (matches, news and data) for one project id, each backed by a child fragment
 * placed in R.id.content_frame and tagged with its tab title. onCreate reads the id, name, type,
 * ad text and starting tab from the arguments or the saved state. onActivityCreated builds the
 * TabInfos, takes back and hides child fragments that already exist under those tags, and fills
 * each tab's argument bundle. It then checks the starting radio button, and the check listener
 * drives onTabSelect. Selecting a tab hides the last one, then either creates and adds the
 * fragment or feeds it new arguments, reloads it and shows it; mLastTabInfo tracks the visible
 * tab.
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
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.TabInfo;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.SportsUtil;

public class ProjectFragment  extends BasicFragment {
	private Bundle mArgs;
	private String id;
	private  String name, type, ad;
	private RadioGroup mTabs;
	private TextView mTitleView, mAdTitleView;
	private ImageView mAGDotGuide;
	private TabInfo mInfo_Match;
	private TabInfo mInfo_News;
	private TabInfo mInfo_Data;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;
	private TabInfo mLastTabInfo = null;
	/**
	 * Index of the radio button checked at start and on notifyDataSetChanged. It is only read from
	 * the bundle; tab clicks do not change it, so saved state keeps the starting tab.
	 */
	private int tabSelection = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mArgs = getArguments();
		if (savedInstanceState != null) {
			mArgs = savedInstanceState;
			isDataSetChanged = true;
		}
		if (mArgs != null) {
			id = mArgs.getString("key_id");
			name = mArgs.getString("key_name");
			type = mArgs.getString("key_type");
			ad = mArgs.getString("key_url");
			tabSelection = mArgs.getInt("key_tab");
		}
		super.onCreate(savedInstanceState);
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putString("key_id", id);
		outState.putString("key_name", name);
		outState.putString("key_type", type);
		outState.putInt("key_tab", tabSelection);
		super.onSaveInstanceState(outState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent.
		mViews = inflater.inflate(R.layout.fragment_project, null);
		mTitleView = (TextView) mViews.findViewById(R.id.tv_title);
		mAdTitleView = (TextView) mViews.findViewById(R.id.tv_ad);
		mTabs = (RadioGroup) mViews.findViewById(R.id.rg_tabs);
		mAGDotGuide = (ImageView) mViews.findViewById(R.id.left_btn_dot);
		return mViews;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTitleView.setText(name);
		mAdTitleView.setText(ad);
		mFragmentManager = getChildFragmentManager();
		mInfo_Match = new TabInfo(getActivity(), "match", MatchListFragment.class, null);
		mInfo_News =  new TabInfo(getActivity(), "news", NewsListFragment.class, null);
		mInfo_Data =  new TabInfo(getActivity(), "data", ProjectDataFragment.class, null);
		// After re-creation, the child manager may still hold the tab fragments; each is linked
		// back to its TabInfo and hidden in one transaction, so only the selected tab will show.
		FragmentTransaction restoreTransaction = mFragmentManager.beginTransaction();
		restoreTabFragment(mInfo_Match, restoreTransaction);
		restoreTabFragment(mInfo_News, restoreTransaction);
		restoreTabFragment(mInfo_Data, restoreTransaction);
		restoreTransaction.commitAllowingStateLoss();
		// Bundles are filled after restoring and before the first check, because onTabSelect
		// passes them to the fragments.
		initTabInfo();
		for (int i = 0; i < mTabs.getChildCount(); ++i) {
			((RadioButton) mTabs.getChildAt(i)).setOnCheckedChangeListener(mOnCheckedChangeListener);
		}
		// Clearing first makes the toggle fire the listener even if that button was already
		// checked; getChildAt assumes the group's children are the radio buttons in tab order.
		mTabs.clearCheck();
		((RadioButton) mTabs.getChildAt(tabSelection)).toggle();
		// Run here and on every hidden-state change, so the dot follows
		// SportsUtil.isDisplayAGGuide each time the fragment is shown.
		ShowLeftDot();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		ShowLeftDot();
	}
	
	private void ShowLeftDot(){
		if(SportsUtil.isDisplayAGGuide(getActivity())){
			mAGDotGuide.setVisibility(View.VISIBLE);
		}else{
			mAGDotGuide.setVisibility(View.GONE);
		}
	}
	private void restoreTabFragment(TabInfo tab, FragmentTransaction ft) {
		// The tab title is the tag used when the fragment is added in onTabSelect.
		Fragment restored = mFragmentManager.findFragmentByTag(tab.title);
		if (restored != null) {
			tab.fragment = (BasicFragment) restored;
			ft.hide(restored);
		}
	}

	private void initTabInfo() {
		mInfo_Match.arguments = getMatchBundle();
		mInfo_News.arguments = getNewsBundle();
		mInfo_Data.arguments = getDataBundle();
	}

	public void notifyDataSetChanged() {
		// Runs only after onCreate received saved state; it refreshes the titles and bundles and
		// re-selects the starting tab, which reloads that tab's fragment.
		if (isDataSetChanged) {
			isDataSetChanged = false;
			mTitleView.setText(name);
			mAdTitleView.setText(ad);
			initTabInfo();
			mTabs.clearCheck();
			((RadioButton) mTabs.getChildAt(tabSelection)).toggle();
		}
	}
	
	private Bundle getMatchBundle() {
		Bundle args = new Bundle();
		args.putString("key_type", "typeMatches");
		args.putString("key_parentId", id);
		return args;
	}
	
	private Bundle getNewsBundle() {
		Bundle args = new Bundle();
		// In NewsListFragment this gives team_id "" and league_type equal to the project id, with
		// match_id left null, so ads are enabled and the shorter getNews call is used.
		args.putStringArray("key_id", new String[]{"", id});
		return args;
	}
	
	private Bundle getDataBundle() {
		Bundle args = new Bundle();
		args.putString("key_id", id);
		args.putString("key_type", type);
		return args;
	}
	
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking the previous button also calls this, so only the newly checked button
			// selects a tab and logs its event.
			if (isChecked) {
				int checkedId = buttonView.getId();
				switch (checkedId) {
				case R.id.rb_tab1:
					onTabSelect(mInfo_Match);
					LogModel.getInstance(getActivity()).addEvent("Sportinfo_match");
					break;
				case R.id.rb_tab2:
					onTabSelect(mInfo_News);
					LogModel.getInstance(getActivity()).addEvent("Sportinfo_news");
					break;
				case R.id.rb_tab3:
					onTabSelect(mInfo_Data);
					LogModel.getInstance(getActivity()).addEvent("Sportinfo_data");
					break;
				}
			}
		}

	};

	private void onTabSelect(TabInfo tab) {
		mTransaction = mFragmentManager.beginTransaction();
		// On the first selection mLastTabInfo is null and nothing is hidden.
		onTabUnselected(mLastTabInfo, mTransaction);
		mLastTabInfo = tab;
		if (tab.fragment == null) {
			// Created once with its bundle and added under the tab title, so restoreTabFragment
			// can find it later.
			tab.fragment = (BasicFragment) Fragment.instantiate(
					tab.activity, tab.fragmentClass.getName(), tab.arguments);
			mTransaction
				.add(R.id.content_frame, tab.fragment, tab.title);
		} else {
			// The bundle is passed as saved state; for NewsListFragment this non-null bundle
			// re-reads the ids and sets isDataSetChanged, so the following notifyDataSetChanged
			// reloads its list.
			tab.fragment.onCreate(tab.arguments);
			((BasicFragment) tab.fragment).notifyDataSetChanged();
			mTransaction.show(tab.fragment);
		}
		// Allows state loss, so a tab switch after the state is saved does not throw.
		mTransaction.commitAllowingStateLoss();
	}

	private void onTabUnselected(TabInfo tab, FragmentTransaction ft) {
		if (tab != null && tab.fragment != null) {
			ft.hide(tab.fragment);
		}
	}

}

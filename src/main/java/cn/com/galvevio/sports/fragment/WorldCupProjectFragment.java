/*
 * Hosts four child screens behind a radio-group tab bar and switches between them by hiding the
 * last shown child and showing or adding the new one in a single child-fragment transaction. The
 * selected index tabSelection is read from the arguments or saved state in onCreate, clamped to
 * 0..3, saved again in onSaveInstanceState, and applied in onActivityCreated by toggling the
 * matching radio button. That toggle fires the checked-change listener, which records the index,
 * maps the button id to its TabInfo, and logs an event. The TabInfo objects are built in
 * onActivityCreated, so the listener relies on that step having run first.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.TabInfo;
import cn.com.galvevio.sports.model.LogModel;

import custom.android.util.Config;

public class WorldCupProjectFragment extends BasicFragment {

	/**
	 * Tag for the data tab; together with the other three tags it is handed to a TabInfo, and
	 * onTabSelect uses tab.title as the child fragment tag.
	 */
	private static final String TAG_PROJECT = "project";

	private static final String TAG_MATCH = "match";

	/**
	 * 热点页面
	 */
	private static final String TAG_NEWS = "news";

	/**
	 * 话题页面
	 */
	private static final String TAG_TEAM = "team";

	/**
	 * One TabInfo per tab; each keeps its fragment once created, so returning to a tab shows the
	 * same instance with its state.
	 */
	private TabInfo mInfo_Match, mInfo_Data, mInfo_Community, mInfo_News;

	RadioGroup mTitleTabs;

	Bundle mArgs;

	/**
	 * The tab shown before the current selection, hidden on the next switch; null before the first
	 * selection, so nothing is hidden then.
	 */
	private TabInfo mLastTabInfo = null;

	FragmentManager mFragmentManager;

	@Override
	public void notifyDataSetChanged() {
		// toggle() on a radio button that is already checked does nothing, so clearCheck() first
		// makes the toggle a real change and the listener runs again for the same tab.
		if (isDataSetChanged) {
			mTitleTabs.clearCheck();
			((RadioButton) mTitleTabs.getChildAt(tabSelection)).toggle();
		}
	}

	/**
	 * default tab
	 */
	int tabSelection = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mArgs = getArguments();
		// Saved state, when present, replaces the arguments as the source of the tab index and
		// marks the data as changed.
		if (savedInstanceState != null) {
			mArgs = savedInstanceState;
			isDataSetChanged = true;
		}
		if (mArgs != null) {
			// getInt gives 0 when the key is missing; out-of-range values are clamped to the four
			// buttons, e.g. 7 becomes 3 and -2 becomes 0.
			tabSelection = mArgs.getInt("key_tab");
			if (tabSelection < 0)
				tabSelection = 0;
			if (tabSelection > 3)
				tabSelection = 3;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the same key onCreate reads, so a recreated fragment reopens the last
		// selected tab.
		outState.putInt("key_tab", tabSelection);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_worldcup_project, null);
		mTitleTabs = (RadioGroup) mViews.findViewById(R.id.tabs);

		return mViews;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The child manager nests the tab screens inside this fragment rather than in the
		// activity.
		mFragmentManager = getChildFragmentManager();
		mTitleTabs.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mInfo_Match = new TabInfo(getActivity(), TAG_MATCH, WorldCupListFragment.class, null);
		mInfo_News = new TabInfo(getActivity(), TAG_NEWS, WorldCupNewsListFragment.class, null);
		// The data screen is registered under TAG_PROJECT; button tab3 selects it.
		mInfo_Data = new TabInfo(getActivity(), TAG_PROJECT, WorldCupDataFragment.class, null);
		mInfo_Community = new TabInfo(getActivity(), TAG_TEAM, WorldCupCommunityFragment.class, null);

		((RadioButton) mTitleTabs.getChildAt(tabSelection)).toggle();
	}

	RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// clearCheck() reports -1; the index is kept then so the toggle that follows can
			// restore it, and the switch falls to default.
			if (checkedId != -1)
				tabSelection = group.indexOfChild(group.findViewById(checkedId));
			switch (checkedId) {
			case R.id.tab1:
				onTabSelect(mInfo_Match);
				LogModel.getInstance(getActivity()).addEvent("WorldCupGame");
				break;
			case R.id.tab2:
				onTabSelect(mInfo_News);
				LogModel.getInstance(getActivity()).addEvent("WorldCupNews");
				break;
			case R.id.tab3:
				onTabSelect(mInfo_Data);
				LogModel.getInstance(getActivity()).addEvent("WorldCupInfo");
				break;
			case R.id.tab4:
				onTabSelect(mInfo_Community);
				LogModel.getInstance(getActivity()).addEvent("WorldCupCommunity");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 界面tab选择切换
	 * 
	 * @param tab
	 */
	private void onTabSelect(TabInfo tab) {
		// Hiding the old tab and showing or adding the new one share this transaction, so they
		// apply together.
		androidx.fragment.app.FragmentTransaction mTransaction = mFragmentManager.beginTransaction();

		onTabUnselected(mLastTabInfo, mTransaction);

		// 记录上次选择的Tab
		mLastTabInfo = tab;

		// Created once and added under the tab's title as its tag. Later selections reuse the same
		// instance and keep its state.
		if (tab.fragment == null) {
			// After recreation the child manager may still hold the fragment under its tag;
			// looking it up first avoids adding a second copy.
			tab.fragment = mFragmentManager.findFragmentByTag(tab.title);
		}
		if (tab.fragment == null) {
			tab.fragment = Fragment.instantiate(tab.activity, tab.fragmentClass.getName(), tab.arguments);
			mTransaction.add(R.id.content_frame, tab.fragment, tab.title);
		} else {
			// A reused fragment with arguments gets onCreate rerun with them and is then
			// refreshed; the cast means every tab class with arguments must extend BasicFragment.
			if (tab.arguments != null) {
				tab.fragment.onCreate(tab.arguments);
				((BasicFragment) tab.fragment).notifyDataSetChanged();
				String id = tab.arguments.getString("key_id");
				String name = tab.arguments.getString("key_name");
				String type = tab.arguments.getString("key_type");
				Config.i("type:" + type + " name:" + name + " id:" + id);
			}
			mTransaction.show(tab.fragment);
		}

		// Allows the switch even after state has been saved, at the cost that this change may not
		// survive a restore.
		mTransaction.commitAllowingStateLoss();
	}

	/**
	 * hide the previously selected tab
	 * 
	 * @param tab
	 * @param ft
	 */
	private void onTabUnselected(TabInfo tab, FragmentTransaction ft) {
		if (tab != null && tab.fragment != null) {
			ft.hide(tab.fragment);
		}
	}
}

/*
 * Shows a title, an ad line and four radio tabs, each swapping a child fragment inside
 * content_frame: a match list, AGNewsFragment, and two AGWebFragments that differ only by key_url.
 * onCreate reads the id, name, type and ad from the arguments, or from saved state, and the id
 * feeds the match tab's bundle. onActivityCreated builds the four TabInfo records, attaches the
 * button listeners, clears restored child fragments, then toggles the tabSelection button. That
 * toggle fires the listener into onTabSelect, which hides the previous tab and then adds or shows
 * the chosen one.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.TabInfo;
import cn.com.galvevio.sports.model.LogModel;

import custom.android.util.Config;

@SuppressWarnings("deprecation")
public class AGProjectFragment extends BasicFragment {
	private String id, name,type,ad;
	private Bundle mArgs;
	private TextView mTitleView,mAdTitleView;
	private RadioGroup mTabs;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;
	private TabInfo mInfo_Match,mInfo_News,mInfo_Medal,mInfo_Data;
	private TabInfo mLastTabInfo = null;
	private int tabSelection = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state wins over the arguments. isDataSetChanged is set so that
		// notifyDataSetChanged later re-selects the tab.
		mArgs=getArguments();
		if(null!=savedInstanceState){
			mArgs=savedInstanceState;
			isDataSetChanged=true;
		}
		if(mArgs!=null){
			id = mArgs.getString("key_id");
			name = mArgs.getString("key_name");
			type = mArgs.getString("key_type");
			ad = mArgs.getString("key_url");
			tabSelection = 0;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The keys match those read in onCreate, so the same values come back on restore.
		outState.putString("key_id", id);
		outState.putString("key_name", name);
		outState.putString("key_type", type);
		outState.putString("key_url", ad);
		outState.putInt("key_tab", tabSelection);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_ag_project, null);
		mTitleView = (TextView) mViews.findViewById(R.id.tv_title);
		mAdTitleView = (TextView) mViews.findViewById(R.id.tv_ad);
		mTabs = (RadioGroup) mViews.findViewById(R.id.rg_tabs);
		return mViews;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTitleView.setText(name);
		mAdTitleView.setText(ad);
		mFragmentManager=getChildFragmentManager();
		mInfo_Match=new TabInfo(getActivity(),
				"match", MatchListFragment.class ,getMatchBundle());
		mInfo_News=new TabInfo(getActivity(),
				"news", AGNewsFragment.class,null);
		mInfo_Medal=new TabInfo(getActivity(),
				"medal", AGWebFragment.class,getMedalBundle());
		mInfo_Data=new TabInfo(getActivity(),
				"data", AGWebFragment.class,getDataBundle());
		// The listener goes on each button rather than on the group, and it acts only when a
		// button becomes checked, so unchecking the previous button is ignored.
		for(int i=0;i<mTabs.getChildCount();i++){
			RadioButton rb = (RadioButton) mTabs.getChildAt(i);
			rb.setOnCheckedChangeListener(mOnCheckedChangeListener);
		}
		// After a restore, every child fragment the manager holds is removed, so the tab shown
		// next is the one that onTabSelect adds.
		if(null!=savedInstanceState){
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			for(Fragment f : mFragmentManager.getFragments()){
				ft.remove(f);
			}
			ft.commitAllowingStateLoss();
		}
		// toggle checks the unchecked button and fires its listener, which selects the tab.
		// tabSelection must be a valid child index.
		RadioButton rb = (RadioButton) mTabs.getChildAt(tabSelection);
		rb.toggle();
	}

	@Override
	public void notifyDataSetChanged() {
		// Only acts after a restore. clearCheck comes first because toggle does nothing on a
		// RadioButton that is already checked, and then the listener would not fire.
		if(isDataSetChanged){
			mTabs.clearCheck();	
			RadioButton rb = (RadioButton) mTabs.getChildAt(tabSelection);
			rb.toggle();
		}	
	}
	
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener=
			new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Each tab id selects its TabInfo and records a named event through LogModel.
			if(isChecked){
				int checkedId = buttonView.getId();
				switch (checkedId) {
				case R.id.rb_tab1:
					// 动态绑定
					onTabSelect(mInfo_Match);
					LogModel.getInstance(getActivity()).addEvent("Sportinfo_match");
					break;
				case R.id.rb_tab2:
					onTabSelect(mInfo_News);
					Config.e("tabSelection:"+mInfo_News.fragment.getClass().getName());
					LogModel.getInstance(getActivity()).addEvent("Sportinfo_news");
					break;
				case R.id.rb_tab3:
					onTabSelect(mInfo_Medal);
					LogModel.getInstance(getActivity()).addEvent("Sportinfo_data");
					break;
				case R.id.rb_tab4:
					onTabSelect(mInfo_Data);
					LogModel.getInstance(getActivity()).addEvent("Sportinfo_data");
					break;
				default:
					break;
				}
			}
		}
};
	/**
	 * The match tab receives the type "typeMatches" and this fragment's id as the parent id.
	 */
	private Bundle getMatchBundle(){
		Bundle args  = new Bundle();
		args.putString("key_type", "typeMatches");
		args.putString("key_parentId",id);
		return args;
	}
	
	
	private Bundle getMedalBundle(){
		Bundle args  = new Bundle();
		args.putString("key_url", "http://sports1.sina.cn/asiangames/appmedal?vt=4");
		return args;
	}
	
	protected Bundle getDataBundle(){
		Bundle args  = new Bundle();
		args.putString("key_url", "http://sports1.sina.cn/asiangames/appschedule?vt=4");
		return args;
	}
	
	/**
	 * Uses one transaction: hide the last tab, then add or show the new one. On first use the
	 * fragment is instantiated with the tab's arguments and added with the title as its tag. Later
	 * uses call onCreate with the arguments and notifyDataSetChanged before show.
	 * commitAllowingStateLoss avoids an exception when the commit comes after state is saved.
	 */
	private void onTabSelect(TabInfo tab) {

		mTransaction = mFragmentManager.beginTransaction();
		onTabUnselected(mLastTabInfo, mTransaction);
		mLastTabInfo=tab;
		if (tab.fragment == null) {
			tab.fragment = (BasicFragment) Fragment.instantiate(tab.activity,tab.fragmentClass.getName(), tab.arguments);
			mTransaction.add(R.id.content_frame, tab.fragment, tab.title);
		} else {
			tab.fragment.onCreate(tab.arguments);
			((BasicFragment) tab.fragment).notifyDataSetChanged();
			mTransaction.show(tab.fragment);
		}
		mTransaction.commitAllowingStateLoss();
	}

	/**
	 * mLastTabInfo is null on the first selection, so both null checks are needed.
	 */
	private void onTabUnselected(TabInfo tab, FragmentTransaction ft) {
		if (tab != null) {
			if (tab.fragment != null) {
				ft.hide(tab.fragment);
			}
		}
	}
}

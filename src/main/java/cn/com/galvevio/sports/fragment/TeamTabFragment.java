/*
 * Hosts a tabbed pager whose titles come from the team_tab string array. Position 0 is a
 * MyTeamFragment and every other position a TeamRankFragment. Page selection reaches
 * onPageChangeListener through the tab strip, and it shows and enables the add-team bar only on
 * the first page. Tapping that bar opens team management and logs an event. onCreateView builds
 * the views, and onActivityCreated attaches the click listener afterwards.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.BaseFragmentStatePagerAdapter;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;

public class TeamTabFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout mTeamAddLayout;
	private PagerSlidingTabStrip mTabs;
	private cn.com.galvevio.sports.widget.ViewPager mViewPager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_team_tab, container,
				false);
		
		mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
		// Tabs stretch to fill the strip's width.
		mTabs.setShouldExpand(true);
		mTabs.setOnPageChangeListener(onPageChangeListener);

		mViewPager = (cn.com.galvevio.sports.widget.ViewPager) view.findViewById(R.id.pager_view);
		
		// 5 dp converted to pixels for the current display, e.g. 10 px at density 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
						.getDisplayMetrics());
		mViewPager.setPageMargin(pageMargin);
		// Keeps two pages on each side of the current one alive instead of recreating them.
		mViewPager.setOffscreenPageLimit(2);
		// Uses the child fragment manager, so the page fragments belong to this fragment.
		mViewPager.setAdapter(new TeamTabPagerAdapter(getChildFragmentManager(),
				getResources().getStringArray(R.array.team_tab)));
		mTabs.setViewPager(mViewPager);

		mTeamAddLayout = (LinearLayout) view.findViewById(R.id.ll_team_add);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTeamAddLayout.setOnClickListener(this);
	}
	
	private class TeamTabPagerAdapter extends BaseFragmentStatePagerAdapter {

		public TeamTabPagerAdapter(FragmentManager fm, String[] titles) {
			super(fm, titles);
		}

		@Override
		protected Fragment getItemFragment(int position) {
			Fragment fragment;
			// Only index 0 gets MyTeamFragment; any other index gets a new TeamRankFragment.
			if(position == 0){
				fragment = new MyTeamFragment(); 
			}else{
				fragment = new TeamRankFragment(); 
			}
			return fragment;
		}
	}
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			if(position==0){
				mTeamAddLayout.setVisibility(View.VISIBLE);
				mTeamAddLayout.setEnabled(true);
			}else{
				// INVISIBLE keeps the bar's layout space, and disabling it blocks clicks while
				// hidden.
				mTeamAddLayout.setVisibility(View.INVISIBLE);
				mTeamAddLayout.setEnabled(false);
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {		
		}
	}; 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_team_add:
			// Opens team management with arguments built from true, then records the
			// "team_subbutton" event.
			JumpUtil.teamManager(getActivity(), "球队管理", DataBundleUtils.getTeamManagerArgs(true));
			LogModel.getInstance().addEvent("team_subbutton");
			break;

		default:
			break;
		}
	}
}

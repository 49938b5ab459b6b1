/*
 * Feeds a ViewPager one fragment per tab from the list given to setData, choosing the fragment
 * class and its arguments from the tab type. Because getItemPosition returns POSITION_NONE, the
 * pager treats every current page as removed after setData calls notifyDataSetChanged.
 */
package cn.com.galvevio.sports.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.galvevio.sports.fragment.AGNewsListFragment;
import cn.com.galvevio.sports.fragment.NewsListFragment;
import cn.com.galvevio.sports.fragment.VideoCollectFragment;
import cn.com.galvevio.sports.parser.AGNewsTabParser;

import java.util.List;

/**
 * One page per tab. Tab types 0..3 choose the fragment, and any other type yields an empty fragment.
 */
public class AGNewsTabAdapter extends FragmentPagerAdapter {

	private List<AGNewsTabParser.Tab> mList;

	public AGNewsTabAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Replaces the tab list and refreshes; a null list shows no pages.
	 */
	public void setData(List<AGNewsTabParser.Tab> list){
		mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// Positions run only from 0 to getCount()-1, so mList is set by the time this is called.
		AGNewsTabParser.Tab data = mList.get(position);
		Fragment mFragment = null;
		switch (data.getType()){
			case 0:
				mFragment = new AGNewsListFragment();
				break;
			case 1:
				mFragment = new NewsListFragment();
				Bundle bundle = new Bundle();
				// The list fragment reads an id array under "key_id" whose first slot is empty and
				// whose second holds this tab's fixed id.
				String[] id = new String[]{"", "asia_gold"};
				bundle.putStringArray("key_id", id);
				mFragment.setArguments(bundle);
				break;
			case 2:
				mFragment = new VideoCollectFragment();
				Bundle bundle1 = new Bundle();
				// The tab's own URL is passed as a one-element array under "key_url".
				String[] url = new String[]{data.getUrl()};
				bundle1.putStringArray("key_url", url);
				mFragment.setArguments(bundle1);
				break;
			case 3:
				mFragment = new NewsListFragment();
				Bundle bundle2 = new Bundle();
				String[] id1 = new String[]{"", "asia_china"};
				bundle2.putStringArray("key_id", id1);
				mFragment.setArguments(bundle2);
				break;
			default:
				mFragment = new Fragment();
				break;
		}
		return mFragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// A null list, before setData, gives zero pages.
		return mList == null ? 0 : mList.size();
	}
}

/*
 * Lets a ViewPager show a fixed list of MyGridView pages, each page being the grid view itself.
 * instantiateItem attaches the list entry at the position, and destroyItem detaches it, so page
 * views are reused rather than rebuilt.
 */
package com.lorlator.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GridViewPagerAdapter extends PagerAdapter{

	private List<MyGridView> mLists;

	public GridViewPagerAdapter(List<MyGridView> lists) {
		mLists = lists;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object returned by instantiateItem is the page view, so matching by identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A view can have only one parent, so the grid is first removed from any earlier
		// container; without this, addView throws IllegalStateException.
		if (mLists.get(position).getParent() != null) {
			((ViewGroup) mLists.get(position).getParent()).removeView(mLists
					.get(position));
		}
		((ViewPager) container).addView(mLists.get(position));
		return mLists.get(position);
	}
}

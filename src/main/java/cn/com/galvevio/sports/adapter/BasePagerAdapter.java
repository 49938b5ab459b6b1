/*
 * Holds views added one by one and shows each as a ViewPager page. A view is put into the
 * container when the pager instantiates its page and removed when the page is destroyed, and the
 * view object itself serves as the page key.
 */
package cn.com.galvevio.sports.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over views handed in ready-made: page i is the i-th view added.
 */
public class BasePagerAdapter extends PagerAdapter {

    private final List<View> mViews = new ArrayList<>();

    /**
     * add does not call notifyDataSetChanged. A view added after the pager is showing only appears
     * once the caller notifies.
     */
    public void add(View view) {
        mViews.add(view);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Pages over a view list the caller owns. Each view is detached from any old parent before being
 * added, so it is never in two containers. getItemPosition answers POSITION_NONE, so every
 * notifyDataSetChanged rebuilds all pages.
 */
package cn.com.galvevio.sports.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The focus pager of the older hot list over the page views it is given (the list is kept, not copied). */
public class SlideImageAdapter extends PagerAdapter {

    private final List<View> mViews;

    public SlideImageAdapter(List<View> views) {
        mViews = views;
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
        // Re-adding a view that is still attached after a rebuild would throw, since a view can
        // have only one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt when the focus list changes, so every page is looked up again. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

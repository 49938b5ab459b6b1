/*
 * Shows one page per view in the view list it was given, and the page count comes from that list
 * alone. setMatchList swaps the match list and redraws. Views are detached from any old parent
 * before being added, and getItemPosition always answers POSITION_NONE, so each notify recreates
 * every page.
 */
package cn.com.galvevio.sports.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.galvevio.sports.parser.MatchItem;

import java.util.List;

/**
 * The pages of the World Cup match list: one ready view per match, in the order of the matches.
 * The lists are the page's own, so what it adds to them shows at the next notifyDataSetChanged.
 */
public class WorldCupListPagerAdapter extends PagerAdapter {
    private final List<View> mViewList;
    private List<MatchItem> mMatchList;

    public WorldCupListPagerAdapter(List<View> viewList, List<MatchItem> matchList) {
        mViewList = viewList;
        mMatchList = matchList;
    }

    /** The matches the pages show (null when the page emptied its lists): the pages are drawn again. */
    public void setMatchList(List<MatchItem> matchList) {
        mMatchList = matchList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view kept across a redraw may still sit in the old container, and adding it again
        // while attached would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

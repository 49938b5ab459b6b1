/*
 * Supplies three feed tabs to a pager (hot, recent reply, newly posted), along with their titles
 * and their selected and unselected icons for a tab strip. getItem creates each page fragment on
 * first request and caches it by position through putFragment. Later lookups, refreshFeedFragments
 * and notifyPageSelected all reach those same instances. The count is fixed at three, and any
 * other position gets no fragment.
 */
package cn.com.galvevio.sports.park.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.park.feed.BaseParkFeedFragment;
import cn.com.galvevio.sports.park.feed.ParkHotFragment;
import cn.com.galvevio.sports.park.feed.ParkNewFragment;
import cn.com.galvevio.sports.park.feed.ParkRecentReplyFragment;
import cn.com.galvevio.sports.widget.tabstrip.PagerSlidingTabStrip;

import com.base.adapter.MyFragmentStatePagerAdapter;

import com.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkPagerAdapter extends MyFragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

    /**
     * Indexed by pager position and shared with subclasses; a slot stays null, or is absent, until
     * getItem fills it.
     */
    protected List<Fragment> fragments = new ArrayList<>();

    /**
     * Calls onRefresh on each cached page that is a BaseParkFeedFragment; pages not yet created
     * are null, fail the instanceof test and are skipped.
     */
    void refreshFeedFragments() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseParkFeedFragment) {
                ((BaseParkFeedFragment) fragment).onRefresh();
            }
        }
    }

    @Override
    public int getIndicatorOffset(int tabPos) {
        // Every tab gets the same 20dp offset, converted to pixels with the application context.
        return DensityUtils.dip2px(SportsApp.getAppContext(), 20.0F);

    }

    public ParkPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returning the cached instance makes repeated calls for one position yield the same
        // fragment.
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        if (position == 0) {
            ParkHotFragment hotFragment = new ParkHotFragment();
            putFragment(position, hotFragment);
            return hotFragment;
        } else if (position == 1) {
            ParkRecentReplyFragment recentReplyFragment = new ParkRecentReplyFragment();
            putFragment(position, recentReplyFragment);
            return recentReplyFragment;
        } else if (position == 2) {
            ParkNewFragment newFragment = new ParkNewFragment();
            putFragment(position, newFragment);
            return newFragment;
        }
        // Positions outside 0 to 2 return null and cache nothing.
        return null;
    }

    protected void putFragment(int position, Fragment fragment) {
        // Pads with nulls so that set() is in range; putting position 2 into an empty list adds
        // three nulls, then replaces index 2.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
    }

    @Override
    public int getCount() {
        return 3;
    }

    void notifyPageSelected(int position) {
        // The size check skips pages that were never created; the selected feed page is scrolled
        // back to its top.
        if (fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof BaseParkFeedFragment) {
                ((BaseParkFeedFragment) fragment).scrollToTop();
            }
        }
    }

    @Override
    public int getPageIconResId(int position, boolean selected) {
        if (position == 0) {
            return selected ? R.drawable.ic_hot_pressed : R.drawable.ic_hot;
        } else if (position == 1) {
            return selected ? R.drawable.ic_park_recent_reply_pressed : R.drawable.ic_park_recent_reply;
        }
        // Every position other than 0 or 1, including 2, gets the "new" icons; getPageTitle falls
        // through the same way.
        return selected ? R.drawable.ic_new_pressed : R.drawable.ic_new;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "热门";
        } else if (position == 1) {
            return "最新回复";
        }
        return "最新发布";
    }
}

/*
 * Wraps FragmentStatePagerAdapter so that the title array fixes both the page count and the tab
 * labels, while getItem simply forwards to the subclass's getItemFragment.
 */
package cn.com.galvevio.sports.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A tab pager with one page per title: the titles give the count and the page titles, and
 * subclasses make the page of each position in getItemFragment.
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        // A null title array becomes an empty one, so the pager shows no pages instead of failing
        // on length.
        this.titles = titles != null ? titles : new String[0];
    }

    protected abstract Fragment getItemFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return getItemFragment(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

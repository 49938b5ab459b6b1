/*
 * Backs a fragment pager with a list of MatchItem.TabInfo. From each entry it supplies the page
 * count, title, badge text, badge margin, red-point flag and a type lookup by name. Subclasses
 * create the fragments through getItemFragment.
 */
package com.lorlator.widget.redpoint;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.adapter.MyFragmentStatePagerAdapter;
import com.lorlator.bean.MatchItem;

import java.util.ArrayList;
import java.util.List;

public abstract class RedPointNumPagerAdapter extends MyFragmentStatePagerAdapter {

    /**
     * The second constructor stores the caller's list itself, not a copy, so later changes to that
     * list are seen here.
     */
    protected List<MatchItem.TabInfo> mInfo = new ArrayList<>();

    public RedPointNumPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public RedPointNumPagerAdapter(FragmentManager fm, List<MatchItem.TabInfo> data) {
        super(fm);
        mInfo = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mInfo != null && !mInfo.isEmpty() ? mInfo.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be inside the list; only a null or empty list falls back to an empty
        // title.
        return mInfo != null && !mInfo.isEmpty() ? mInfo.get(position).name : "";
    }

    public CharSequence getPageNum(int position) {
        // An entry whose num is null or empty gives "", so callers never receive null.
        return mInfo != null && !mInfo.isEmpty() ? TextUtils.isEmpty(mInfo.get(position).num) ? "" : mInfo.get(position).num : "";
    }

    public int getBadgeMargin(int position) {
        return mInfo != null && !mInfo.isEmpty() ? mInfo.get(position).badgeMargin : 0;
    }

    public boolean isRedPoint(int position) {
        // With no entries, no position reports a red point.
        return mInfo != null && !mInfo.isEmpty() ? mInfo.get(position).isRed : false;
    }

    @Override
    public Fragment getItem(int position) {
        // Forwards to the abstract getItemFragment.
        return getItemFragment(position);
    }

    protected abstract Fragment getItemFragment(int position);

    /**
     * Walks the entries in order, skipping null ones and ones without a name. The first entry
     * whose name equals the argument gives its type, so with tabs "A" of type 3 and "A" of type 5,
     * "A" returns 3.
     */
    public int getTabType(String name){
        if(TextUtils.isEmpty(name))return -1000;
        for(MatchItem.TabInfo tabInfo : mInfo){
            if(tabInfo != null && !TextUtils.isEmpty(tabInfo.name)){
                if(tabInfo.name.equals(name)){
                    return tabInfo.type;
                }
            }
        }
        // -1000 is returned when no name matches and, through the check at the top, when the name
        // is empty.
        return -1000;
    }
}

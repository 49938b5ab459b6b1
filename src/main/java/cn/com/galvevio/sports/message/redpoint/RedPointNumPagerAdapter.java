/*
 * Fragment pager adapter whose pages and tab decorations come from tabList. Each tab's name is the
 * page title, subtitle the tab text, height the badge number and fullWidth whether the badge
 * shows. Subclasses supply each page's fragment through createFragment. The accessors return 0, ""
 * or false while tabList is null or empty, but otherwise need a position inside the list.
 */
package cn.com.galvevio.sports.message.redpoint;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.parser.MatchItem;

import com.base.adapter.MyFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RedPointNumPagerAdapter extends MyFragmentStatePagerAdapter {

    protected List<MatchItem.TabInfo> tabList = new ArrayList<>();

    public RedPointNumPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public int getRedPointNum(int position) {
        return (tabList == null || tabList.isEmpty()) ? 0 : tabList.get(position).height;
    }

    public CharSequence getTabText(int position) {
        return (tabList == null || tabList.isEmpty()) ? "" : TextUtils.isEmpty(tabList.get(position).subtitle) ? "" : tabList.get(position).subtitle;
    }

    public boolean isRedPointShown(int position) {
        return (tabList == null || tabList.isEmpty()) ? false : tabList.get(position).fullWidth;
    }

    @Override
    public int getCount() {
        return (tabList == null || tabList.isEmpty()) ? 0 : tabList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    protected abstract Fragment createFragment(int position);

    public CharSequence getPageTitle(int position) {
        return (tabList == null || tabList.isEmpty()) ? "" : tabList.get(position).name;
    }

    /**
     * Returns the matching tab's liveType, not its list position; a blank name or no match gives
     * -1000, and null or unnamed tabs are skipped.
     */
    public int indexOfTab(String mCurrentTabName) {
        if (TextUtils.isEmpty(mCurrentTabName)) return
                -1000;
        for (MatchItem.TabInfo tab : tabList) {
            if (tab == null || TextUtils.isEmpty(tab.name)) continue;
            if (tab.name.equals(mCurrentTabName)) return tab.liveType;
        }
        return -1000;
    }
}

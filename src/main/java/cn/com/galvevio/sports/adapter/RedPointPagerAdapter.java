/*
 * Fragment pager whose page count, titles and badge numbers all come from the TabInfo list given
 * at construction. Creating the fragment for a position is left to the subclass through
 * getItemFragment.
 */
package cn.com.galvevio.sports.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.sina.sports.community.utlis.TabInfo;

import java.util.List;

public abstract class RedPointPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so getCount and the title lookups reflect later changes to this list.
     */
    private List<TabInfo> mInfo;

    public RedPointPagerAdapter(FragmentManager fm, List<TabInfo> info) {
        super(fm);
        this.mInfo = info;
    }

    @Override
    public Fragment getItem(int position) {
        return getItemFragment(position);
    }

    @Override
    public int getCount() {
        return mInfo.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mInfo.get(position).title;
    }

    /**
     * Returns "" when the tab's num is null or empty, otherwise num itself; for example, a num of
     * "3" gives "3".
     */
    public CharSequence getPageNum(int position){
    	return TextUtils.isEmpty(mInfo.get(position).num)?"":mInfo.get(position).num;
    }
    
    /**
     * 获取对应位置的fragment对象
     */
    protected abstract Fragment getItemFragment(int position);
}

/*
 * Adds no behaviour to MyFragmentStatePagerAdapter. Subclasses supply pages and titles as usual,
 * and the adapter's type is all that sets it apart.
 */
package cn.com.galvevio.sports.message.redpoint;

import androidx.fragment.app.FragmentManager;
import com.base.adapter.MyFragmentStatePagerAdapter;

/**
 * Pager adapter whose tabs in the tab strip are red-point tabs: the strip puts each tab in the
 * red-point groups of the message type that its title names.
 */
public abstract class RedPointPagerAdapter extends MyFragmentStatePagerAdapter {

    public RedPointPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

/*
 * Shows the fragment_cheer_explain layout as a tab page; both tab-observer callbacks are empty, so
 * it reacts to neither tab names nor selection.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

public class CheerExplainFragment extends BaseFragmentHasFooter implements PagerSlidingTabStrip.PagerSelectedObserver {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This class never calls onCreatePageLoadView, so its lazy-load gate stays closed unless
        // other code sets mViewIsPrepared.
        return inflater.inflate(R.layout.fragment_cheer_explain, container, false);
    }

    @Override
    public void setTabName(String name) {

    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object clickedView, int position, String tabName) {

    }
}

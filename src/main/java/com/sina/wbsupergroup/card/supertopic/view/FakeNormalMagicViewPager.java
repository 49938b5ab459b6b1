/*
 * A ProfileViewPager whose own tab area is inflated but kept hidden, and which never adds header
 * views. Tab visibility requests go to an external placeholder view supplied through setFakeTab
 * instead.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.foundation.R;

/**
 * 虚拟的插话页
 */
public class FakeNormalMagicViewPager extends ProfileViewPager {
    private View fakeTab;
    private View mTabsContainer;

    public FakeNormalMagicViewPager(Context context) {
        super(context);
    }

    public FakeNormalMagicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTabHeight() {
        // 隐藏了 mTabsContainer，这里做特殊处理
        if (mTabsContainer.getVisibility() == View.GONE) {
            // A hidden tab area takes no height, so the base class lays out pages as if there were
            // no tabs.
            return 0;
        } else {
            return super.getTabHeight();
        }
    }

    @Override
    protected void initTabsArea(LinearLayout parent) {
        ViewGroup tabContianer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sg_foundation_supergroup_header_layout, null);
        mTabsContainer = tabContianer;
        // The container starts GONE, so getTabHeight reports 0 from the start.
        mTabsContainer.setVisibility(View.GONE);
        this.setTabsArea(tabContianer);
    }

    @Override
    public void addHeaderView(View headerView) {
        // 虚拟tab页，不添加header
    }

    /**
     * 占位虚拟tab
     *
     * @param fakeTab
     */
    public void setFakeTab(View fakeTab) {
        this.fakeTab = fakeTab;
    }

    @Override
    public void showTab(boolean show) {
        // Without a fake tab set, showTab does nothing.
        if (fakeTab != null) {
            fakeTab.setVisibility(show ? VISIBLE : GONE);
        }
    }
}

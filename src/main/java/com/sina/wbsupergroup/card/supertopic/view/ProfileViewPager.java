/*
 * Adds to the magic-header pager a tab strip area that starts hidden and takes no height until
 * showTab(true) is called. initTabsArea inflates the header layout at a fixed height from
 * resources, then hands the container and its tab strip to the base class. getTabHeight reports 0
 * while the container is gone, so header measurement leaves it out.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.card.sdk.view.PageSlidingTabStrip;
import com.sina.wbsupergroup.card.supertopic.magicheader.MagicHeaderViewPager;
import com.sina.wbsupergroup.foundation.R;

public class ProfileViewPager extends MagicHeaderViewPager {

    private View mTabsContainer;


    public ProfileViewPager(Context context) {
        super(context);
    }

    public ProfileViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Relies on initTabsArea having already set mTabsContainer.
     */
    @Override
    protected int getTabHeight() {
        if (mTabsContainer.getVisibility() == GONE) {
            return 0;
        }
        return super.getTabHeight();
    }

    @Override
    protected void initTabsArea(LinearLayout tabsLayout) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        ViewGroup headerParent = (ViewGroup) inflater.inflate(R.layout.sg_foundation_supergroup_header_layout, null);
        mTabsContainer = headerParent;
        mTabsContainer.setVisibility(GONE);
        int tabContainerHeight = getContext().getResources().getDimensionPixelOffset(R.dimen
                .profile_tab_container_height);
        tabsLayout.addView(headerParent,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                tabContainerHeight));

        PageSlidingTabStrip tabs = (PageSlidingTabStrip) headerParent.findViewById(R.id.tab_strip);

        setTabsArea(headerParent);
        setPagerSlidingTabStrip(tabs);
    }

    /**
     * Re-measures the custom header after the visibility change so that the new getTabHeight value
     * takes effect.
     */
    public void showTab(boolean visible){
        mTabsContainer.setVisibility(visible?VISIBLE:GONE);
        reMeasureCustomHeader();
    }
}

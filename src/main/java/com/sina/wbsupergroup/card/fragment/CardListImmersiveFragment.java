/*
 * Sets up an immersive root fragment as a bare card list. It has no header, zero cover height, no
 * loading cover and no title bar, and its view pager and tab bar are inflated from view stubs. The
 * channel-view arguments take their API path from the head model, and refresh scrolls the
 * currently shown child list to the top before reloading it.
 */
package com.sina.wbsupergroup.card.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.card.supertopic.ChannelViewArgsBuilder;
import com.sina.wbsupergroup.card.supertopic.ImmersiveCardListFragment;
import com.sina.wbsupergroup.card.supertopic.ImmersiveChannelContract;
import com.sina.wbsupergroup.card.supertopic.ImmersiveRootFragment;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.card.supertopic.view.CardListSlideTabLayout;
import com.sina.wbsupergroup.card.supertopic.view.FakeNormalMagicViewPager;
import com.sina.wbsupergroup.card.supertopic.view.ProfileViewPager;
import com.sina.wbsupergroup.expose.biz.group.CommonSubFragment;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class CardListImmersiveFragment extends ImmersiveRootFragment implements CommonSubFragment {

    @Override
    protected int calculateCoverHeight() {
        return 0;
    }

    @Override
    protected boolean needHeader() {
        return false;
    }


    @Override
    protected void initVPAndTab(View v) {
        // The stub's layout must be set before inflate. Inflating replaces the stub in the
        // hierarchy, so this can run only once per view.
        ViewStub viewPagerStub = (ViewStub) v.findViewById(R.id.profile_pager_stub);
        viewPagerStub.setLayoutResource(R.layout.normal_view_pager_stub);
        profileViewPager = (ProfileViewPager) viewPagerStub.inflate();
        ViewStub fakeTabStub = (ViewStub) v.findViewById(R.id.channel_tab);
        // The inflated pager is cast to FakeNormalMagicViewPager to attach the fake tab, so the
        // stub layout's root must be that type.
        CardListSlideTabLayout fakeTab = (CardListSlideTabLayout) fakeTabStub.inflate();
        ((FakeNormalMagicViewPager) profileViewPager).setFakeTab(fakeTab);
        // Links the pager to the fake tab's strip so the strip follows page changes.
        profileViewPager.setPagerSlidingTabStrip(fakeTab.getPageSlidingTabStrip());
    }

    @Override
    protected Bundle initChannelViewArgs() {
        ChannelViewArgsBuilder args = new ChannelViewArgsBuilder();
        // A null head model gives an empty API path instead of failing.
        ImmersiveHeadContract.Model headModel = this.headModel;
        return args.setApiPath(headModel == null ? "" : headModel.getApiPath())
                .setOriginalPull(true)
                .setTabPadding(DeviceInfo.convertDpToPx(21))
                .build();
    }

    @Override
    protected boolean showLoadingCoverLayout() {
        return false;
    }

    @Override
    public void updateTheme() {

    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Does nothing when the channel view is not set yet, or when its current fragment is not an
     * ImmersiveCardListFragment.
     */
    public void refresh() {
        ImmersiveChannelContract.View channelView = this.channelView;
        if (channelView == null){
            return ;
        }
        Fragment cardListMagicFragment = channelView.currentFragment();
        if(cardListMagicFragment !=null&& cardListMagicFragment instanceof ImmersiveCardListFragment){
            ImmersiveCardListFragment rxChildListFragmentLifeCycle = (ImmersiveCardListFragment) cardListMagicFragment;
            // Scrolls to the top first, then calls refresh(true) so the reload starts from the top
            // of the list.
            rxChildListFragmentLifeCycle.scrollTop();
            rxChildListFragmentLifeCycle.refresh(true);
        }
    }

    @Override
    public void forceRefresh() {
        // A forced refresh does the same thing as refresh().
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible updates the immersive status, always passing false; becoming
        // hidden does nothing extra.
        if(isVisibleToUser) {
            ImmersiveManager.getInstance().updateImmersiveStatus(getActivity(), false);
        }
    }
}

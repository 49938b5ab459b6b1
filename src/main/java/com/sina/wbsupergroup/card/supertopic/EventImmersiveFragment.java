/*
 * An immersive root fragment that listens on the event bus through two weakly referencing
 * observers and turns events into refreshes of its header or current tab. One observer follows the
 * fragment's lifetime hooks, the other only its visible period. Each register method creates its
 * observer once and each unregister drops it, so repeated calls neither double-register nor
 * unregister twice. Filter and button events are acted on only when their object id matches the
 * loaded header card list.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.card.event.BaseBusEventObserver;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.supertopic.models.SuperPageEvent;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonClickEvent;
import com.sina.wbsupergroup.utils.BusSaferUtil;

public class EventImmersiveFragment extends ImmersiveRootFragment implements BaseBusEventObserver {

    private EventObserver mEventObserver;
    private EventObserverOnVisible mEventObserverOnVisible;

    @Override
    protected void registerBus() {
        if (mEventObserver == null) {
            mEventObserver = new EventObserver(this);
            BusSaferUtil.safeRegister(mEventObserver);
        }
    }

    @Override
    protected void registerBusOnVisible() {
        if (mEventObserverOnVisible == null) {
            mEventObserverOnVisible = new EventObserverOnVisible(this);
            BusSaferUtil.safeRegister(mEventObserverOnVisible);
        }
    }

    @Override
    protected void unRegisterBus() {
        if (mEventObserver != null) {
            BusSaferUtil.safeUnRegister(mEventObserver);
            mEventObserver = null;
        }
    }

    @Override
    protected void unRegisterBusOnInVisible() {
        if (mEventObserverOnVisible != null) {
            BusSaferUtil.safeUnRegister(mEventObserverOnVisible);
            mEventObserverOnVisible = null;
        }
    }

    @Override
    public void refreshCurrent(String containerId, String objId) {
        CardList headerCardList = mHeaderCardList;
        // Only a filter for the supertopic shown in the header reloads the current tab with the
        // new container id; other ids are ignored.
        if (headerCardList != null && headerCardList.getInfo() != null && TextUtils.equals(objId, mHeaderCardList.getInfo().getObjectId())) {
            Fragment fragment = channelView.currentFragment();
            // Tabs that are not an ImmersiveCardListFragment are left untouched.
            if (fragment instanceof ImmersiveCardListFragment) {
                ((ImmersiveCardListFragment) fragment).initFragment(containerId);
            }
        }
    }

    @Override
    public void refreshCurrent() {
        Fragment fragment = channelView.currentFragment();
        // There is no object-id check here, so any local button notification calls refresh(false)
        // on the current card-list tab.
        if (fragment instanceof ImmersiveCardListFragment) {
            ((ImmersiveCardListFragment) fragment).refresh(false);
        }
    }

    @Override
    public void reInit(String containerId, String objId) {

    }

    protected void reInit() {

    }

    @Override
    public void handleSuperPageEvent(SuperPageEvent event) {
        // Super-page events reach the header presenter only while the fragment is visible and the
        // presenter exists; otherwise they are dropped.
        if (headPresenter != null && isFragmentVisible()) {
            headPresenter.handleSuperPageEvent(event);
        }
    }

    @Override
    public void onButtonEvent(ButtonClickEvent event) {
        // Only follow, unfollow, check-in, block and unblock changes for topics or users are
        // handled; other button types are ignored.
        if ("st_follow".equals(event.getType()) || "st_unfollow".equals(event.getType()) || "st_checkin".equals(event.getType())
                || "user_follow".equals(event.getType()) || "user_unfollow".equals(event.getType()) || "user_block".equals(event.getType())
                || "user_unblock".equals(event.getType())) {
            if (event.getObjectId() != null && mHeaderCardList != null && mHeaderCardList.getInfo() != null && event.getObjectId().equals(mHeaderCardList.getInfo().getObjectId())) {
                String updateType = event.getExtendDatas("update_type");
                // An update_type of reload calls reInit(); any other value, including none, only
                // refreshes the header.
                if (TextUtils.equals(updateType, "reload")) {
                    reInit();
                } else {
                    refreshHead();
                }
            }
        }
    }
}

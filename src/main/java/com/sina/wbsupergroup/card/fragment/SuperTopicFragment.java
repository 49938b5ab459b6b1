/*
 * Super-topic page fragment that can reload itself in place. reInit(containerId, followTitle)
 * moves the hosting SuperTopicActivity to a new container id, clears its extra params and
 * refreshes the header model from it. Both reInit variants then reset the inner scroll, clear the
 * channels, rebuild the presenter and start loading without cache.
 */
package com.sina.wbsupergroup.card.fragment;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.sina.wbsupergroup.card.supertopic.EventImmersiveFragment;
import com.sina.wbsupergroup.card.supertopic.SuperTopicActivity;

public class SuperTopicFragment extends EventImmersiveFragment{

    @Override
    protected int calculateCoverHeight() {
        // The cover height is the header layout's default height, or 0 before the header exists.
        return profileHeaderLayout == null ? 0 : profileHeaderLayout.getDefaultHeight();
    }

    @Override
    public void reInit(String containerId, String followTitle) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(containerId)) {
            return;
        }
        if (!(activity instanceof SuperTopicActivity)) {
            return;
        }
        SuperTopicActivity superTopicActivity = (SuperTopicActivity) activity;
        if (superTopicActivity.currentKey() != null && followTitle != null) {
            if (!superTopicActivity.currentKey().equals(followTitle)) {
                return;
            }
        }
        if (superTopicActivity.getmContainerid().equals(containerId)) {
            return;
        }
        profileViewPager.onInnerScroll(profileViewPager.getCurrentInnerScrollerIndex(), 0);

        //外层需要更新线上containerId
        superTopicActivity.setmContainerid(containerId);
        superTopicActivity.setExtParams(null);
        headModel = superTopicActivity.getNetModel(fragmentType());

        channelView.clear();
        initMVP();
        start(needCache());
    }

    @Override
    protected String getUICode() {
        return "30000272";
    }

    @Override
    protected void reInit() {
        if (getActivity() == null) {
            return;
        }
        profileViewPager.onInnerScroll(profileViewPager.getCurrentInnerScrollerIndex(), 0);
        channelView.clear();
        initMVP();
        start(needCache());
    }

    @Override
    protected boolean needCache(){
        return false;
    }
}

/*
 * Decides, each time requestClubData runs, which child fills the my_community_tab container: the
 * followed-clubs feed when there is a login and the community flag is set, the follow-suggestions
 * screen otherwise. The tab name and tab-selection events reach this fragment and are forwarded to
 * the feed child. That child is looked up in the child fragment manager on every call rather than
 * held in a field, so swapping children never leaves a stale reference.
 */
package com.sina.sports.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.sina.sports.community.request.RequestNewCommunityUrl;

/**
 * The "my community" tab: the posts of the clubs the user follows (MyClubFeedFragment). Until the
 * user has a community account (the "community_state" preference the community login sets) it
 * shows the clubs to follow instead (CommunityClubEmptyFragment, which calls requestClubData
 * after a follow). Tab selections reach the feed.
 */
public class MyCommunityTabFragment extends Fragment implements PagerSlidingTabStrip.PagerSelectedObserver {

    /**
     * The last tab name given. Every feed created in requestClubData receives it, because
     * setTabName may run before any feed exists.
     */
    private String mTabName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_community_tab, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestClubData();
    }

    /**
     * Shows the feed when the user has a community account, the clubs to follow otherwise.
     */
    public void requestClubData() {
        // Both conditions are needed: the preference counts only together with an active login,
        // and it reads as false when it was never written.
        boolean joined = WeiboModel.getInstance().isLogin()
                && PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "community_state", false);
        Fragment child;
        if (joined) {
            MyClubFeedFragment feed = new MyClubFeedFragment();
            feed.setTabName(mTabName);
            child = feed;
        } else {
            child = new CommunityClubEmptyFragment();
        }
        // replace drops whichever child was there, so calling this again after a follow swaps the
        // empty screen for the feed. commitAllowingStateLoss lets the swap go through even after
        // the state was saved, at the cost of losing it if the activity is later restored.
        getChildFragmentManager().beginTransaction().replace(R.id.my_community_tab, child).commitAllowingStateLoss();
    }

    /**
     * Stores the name for feeds created later and passes it on at once when a feed is already
     * showing.
     */
    @Override
    public void setTabName(String tabName) {
        mTabName = tabName;
        if (getFeed() != null) {
            getFeed().setTabName(tabName);
        }
    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int position, String tabName) {
        if (getFeed() != null) {
            getFeed().pagerSelectedTab(viewPager, tag, position, tabName);
        }
    }

    private MyClubFeedFragment getFeed() {
        // getChildFragmentManager cannot be used before the fragment is attached, so null is
        // returned and callers skip the forwarding.
        if (!isAdded()) {
            return null;
        }
        Fragment child = getChildFragmentManager().findFragmentById(R.id.my_community_tab);
        // The empty screen sits in the same container, so the type check yields null for it and
        // nothing is forwarded.
        return child instanceof MyClubFeedFragment ? (MyClubFeedFragment) child : null;
    }

    /**
     * The posts of the followed clubs, newest first.
     */
    public static class MyClubFeedFragment extends CommunityFeedPostFragment {

        /**
         * The arguments are set in the constructor, so they also exist when the system recreates
         * this fragment through the no-argument constructor; "URL" points the feed at the my-posts
         * list endpoint.
         */
        public MyClubFeedFragment() {
            Bundle arguments = new Bundle();
            arguments.putBoolean("IS_APP_NAME", true);
            arguments.putString("URL", RequestNewCommunityUrl.POST_MY_LIST_URL);
            setArguments(arguments);
        }

        @Override
        public String getChildTag() {
            return "myclub";
        }

        @Override
        public View getContentView() {
            return null;
        }
    }
}

/*
 * Overrides only the child tag, "hot", and a null content view; everything else is inherited from
 * CommunityFeedPostFragment.
 */
package com.sina.sports.community.fragment;

import android.view.View;

/**
 * The "hot" tab of the community: the feed of the most discussed posts across clubs, from the URL
 * the tab hands in (arguments "URL", "IS_APP_NAME").
 */
public class HotCommunityFragment extends CommunityFeedPostFragment {

    @Override
    public String getChildTag() {
        return "hot";
    }

    @Override
    public View getContentView() {
        return null;
    }
}

/*
 * Pager adapter with two fixed pages for one video tag, a hot feed and a newest feed. Each getItem
 * call builds a new fragment and passes the tag name to it under the "tagName" key, and
 * getPageTitle gives the matching tab labels.
 */
package cn.com.galvevio.sports.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.fragment.VideoTagDetailHotFeedListFragment;
import cn.com.galvevio.sports.fragment.VideoTagDetailNewFeedListFragment;

import com.base.adapter.MyFragmentStatePagerAdapter;

public class VideoTagFragementAdapter extends MyFragmentStatePagerAdapter {
    /**
     * Read only when getItem builds a page, so a change affects only pages created afterwards.
     */
    public String tagName;

    public VideoTagFragementAdapter(@NonNull FragmentManager fm, String tagName) {
        super(fm);
        this.tagName = tagName;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("tagName", tagName);
        // Position 0 gives the hot feed and 1 the new feed, matching getCount of 2; any other
        // position returns null.
        if (position == 0) {
            Fragment fragment = new VideoTagDetailHotFeedListFragment();
            fragment.setArguments(args);
            return fragment;
        } else if (position == 1) {
            Fragment fragment = new VideoTagDetailNewFeedListFragment();
            fragment.setArguments(args);
            return fragment;
        } else {
            return null;
        }
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the second label, so position 1 and any out-of-range
        // index read the same.
        if (position == 0) {
            return "精选";
        } else {
            return "最新";
        }
    }
}

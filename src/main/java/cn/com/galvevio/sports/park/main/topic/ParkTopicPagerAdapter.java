/*
 * Gives the same three tabs as ParkPagerAdapter. Each newly created feed fragment receives a
 * Bundle that carries the topic name under "name", and caching, count, titles and icons are all
 * inherited.
 */
package cn.com.galvevio.sports.park.main.topic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.park.feed.ParkHotFragment;
import cn.com.galvevio.sports.park.feed.ParkNewFragment;
import cn.com.galvevio.sports.park.feed.ParkRecentReplyFragment;
import cn.com.galvevio.sports.park.main.ParkPagerAdapter;

public class ParkTopicPagerAdapter extends ParkPagerAdapter {

    private String topicName;


    public ParkTopicPagerAdapter(FragmentManager fm,String topicName) {
        super(fm);
        this.topicName= topicName;
    }


    @Override
    public Fragment getItem(int position) {
        // Cached fragments are returned as they are, so each position's arguments are set only
        // once, when it is created.
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        // A fresh Bundle is made on each call, so no two fragments share one arguments object.
        Bundle bundle = new Bundle();
        bundle.putString("name",topicName);
        if (position == 0) {
            ParkHotFragment hotFragment = new ParkHotFragment();
            hotFragment.setArguments(bundle);
            putFragment(position, hotFragment);
            return hotFragment;
        } else if (position == 1) {
            ParkRecentReplyFragment recentReplyFragment = new ParkRecentReplyFragment();
            recentReplyFragment.setArguments(bundle);
            putFragment(position, recentReplyFragment);
            return recentReplyFragment;
        } else if (position == 2) {
            ParkNewFragment newFragment = new ParkNewFragment();
            newFragment.setArguments(bundle);
            putFragment(position, newFragment);
            return newFragment;
        }
        return null;
    }
}

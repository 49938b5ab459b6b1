/*
 * Pages through an album's image URLs, creating one AlbumItemFragement per URL and passing the URL
 * under the "img_url" argument key.
 */
package cn.com.galvevio.sports.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.galvevio.sports.fragment.AlbumItemFragement;

import java.util.List;

/**
 * 新闻详情页面的图集
 */

public class NewsContentAlbumFragmentAdapter extends FragmentStatePagerAdapter {

    private List<String> mAlbumList;

    public NewsContentAlbumFragmentAdapter(FragmentManager fm, List<String> albumList) {
        super(fm);
        this.mAlbumList = albumList;
    }

    public List<String> getImageList() {
        return mAlbumList;
    }

    /**
     * Replacing the list and notifying makes the pager drop and rebuild every page, because
     * getItemPosition returns POSITION_NONE; stale fragments are not kept.
     */
    public void setImageList(List<String> albumList) {
        this.mAlbumList = albumList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAlbumList != null ? mAlbumList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns null for a position past the end of the list or when the list is null.
     */
    @Override
    public Fragment getItem(int position) {
        AlbumItemFragement fragemet = null;
        if (mAlbumList != null && position < mAlbumList.size()) {
            String url = mAlbumList.get(position);

            fragemet = new AlbumItemFragement();
            Bundle bundle = new Bundle();
            bundle.putString("img_url", url);
            fragemet.setArguments(bundle);
        }
        return fragemet;
    }
}

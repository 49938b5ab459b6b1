/*
 * Pages through a list of NewsContentData.Pic items, with one ImageTouchItemFragement per picture
 * that gets the picture's kpic under "img_url". The constructor stores the given list reference,
 * and getCount reports its size, or zero for a null list. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged recreates every page from the current list. saveState
 * returns null and restoreState ignores its input, so no page state is carried over.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.galvevio.sports.fragment.ImageTouchItemFragement;

import com.sina.news.article.bean.NewsContentData;

import java.util.List;

/**
 * 可触摸缩放的图片页面适配器
 */
public class ImageTouchFragmentAdapter extends FragmentStatePagerAdapter {

//------------------------------------------------------------------------
//                          private fields
//------------------------------------------------------------------------

    private List<NewsContentData.Pic> mDota;

    /**
     * 设置数据源
     */
    public ImageTouchFragmentAdapter(FragmentManager fm, List<NewsContentData.Pic> data) {
        super(fm);
        this.mDota = data;
    }

    @Override
    public int getCount() {
        return mDota == null ? 0 : mDota.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or an out-of-range position yields null instead of throwing.
        if (mDota == null || (position >= mDota.size()) || (position >= getCount())) {
            return null;
        }

        NewsContentData.Pic pic = mDota.get(position);

        ImageTouchItemFragement v = new ImageTouchItemFragement();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", pic.kpic);
        v.setArguments(bundle);
        return v;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }


    @Override
    public int getItemPosition(Object object) {
        //每次更新完成FragmentPagerAdapter不会去重新初始化Fragment
        return POSITION_NONE;
    }



    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        // 不恢复保存的状态
    }

}

/*
 * Feeds a ViewPager with one PhotoFragment per GalleryItem, building each page's presenter through
 * GalleryPresenterFactory and wiring it to the fragment. Fragments and presenters are cached per
 * position in weak-reference SparseArrays, so a cached page is reused only while something else
 * still holds it. instantiateItem and destroyItem replace FragmentPagerAdapter's own handling and
 * add or remove fragments through the activity's support FragmentManager. Call setFeedItems and
 * setSupportListener before the pager instantiates pages, because the listener is copied into each
 * presenter when the page is created.
 */
package com.sina.wbsupergroup.gallery.manager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.gallery.R;
import com.sina.wbsupergroup.gallery.core.GalleryContract;
import com.sina.wbsupergroup.gallery.photo.PhotoFragment;
import com.sina.wbsupergroup.gallery.photo.PhotoPresenter;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.WeiboContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = GalleryPagerAdapter.class.getSimpleName();
    private List<GalleryItem> mItems = new ArrayList<>();
    private WeiboContext mContext;
    /**
     * Entries are weakly held per position, so getPresenter returns null once a presenter has been
     * collected, and instantiateItem then builds a new one.
     */
    private SparseArray<WeakReference<GalleryContract.GalleryItemPresenter>> mCachedpresenter = new SparseArray<>();
    /**
     * Only PhotoFragment instances are stored here, and the cast in instantiateItem relies on
     * that.
     */
    private SparseArray<WeakReference<Fragment>> mFragments = new SparseArray<>();
    private GalleryContract.SupportListener mSupportListener;

    public GalleryPagerAdapter(@NonNull WeiboContext context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public Fragment getFragment(int position) {
        WeakReference<Fragment> weakReference = mFragments.get(position);
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    /**
     * Returns the cached fragment or an empty placeholder; the real page fragments are created in
     * instantiateItem, which this class overrides.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = getFragment(position);
        if (fragment == null) {
            fragment = new Fragment();
        }
        return fragment;
    }

    public GalleryContract.GalleryItemPresenter getPresenter(int position) {
        WeakReference<GalleryContract.GalleryItemPresenter> presenterWeakReference
                = mCachedpresenter.get(position);
        if (presenterWeakReference == null) {
            return null;
        }
        return presenterWeakReference.get();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Out-of-range or null items get an empty Fragment that is never added to the manager;
        // with 3 items, position 3 takes this path.
        if (position >= mItems.size()) {
            return new Fragment();
        }
        GalleryItem feedItem = mItems.get(position);
        if (feedItem == null) {
            return new Fragment();
        }

        GalleryContract.GalleryItemPresenter presenter = getPresenter(position);
        if (presenter == null) {
            presenter = GalleryPresenterFactory.getInstance().generatePresenter(mContext, feedItem);
        }

        if (presenter == null) {
            return new Fragment();
        }

        // Stores the presenter weakly under this position, replacing any earlier entry for it.
        mCachedpresenter.append(position, new WeakReference<GalleryContract.GalleryItemPresenter>(presenter));

        presenter.setSupportListener(mSupportListener);

        presenter.setPosition(position);

        WeakReference<Fragment> fragmentWeakReference = mFragments.get(position);
        PhotoFragment fragment = null;
        if (fragmentWeakReference != null) {
            fragment = (PhotoFragment) mFragments.get(position).get();
        }
        if (fragment == null) {
            fragment = new PhotoFragment();
        }
        // The presenter must be set before the transaction commits, because PhotoFragment.onCreate
        // and onCreateView read it to register the observer and bind the view.
        fragment.setPresenter(presenter);
        if (presenter instanceof PhotoPresenter) {
            ((PhotoPresenter) presenter).setFragment(new WeakReference<>(fragment));
        }
        // Adds the fragment to the activity's support FragmentManager in the pager_gallery
        // container, not to the manager given to the constructor; commitAllowingStateLoss lets
        // this run even after state has been saved.
        FragmentManager fragmentManager = ((FragmentActivity) mContext.getActivity()).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.pager_gallery, fragment);
        ft.commitAllowingStateLoss();

        mFragments.put(position, new WeakReference<>(fragment));

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any exception, such as the activity not being a FragmentActivity, is only logged, and
        // the cache entry then stays in place.
        try {
            FragmentManager fragmentManager = ((FragmentActivity) mContext.getActivity()).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove((Fragment) object);
            ft.commitAllowingStateLoss();
            mFragments.remove(position);
        } catch (Exception e) {
            LogUtils.e(TAG, "21600330");
        }
    }


    /**
     * Replaces the contents with a copy of the list; the adapter is not notified here.
     */
    public void setFeedItems(@NonNull List<GalleryItem> list) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
    }

    /**
     * POSITION_NONE makes the pager destroy and re-instantiate every page on notifyDataSetChanged,
     * so new items are always rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void setSupportListener(GalleryContract.SupportListener supportListener) {
        this.mSupportListener = supportListener;
    }
}

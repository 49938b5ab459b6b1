/*
 * Renders a gallery screen as the view half of a presenter contract: createView inflates the
 * layout and caches the pager, note text and download icon, and every later call works on those
 * cached views, so createView must run first. The presenter given through setPresenter is read
 * when an adapter is set and when the download icon is clicked, so it must be set before either.
 * The isShowDownload flag gates the download icon's visibility, and both showDownload and
 * setOperationViewVisiable consult it.
 */
package com.sina.wbsupergroup.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;
import com.sina.wbsupergroup.gallery.core.GalleryContract;
import com.sina.weibo.wcff.WeiboContext;

public class GalleryView implements GalleryContract.View, View.OnClickListener {

    private View mRoot;

    private ViewPager mViewPager;

    private TextView mTvNote;

    private ImageView mIvDownload;

    private GalleryContract.Presenter mPresenter;

    private WeiboContext mContext;

    boolean isShowShare = false;

    /**
     * Gate for the download icon: while false, showDownload hides the icon whatever is asked, and
     * setOperationViewVisiable will not reveal it.
     */
    boolean isShowDownload = false;

    public GalleryView(WeiboContext context) {
        this.mContext = context;
    }

    @Override
    public View createView(ViewGroup parent) {
        mRoot = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.sg_gallery_fragment_gallery, parent, false);
        mViewPager = (ViewPager) mRoot.findViewById(R.id.pager_gallery);
        mTvNote = (TextView) mRoot.findViewById(R.id.tv_note);
        mIvDownload = (ImageView) mRoot.findViewById(R.id.iv_download);
        mIvDownload.setOnClickListener(this);
        return mRoot;
    }

    @Override
    public void update(GalleryItemStruct struct) {
        if (struct == null) {
            isShowShare = false;
            return;
        }
    }

    @Override
    public void setPagerAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // Outside the composer, up to 9 pages on each side of the current one stay alive, so
        // swiping back does not rebuild them; mPresenter must already be set or this line throws.
        if (!mPresenter.isFromComposer()) {
            mViewPager.setOffscreenPageLimit(9);
        }
    }


    @Override
    public void setNote(String note) {
        mTvNote.setText(note);
    }

    @Override
    public void addOnPageListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    @Override
    public int getCurrentItem() {
        // Returns 0 before createView has run, so the current position can be asked for before the
        // pager exists.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    @Override
    public void setPresenter(GalleryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setOperationViewVisiable(boolean visible) {
        // The sense is inverted: passing false shows the note and, only when enabled, the icon;
        // passing true hides both.
        if (!visible) {
            if (mIvDownload.getVisibility() != View.VISIBLE &&
                    enableShowDownload()) {
                mIvDownload.setVisibility(View.VISIBLE);
            }
            if (mTvNote.getVisibility() != View.VISIBLE) {
                mTvNote.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvDownload.getVisibility() != View.GONE) {
                mIvDownload.setVisibility(View.GONE);
            }
            if (mTvNote.getVisibility() != View.GONE) {
                mTvNote.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDownload(boolean show) {
        if(isShowDownload) {
            mIvDownload.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            mIvDownload.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnableShowDownload(boolean isShow) {
        // Stores the flag first and then applies it, so enabling shows the icon at once and
        // disabling hides it at once.
        showDownload(isShowDownload = isShow);
    }

    @Override
    public boolean enableShowDownload() {
        return isShowDownload;
    }

    @Override
    public void onClick(View view) {
        // Only the download icon registers this listener, so any other view reaching here does
        // nothing.
        if (view == mIvDownload) {
            mPresenter.savePic();
        }
    }
}

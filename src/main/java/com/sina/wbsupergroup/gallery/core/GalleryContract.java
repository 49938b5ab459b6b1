/*
 * Declares the MVP contract for the gallery screen. A Model holds the GalleryInit and
 * saved-picture state. A Presenter is driven by activity events such as permission results and
 * back presses. A View hosts the ViewPager and its operation controls. Each page is driven by its
 * own GalleryItemPresenter, which receives a SupportListener so that page-level actions such as
 * selection, saving, dragging and touches flow back to the screen-level code. GalleryPagerAdapter
 * sets that listener and the page position on each presenter it instantiates.
 */
package com.sina.wbsupergroup.gallery.core;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.foundation.business.base.BaseLifeCycleContract;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;
import com.sina.wbsupergroup.gallery.model.GalleryInit;
import com.sina.wbsupergroup.gallery.model.SavePicItem;
import com.sina.weibo.wcff.base.BaseView;

public interface GalleryContract {
    /**
     * getTransStruct reports its struct through a callback rather than a return value, and
     * SavePicItem entries are kept in memory and fetched by pager position.
     */
    interface Model {

        public void getGalleryItems();

        public void setlInit(GalleryInit init);

        public void setMemorySavePicItem(SavePicItem item);

        public SavePicItem getMemorySavePicItem(int position);

        public void clear();

        void savePic(SavePicItem savePicItem, CallBack<Boolean> callBack);

        public GalleryInit getInit();

        public void getTransStruct(CallBack<GalleryItemStruct> callback);
    }

    interface Presenter extends BaseLifeCycleContract.LifeCyclePresenter {

        void setInit(GalleryInit init);

        void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        boolean isFromComposer();

        boolean handleBackPressed();

        void savePic();

        public int getCurrentItem();

    }

    interface View extends BaseView<Presenter> {

        void setPagerAdapter(PagerAdapter adapter);

        void setNote(String note);

        void setCurrentItem(int position);

        void update(GalleryItemStruct itemStruct);

        void setEnableShowDownload(boolean enableShowDownload);

        boolean enableShowDownload();

        void showDownload(boolean enable);

        android.view.View createView(ViewGroup viewGroup);

        int getCurrentItem();

        void addOnPageListener(ViewPager.OnPageChangeListener onPageChangeListener);

        void setOperationViewVisiable(boolean operationViewVisiable);
    }

    public interface GalleryItemPresenter extends BaseLifeCycleContract.LifeCycleInPagerPresenter {

        void setSupportListener(SupportListener supportListener);

    }

    /**
     * Callbacks a page presenter uses to reach the screen: the selection limit and count, the
     * save-picture flow, and drag and touch state.
     */
    interface SupportListener {
        boolean canSelect();

        int getSelectCount();

        CallBack<SavePicItem> savePicItemCallBack();

        void getSelectItem(GalleryItem selectItem);

        void savePic();

        void onDraging(boolean isDraging);

        int getFrom();

        void onTouch(boolean isTouch);

    }
}

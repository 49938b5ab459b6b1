/*
 * Drives a full-screen picture pager. bindView builds the pager adapter, and start feeds it the
 * items from the model's GalleryInit. A page listener keeps the "n/total" note and the download
 * button in step as pages change. The presenter also tracks which pictures are selected and
 * mirrors that selection into the activity result under "composer_pic_select". It saves the
 * current picture once storage permissions are granted. start does nothing unless the model
 * already holds a GalleryInit, for example from setInit. It uses the adapter that bindView
 * creates, so bindView has to run before start.
 */
package com.sina.wbsupergroup.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.foundation.business.impls.SimpleCallBack;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryMediaData;
import com.sina.wbsupergroup.foundation.gallery.util.GalleryTransferTask;
import com.sina.wbsupergroup.gallery.core.GalleryContract;
import com.sina.wbsupergroup.gallery.manager.GalleryPagerAdapter;
import com.sina.wbsupergroup.gallery.model.GalleryInit;
import com.sina.wbsupergroup.gallery.model.SavePicItem;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.model.PicInfo;
import com.sina.weibo.wcff.utils.PermissionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GalleryPresenter implements GalleryContract.Presenter {
    /**
     * Links the storage permission request made in requestRequiredPermissions to the result
     * handled in handleRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_REQUIRED = 1003;

    private WeiboContext mContext;
    private GalleryContract.Model mModel;
    private GalleryContract.View mView;
    private GalleryPagerAdapter mPagerAdapter;
    /**
     * Selected items in pick order. checkSelect rebuilds this list, and the support listener
     * toggles entries in it.
     */
    private List<GalleryItem> mSelectItems = new ArrayList<>();
    private LifecycleOwner mLifeCycle;

    /**
     * Receives the save target reported for a page. It decides whether the download button shows
     * and caches the item in the model, so savePic can later look it up by the current position.
     */
    private SimpleCallBack<SavePicItem> savePicCallback = new SimpleCallBack<SavePicItem>() {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            String message = com.sina.wbsupergroup.sdk.utils.Utils.translationThrowable(Utils.getContext(), e);
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShortToast(message);
            }
        }

        @Override
        public void onSuccess(SavePicItem savePicItem) {
            super.onSuccess(savePicItem);
            if (savePicItem == null) {
                mView.showDownload(false);
                return;
            }

            // Videos hide the download button; any other media type shows it.
            if (savePicItem.itemType == GalleryMediaData.WB_MEDIA_TYPE.VIDEO) {
                mView.showDownload(false);
            } else {
                mView.showDownload(true);
            }

            mModel.setMemorySavePicItem(savePicItem);
        }
    };

    /**
     * 页面滑动改变监听
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int i) {
            super.onPageSelected(i);
            // Refreshes the position note for the newly selected page.
            updateNotes();

        }

    };

    /**
     * Pushes loaded item details to the view. It drops a result whose position no longer matches
     * the visible page, so a late result for a page the user has left does not replace the current
     * display.
     */
    private SimpleCallBack<GalleryItemStruct> updateViewCallback = new SimpleCallBack<GalleryItemStruct>() {

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            mView.update(null);
        }

        @Override
        public void onSuccess(GalleryItemStruct structs) {
            super.onSuccess(structs);
            // A null result still reaches the view as update(null), the same outcome as an error.
            if (structs != null && structs.position != getCurrentItem()) {
                return;
            }

            mView.update(structs);
        }
    };

    /**
     * Bridge through which the pager adapter's pages query and change selection, report drag and
     * touch state, and trigger saving.
     */
    private GalleryContract.SupportListener mSupportListener = new GalleryContract.SupportListener() {

        @Override
        public synchronized void getSelectItem(GalleryItem item) {
            if (item == null) {
                return;
            }

            // fresh records that the item was already in the list; items are matched by
            // picInfo.localId.
            boolean fresh = false;
            if (mSelectItems != null && mSelectItems.size() >= 0) {
                Iterator<GalleryItem> iterator = mSelectItems.iterator();

                while (iterator.hasNext()) {
                    GalleryItem galleryItem = iterator.next();
                    if (galleryItem.picInfo != null && item.picInfo != null) {
                        if (galleryItem.picInfo.localId == item.picInfo.localId) {
                            fresh = true;
                            // Acts as a toggle: an item already present is removed, and break
                            // stops after the first match.
                            iterator.remove();
                            break;
                        }
                    }
                }
                // Only a new item whose picInfo is flagged selected is appended, which keeps the
                // list in pick order.
                if (!fresh && item.picInfo != null) {
                    if (item.picInfo.selected) {
                        mSelectItems.add(item);
                    }
                }

            }

            // The activity result is rewritten after every change, so closing the gallery returns
            // the full current selection.
            ArrayList<PicInfo> selectedItems = new ArrayList<>();
            for (GalleryItem galleryItem : mSelectItems) {
                if (galleryItem.picInfo != null) {
                    selectedItems.add(galleryItem.picInfo);
                }
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("composer_pic_select", selectedItems);
            mContext.getActivity().setResult(Activity.RESULT_OK, intent);
        }

        @Override
        public boolean canSelect() {
            if (mSelectItems != null && mModel.getInit() != null) {

                int count = 0;
                for (GalleryItem item : mSelectItems) {
                    if (item != null && item.picInfo != null) {
                        if (item.picInfo.selected) {
                            count += 1;
                        }
                    }
                }

                // E.g. with 3 selected items and currentMaxSelectNum 3, the test 3 < 3 is false,
                // so no further selection is allowed.
                boolean canSelect = (count < mModel.getInit().currentMaxSelectNum);

                return canSelect;
            }

            return false;
        }

        @Override
        public int getFrom() {
            return mModel != null ? mModel.getInit().from : 0;
        }

        @Override
        public int getSelectCount() {
            return mSelectItems.size();
        }

        @Override
        public void onDraging(boolean isabort) {
            // isabort is passed straight through as the visibility of the operation views.
            setOperationViewVisiable(isabort);
        }

        @Override
        public void onTouch(boolean isTouching) {
            setOnGalleryTouch(isTouching);
        }

        @Override
        public void savePic() {
            GalleryPresenter.this.savePic();
        }

        @Override
        public CallBack<SavePicItem> savePicItemCallBack() {
            return savePicCallback;
        }
    };

    /**
     * Empty hook that subclasses can override to react to touch state.
     */
    protected void setOnGalleryTouch(boolean isTouch) {

    }

    public GalleryPresenter(WeiboContext weiboContext, GalleryContract.View view) {
        mContext = weiboContext;
        mView = view;
        mModel = new GalleryModel(weiboContext);

    }

    /**
     * Rebuilds mSelectItems from the incoming list, ordered by each item's 1-based picIndex. E.g.
     * selected items with picIndex 2 and 1 end up as [picIndex 1, picIndex 2]. Items not flagged
     * selected, or with picIndex above 9, are ignored.
     */
    private synchronized void checkSelect(ArrayList<GalleryItem> items) {
        mSelectItems.clear();
        if (CollectionUtil.isEmpty(items)) {
            return;
        }
        // Nine slots, one per picIndex 1 to 9; a later item with the same picIndex overwrites an
        // earlier one.
        GalleryItem[] temp = new GalleryItem[9];
        for (GalleryItem item : items) {
            if (item.picInfo != null && item.picInfo.selected
                    && item.picInfo.picIndex <= 9) {
                temp[item.picInfo.picIndex - 1] = item;
            }
        }

        // Compacts the slots and skips the empty ones, so gaps in picIndex leave no holes in the
        // list.
        for (GalleryItem item : temp) {
            if (item != null) {
                mSelectItems.add(item);
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this presenter's request code is handled; results for other codes are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE_REQUIRED) {
            // The save is retried only when every requested permission was granted. Otherwise a
            // toast joins the save-failed and ask-for-permission strings.
            if (checkRequiredGrantResults(grantResults)) {
                savePic();
            } else {
                ToastUtils.showShortToast(mContext.getActivity().getResources().getString(R.string.sg_gallery_save_pic_failed) + " " + mContext.getActivity().getResources().getString(R.string.sg_gallery_ask_for_storage_permission));
            }
        }
    }

    private boolean checkRequiredGrantResults(int[] grantResults) {
        // A null or empty result array counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isFromComposer() {
        if (mModel.getInit() == null) {
            return false;
        }

        // True only for from values 3 and 4; updateNotes uses the same two values to disable
        // downloading.
        return mModel.getInit().from == 3
                || mModel.getInit().from == 4;
    }

    @Override
    public void savePic() {
        // Both storage permissions are checked. Any missing ones are requested together, and the
        // save resumes from handleRequestPermissionsResult.
        List<String> requiredPermissions = checkRequiredPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        });

        if (requiredPermissions != null && !requiredPermissions.isEmpty()) {
            requestRequiredPermissions(requiredPermissions);
        } else {
            if (mModel != null) {
                // Uses the SavePicItem that savePicCallback cached in the model for the visible
                // page.
                savePic(mModel.getMemorySavePicItem(getCurrentItem()));
            }
        }
    }

    private List<String> checkRequiredPermissions(String[] permissions) {
        final List<String> requiredPermissions = new ArrayList<>();
        for (String permission : permissions) {
            //检查有没有存储权限
            if (ContextCompat.checkSelfPermission(mContext.getActivity(), permission)
                    == PackageManager.PERMISSION_DENIED) {
                requiredPermissions.add(permission);
            }
        }
        return requiredPermissions;
    }

    private void requestRequiredPermissions(List<String> requiredPermissions) {
        String[] permissions = new String[requiredPermissions.size()];
        permissions = requiredPermissions.toArray(permissions);
        PermissionManager.INSTANCE.requestPermissions(mContext.getActivity(), permissions, PERMISSION_REQUEST_CODE_REQUIRED);
    }


    private void savePic(SavePicItem savePicItem) {
        // true means the picture was saved, false shows the original-not-found message, and an
        // error shows the save-failed message.
        mModel.savePic(savePicItem, new SimpleCallBack<Boolean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showShortToast(R.string.sg_gallery_save_pic_failed);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                if (aBoolean) {
                    ToastUtils.showShortToastSafe(R.string.sg_gallery_save_pic_success);
                } else {
                    ToastUtils.showShortToastSafe(R.string.sg_gallery_original_not_found);
                }
            }
        });
    }


    @Override
    public View bindView(ViewGroup container) {
        View pagerView = mView.createView(container);

        // Casts the activity to FragmentActivity because the adapter needs its support
        // FragmentManager.
        FragmentManager manager = ((FragmentActivity) mContext.getActivity()).getSupportFragmentManager();
        mPagerAdapter = new GalleryPagerAdapter(mContext, manager);
        mPagerAdapter.setSupportListener(mSupportListener);

        // The page listener is attached here, so the note is refreshed on every page change.
        mView.setPagerAdapter(mPagerAdapter);
        mView.addOnPageListener(mPageChangeListener);
        return pagerView;
    }

    @Override
    public void start(final Bundle savedInstanceState) {
        final GalleryInit init = mModel.getInit();
        if (init == null) {
            return;
        }
        // Serializable inits have their item list resolved on the HIGH_IO pool. When that task
        // finishes, its result replaces init.items, and the adapter, current page and selection
        // are set again from the new list.
        if (init.isSerializable) {
            GalleryTransferTask task = new GalleryTransferTask(new GalleryTransferTask.OnGalleryTranListener() {
                @Override
                public void onFinish(GalleryTransferTask.GalleryTransferStruct result) {
                    if (result != null) {
                        init.items = result.result;
                        mModel.setlInit(init);
                        mPagerAdapter.setFeedItems(init.items);
                        mPagerAdapter.notifyDataSetChanged();
                        mView.setCurrentItem(init.targetIndex);
                        checkSelect(init.items);
                    }
                }
            });

            ConcurrentManager.getInsance().execute(task, AsyncUtils.Business.HIGH_IO);
        }
        // Runs in both cases, so the pager first shows whatever init.items holds now, before any
        // background result arrives.
        mPagerAdapter.setFeedItems(init.items);
        mPagerAdapter.notifyDataSetChanged();
        mView.setCurrentItem(init.targetIndex);
        // Selection is rebuilt from the same items just handed to the adapter.
        checkSelect(init.items);
        showTransStruct();
        updateNotes();
    }

    private void showTransStruct() {
        // The model delivers a transition struct to display; null means there is nothing to show.
        mModel.getTransStruct(new SimpleCallBack<GalleryItemStruct>() {
            @Override
            public void onSuccess(GalleryItemStruct structs) {
                super.onSuccess(structs);
                if (structs == null) {
                    return;
                }
                mView.update(structs);
            }
        });
    }

    @Override
    public void saveSate(Bundle bundle) {

    }

    @Override
    public void destory() {
        mModel.clear();
        mSupportListener = null;
        updateViewCallback = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        destory();
    }

    @Override
    public void setLifeCycle(LifecycleOwner owner) {
        mLifeCycle = owner;
    }

    @Override
    public LifecycleOwner getLifeCycle() {
        return mLifeCycle;
    }

    @Override
    public WeiboContext getContext() {
        return mContext;
    }

    void setOperationViewVisiable(boolean isVisable) {
        mView.setOperationViewVisiable(isVisable);
    }

    private void updateNotes() {
        GalleryInit init = mModel.getInit();
        if (init == null) {
            return;
        }
        List items = init.items;
        if (items == null || items.size() == 0) {
            return;
        }

        // The view index is 0-based; e.g. the third of ten pages gives the note "3/10".
        int position = mView.getCurrentItem() + 1;
        int totalCount = items.size();

        // A from value of 5 shows an empty note instead of the position.
        if (init.from == 5) {
            mView.setNote("");
        } else {
            mView.setNote(position + "/" + totalCount);
        }

        // Download is disabled for the same from values that isFromComposer treats as composer.
        mView.setEnableShowDownload(init.from != 3 && init.from != 4);
    }

    @Override
    public int getCurrentItem() {
        // The current page is read from the view each time; the presenter keeps no copy.
        return mView.getCurrentItem();
    }

    @Override
    public void setInit(GalleryInit init) {
        mModel.setlInit(init);
    }

}

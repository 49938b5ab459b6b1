/*
 * Collects gallery items through chained setters, then go() packs them with the show index,
 * source, max number and optional transfer data into a Bundle on a background task and routes to
 * the image viewer with it. Every setter that adds media appends to one shared list, so calls
 * accumulate in call order and the show index refers to that combined order. Lists longer than
 * MAX_TRANSFER_NUM are not put whole into the bundle: the full list is written to a local file by
 * GalleryTransferTask and only a window around the shown item travels in the bundle.
 */
package com.sina.wbsupergroup.foundation.gallery.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.impls.SimpleCallBack;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryMediaData;
import com.sina.wbsupergroup.foundation.utils.ActivityUtils;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.base.SuperGroupContext;
import com.sina.weibo.wcff.model.PicInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryBuilder {
    public static final String CURRENT_MAX_NUM = "current_max_num";
    public static final String GALLERY_ITEMS = "gallery_items";
    public static final String FROM = "from";
    public static final String TRANS_DATA = "trans_data";
    public static final String IS_SERIALIZABLE = "is_serializable";
    public static final String OBJECTIDS = "object_ids";
    public static final String TOTAL_NUM = "total_num";
    public static final String SHOW_INDEX = "show_index";
    /**
     * Item count above which the full list goes to a file instead of into the bundle.
     */
    public static final int MAX_TRANSFER_NUM = 500;
    /**
     * Half-width of the item window kept in the bundle for large lists: up to 30 items before the
     * shown item, the item itself and 29 after it.
     */
    public static final int SYNC_TRANSFER_NUM = 30;
    private int mFrom = 1;
    private int currentMaxNum = 1;
    private ArrayList<GalleryItem> mItems;
    private GalleryItemStruct mTransStruct;
    private Context context;
    private int index;

    public static final String ORIGINAL_INFO = "originalInfo";
    public static final String SMALL_INFO = "smallInfo";

    public static final int PIC_STATE_ORIGINAL = 1;

    /**
     * Builds the viewer Bundle off the main thread from the builder's fields and hands it to the
     * callback; it reads the builder's index and may also change it.
     */
    private static final class GoTask extends BaseBusinessTask<Void, Void, Bundle> {

        private GalleryBuilder mBuilder;

        public GoTask(@NonNull Context context, @NonNull CallBack<Bundle> callBack, GalleryBuilder builder) {
            super(new InternalWeiboContext(SuperGroupContext.getInstance()), callBack);
            this.mBuilder = builder;
        }

        /**
         * Returns the list to put in the bundle and records in IS_SERIALIZABLE whether that is the
         * whole list or only a window; a null list returns null without setting the flag. Example:
         * with 600 items and index 10, the loop starts at -20, skips the negative positions and
         * stops at 40, so items 0 to 39 are kept.
         */
        private synchronized ArrayList<GalleryItem> checkItem(ArrayList<GalleryItem> t, int index, Bundle bundle) {
            if (t == null) {
                return null;
            }

            ArrayList<GalleryItem> cacheList = new ArrayList<>();

            // Large lists are written to local storage; only the items around the index go into the bundle
            if (t != null && t.size() > MAX_TRANSFER_NUM) {
                ExtendedAsyncTask<GalleryTransferTask.GalleryTransferStruct, Void, GalleryTransferTask.GalleryTransferStruct> task
                        = new GalleryTransferTask(null);
                task.setmParams(new GalleryTransferTask.GalleryTransferStruct[]{
                        new GalleryTransferTask.GalleryTransferStruct(GalleryTransferTask.TASK_WRITE, this.mBuilder.mItems)});
                // The write runs in parallel on the high-IO pool, and this method returns the
                // window without waiting for the write to finish.
                ConcurrentManager.getInsance().execute(task, AsyncUtils.Business.HIGH_IO);
                int start = index - SYNC_TRANSFER_NUM;

                int i = start;
                while (i < t.size()) {
                    // Negative positions from a show index near the start are skipped rather than
                    // shifted, so the window is shorter there.
                    if (i >= 0) {
                        if (i >= (index + SYNC_TRANSFER_NUM)) {
                            break;
                        }
                        cacheList.add(t.get(i));
                    }
                    i++;
                }
                bundle.putBoolean(IS_SERIALIZABLE, true);
                return cacheList;
            } else {
                bundle.putBoolean(IS_SERIALIZABLE, false);
                return t;
            }
        }

        @Override
        protected Bundle doInBackground(Void... voids) {
            Bundle bundle = new Bundle();
            // With no builder or no items, an empty bundle is returned.
            if (mBuilder == null) {
                return bundle;
            }
            if (mBuilder.mItems != null && mBuilder.mItems.size() != 0) {
                // An out-of-range show index falls back to the first item, and this writes back to
                // the builder's own index before that index is used to build the window.
                if (mBuilder.index < 0 || mBuilder.index >= mBuilder.mItems.size()) {
                    mBuilder.index = 0;
                }

                bundle.putInt(SHOW_INDEX, mBuilder.index);
                bundle.putInt(FROM, mBuilder.mFrom);
                bundle.putInt(CURRENT_MAX_NUM, mBuilder.getCurrentMaxNum());
                if (mBuilder.mTransStruct != null) {
                    // The transfer struct travels as a JSON string.
                    bundle.putString(TRANS_DATA, JSON.toJSONString(mBuilder.mTransStruct));
                }
                // TOTAL_NUM is the full count even when GALLERY_ITEMS holds only a window.
                bundle.putInt(TOTAL_NUM, mBuilder.mItems.size());
                // Uses the index corrected above, so the window is centred on a valid item.
                bundle.putParcelableArrayList(GALLERY_ITEMS, checkItem(mBuilder.mItems, mBuilder.index, bundle));
            }
            return bundle;
        }
    }

    public GalleryBuilder(Context context) {
        this.context = context;
        mItems = new ArrayList<>();
    }

    public int getCurrentMaxNum() {
        return currentMaxNum;
    }

    /**
     * Starts the background task; on success, navigation is skipped if the context has been
     * destroyed in the meantime, otherwise the viewer route opens with the bundle, a zoom-in
     * animation and request code 1002.
     */
    public void go() {
        GoTask task = new GoTask(context, new SimpleCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                super.onSuccess(bundle);
                if (ActivityUtils.isDestroyedContext(context)) {
                    return;
                }
                Router.getInstance().build("/main/viewimage")
                        .animation(R.anim.sg_res_zoom_in, R.anim.sg_res_no_anim)
                        .requestCode(1002)
                        .with(bundle)
                        .navigation(WeiboContextUtils.getWeiboContext(context));
            }
        }, this);
        ConcurrentManager.getInsance().execute(task);
    }

    public GalleryBuilder setCurrentMaxNum(int num) {
        this.currentMaxNum = num;
        return this;
    }

    public GalleryBuilder setFrom(int from) {
        this.mFrom = from;
        return this;
    }

    /**
     * Appends rather than replaces; null or empty input leaves the list unchanged.
     */
    public GalleryBuilder setItems(ArrayList<GalleryItem> items) {
        if (items == null || items.size() == 0) {
            return this;
        }
        this.mItems.addAll(items);
        return this;
    }

    /**
     * Adds one item per path, with only the original media set.
     */
    public GalleryBuilder setOriginalPic(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                GalleryItem item = new GalleryItem();
                GalleryMediaData original = new GalleryMediaData(path);
                item.original = original;
                mItems.add(item);
            }
        }
        return this;
    }

    /**
     * Entries with an empty originalPath are skipped, so item positions can differ from positions
     * in the input list.
     */
    public GalleryBuilder setOriginalPicWithPicInfo(ArrayList<PicInfo> picInfoList) {
        if (picInfoList != null && picInfoList.size() > 0) {
            for (PicInfo picInfo : picInfoList) {
                if (TextUtils.isEmpty(picInfo.originalPath)) {
                    continue;
                }
                GalleryItem item = new GalleryItem();
                GalleryMediaData original = new GalleryMediaData(picInfo.originalPath);
                item.original = original;
                item.picInfo = picInfo;
                mItems.add(item);
            }
        }
        return this;
    }

    /**
     * Appends one item per entry, including an empty item for each null entry, so positions match
     * the input list. Entries whose pic_status is PIC_STATE_ORIGINAL get an original media from
     * the largest size and a small media from middleplus; all others get only an original media
     * chosen starting from the large size.
     */
    public GalleryBuilder setPicInfoList(List<com.sina.wbsupergroup.sdk.models.PicInfo> picInfoList) {
        if (picInfoList == null) {
            return this;
        }
        for (com.sina.wbsupergroup.sdk.models.PicInfo picInfo : picInfoList) {
            GalleryItem item = new GalleryItem();
            if (picInfo != null) {

                GalleryMediaData original = new GalleryMediaData("");
                GalleryMediaData small = new GalleryMediaData("");
                GalleryMediaData smartOriginal = new GalleryMediaData("");

                if (picInfo.pic_status == PIC_STATE_ORIGINAL) {
                    PicInfoSize info = picInfo.getLargest();
                    boolean isGif = false;
                    original.setType(GalleryMediaData.WB_MEDIA_TYPE.PIC);
                    if (info != null) {
                        original.setUrl(info.getUrl());
                        original.setWidth(info.getWidth());
                        original.setHeight(info.getHeight());
                        // The size's type string is compared case-insensitively with the name of
                        // the GIF enum value.
                        if (info.getType().equalsIgnoreCase(String.valueOf(GalleryMediaData.WB_MEDIA_TYPE.GIF))) {
                            isGif = true;
                            original.setType(GalleryMediaData.WB_MEDIA_TYPE.GIF);
                        }
                    }

                    original.setObjectId(picInfo.getObjectId());

                    // A picture with an attached video is shown as video, unless it is a GIF
                    if (!TextUtils.isEmpty(picInfo.video)) {

                        if (!isGif) {
                            original.setUrl(picInfo.getVideo());
                            original.setType(GalleryMediaData.WB_MEDIA_TYPE.VIDEO);
                        }
                    }

                    // The small media comes from the middleplus size and carries the same object
                    // id as the original.
                    info = picInfo.getMiddleplus();
                    small.setType(GalleryMediaData.WB_MEDIA_TYPE.PIC);
                    if (info != null) {
                        small.setUrl(info.getUrl());
                        small.setWidth(info.getWidth());
                        small.setHeight(info.getHeight());
                        if (info.getType().equalsIgnoreCase(String.valueOf(GalleryMediaData.WB_MEDIA_TYPE.GIF))) {
                            small.setType(GalleryMediaData.WB_MEDIA_TYPE.GIF);
                        }
                    }

                    small.setObjectId(picInfo.getObjectId());

                    item.original = original;
                    item.small = small;
                } else {

                    // Non-original pictures start from the large size; if that size is missing,
                    // the media keeps only its PIC type and the object id.
                    PicInfoSize info = picInfo.getLarge();
                    smartOriginal.setType(GalleryMediaData.WB_MEDIA_TYPE.PIC);
                    if (info != null) {
                        // For a GIF the largest size is preferred, then the original size, and
                        // then the large size again if both are missing or NULL; the type becomes
                        // GIF in each of these cases.
                        if (info.getType().equalsIgnoreCase(String.valueOf(GalleryMediaData.WB_MEDIA_TYPE.GIF))) {
                            info = picInfo.getLargest();
                            if (info == null || info == PicInfoSize.NULL) {
                                info = picInfo.getOriginal();
                            }
                            smartOriginal.setType(GalleryMediaData.WB_MEDIA_TYPE.GIF);
                        }
                        if (info == null || info == PicInfoSize.NULL) {
                            info = picInfo.getLarge();
                        }

                        smartOriginal.setUrl(info.getUrl());
                        smartOriginal.setWidth(info.getWidth());
                        smartOriginal.setHeight(info.getHeight());

                    }
                    smartOriginal.setObjectId(picInfo.getObjectId());
                    item.original = smartOriginal;
                }
            }
            mItems.add(item);
        }
        return this;
    }

    /**
     * Not checked here; the background task in go() resets an out-of-range index to 0.
     */
    public GalleryBuilder setShowIndex(int index) {
        this.index = index;
        return this;
    }

    public GalleryBuilder setTransData(GalleryItemStruct struct) {
        this.mTransStruct = struct;
        return this;
    }

    /**
     * A null or empty URL is ignored; otherwise one item is added with the URL as its original
     * media.
     */
    public GalleryBuilder setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }

        GalleryItem item = new GalleryItem();
        GalleryMediaData original = new GalleryMediaData(url);
        item.original = original;
        mItems.add(item);
        return this;
    }

}

/*
 * Holds the gallery's data side: the GalleryInit supplied from outside, in-memory SavePicItem
 * slots indexed by page position, a background task that parses the transition data, and saving
 * pictures to a folder on external storage. savePic names each file by the SHA-256 of its URL and
 * skips files already on disk. It also uses a static pool of URLs, shared by every instance, so
 * each URL is downloaded at most once at a time.
 */
package com.sina.wbsupergroup.gallery;

import android.os.Environment;
import android.text.TextUtils;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryMediaData;
import com.sina.wbsupergroup.foundation.utils.ImageUtils;
import com.sina.wbsupergroup.gallery.core.GalleryContract;
import com.sina.wbsupergroup.gallery.model.GalleryInit;
import com.sina.wbsupergroup.gallery.model.SavePicItem;
import com.sina.wbsupergroup.gallery.tasks.ParseTransTask;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.security.CryptoTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryModel implements GalleryContract.Model {

    private WeiboContext mContext;

    private GalleryInit mInit;

    private List<SavePicItem> mCurrentSavePics;

    private ParseTransTask mParseTransTask;

    /**
     * URLs whose download is in progress. It is static, so it spans all gallery instances, and
     * every change happens inside a block synchronized on the list.
     */
    private static volatile List<String> currentSavingPool = new ArrayList<>();

    public GalleryModel(WeiboContext mContext) {
        this.mContext = mContext;

        mCurrentSavePics = new ArrayList<>();
        // Starts with nine empty slots so that lookups for the first nine positions find an item.
        for (int i = 0; i < 9; i++) {
            SavePicItem item = new SavePicItem();
            mCurrentSavePics.add(item);
        }

    }

    @Override
    public void clear() {
        if (mParseTransTask != null) {
            // Cancels any parse task still pending or running, with interruption allowed.
            mParseTransTask.cancel(true);
        }
    }

    @Override
    public void getGalleryItems() {

    }

    @Override
    public GalleryInit getInit() {
        return mInit;
    }

    @Override
    public synchronized SavePicItem getMemorySavePicItem(int pos) {
        if (mCurrentSavePics == null) {
            return null;
        }
        // Out-of-range positions yield null rather than throwing.
        if (pos >= mCurrentSavePics.size()) {
            return null;
        }
        return mCurrentSavePics.get(pos);
    }

    @Override
    public void getTransStruct(CallBack<GalleryItemStruct> callBack) {
        if (mParseTransTask == null
                || (mParseTransTask != null && mParseTransTask.getStatus() != ExtendedAsyncTask.Status.RUNNING)) {
            mParseTransTask = new ParseTransTask(mContext, callBack, mInit);
            ConcurrentManager.getInsance().execute(mParseTransTask);
        }
    }

    @Override
    public void savePic(final SavePicItem item, final CallBack<Boolean> callBack) {
        if (item == null) {
            ToastUtils.showShortToast(mContext.getActivity().getString(R.string.sg_gallery_original_not_found));
            return;
        }
        final WeiboContext context = mContext;
        if (context == null) {
            callBack.onSuccess(false);
            return;
        }
        if (item == null) {
            callBack.onSuccess(false);
            return;
        }
        try {
            if (TextUtils.isEmpty(item.url)) {
                // An empty URL ends the call without calling back.
                return;
            }
            final String relativeFileName;
            if (item.itemType == GalleryMediaData.WB_MEDIA_TYPE.GIF) {
                // The SHA-256 of the URL gives a name that is stable for each URL, so the file
                // check below finds an earlier save of the same picture.
                relativeFileName = CryptoTools.sha256Encode(item.url) + ".gif";
            } else {
                relativeFileName = CryptoTools.sha256Encode(item.url) + ".jpg";
            }
            final String directoryPath = Environment.getExternalStorageDirectory().getCanonicalPath()
                    + File.separator + "超话";
            File checkFile = new File(directoryPath, relativeFileName);
            // Already saved, so success is reported without downloading again.
            if (checkFile.exists()) {
                callBack.onSuccess(true);
                return;
            }
            // The first check skips the lock in the common case, and the second one inside the
            // lock closes the gap between checking and adding.
            if (currentSavingPool.contains(item.url)) {
                return;
            } else {
                synchronized (currentSavingPool) {
                    if (currentSavingPool.contains(item.url)) {
                        return;
                    }
                    currentSavingPool.add(item.url);
                }
            }
            ImageLoaderHelper.getInstance().getImageLoader().with(context.getActivity())
                    .url(item.url).loadFileAsync(new ConfigBuilder.DownloadListener() {
                @Override
                public void onStart(String url) {

                }

                @Override
                public void onSuccess(String url, File file) {
                    if (file != null) {
                        // The callback receives the result of copying the downloaded file into the
                        // folder.
                        callBack.onSuccess(ImageUtils.save2Gallery(context.getActivity(), file, directoryPath, relativeFileName));
                    }
                    // The URL is released on success and on failure alike, so a later call can
                    // retry it.
                    synchronized (currentSavingPool) {
                        currentSavingPool.remove(item.url);
                    }
                }

                @Override
                public void onFail(String error) {
                    // Only the pool entry is released here; the callback is not called on failure.
                    synchronized (currentSavingPool) {
                        currentSavingPool.remove(item.url);
                    }
                }

                @Override
                public void onProgress(float progress) {

                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public synchronized void setMemorySavePicItem(SavePicItem item) {
        int pos = item.position;
        // Replaces the slot at the item's position when it exists. Otherwise it appends: position
        // 12 with nine slots lands at index 9, so a lookup by 12 still returns null.
        if (mCurrentSavePics.size() > 0 && pos < mCurrentSavePics.size()) {
            mCurrentSavePics.remove(pos);
            mCurrentSavePics.add(pos, item);
        } else {
            mCurrentSavePics.add(item);
        }
    }

    @Override
    public void setlInit(GalleryInit init) {
        this.mInit = init;
    }
}

/*
 * Loads the media items of one bucket off the main thread. The callback is handed to the base
 * task's constructor, and this class only supplies the background work. If the base task's context
 * reference is missing or empty, the work yields null and no query runs.
 */
package com.sina.wbsupergroup.composer.photoalbum.task;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.composer.photoalbum.helper.PhotoAlbumHelper;
import com.sina.wbsupergroup.composer.photoalbum.modle.BucketInfo;
import com.sina.wbsupergroup.composer.photoalbum.modle.SMediaInfo;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.base.BusinessContext;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

import java.util.List;

public class FetchMediaTask extends BaseBusinessTask<Void, Void, List<SMediaInfo>> {

    /**
     * Not checked here. It is passed as-is to getMediaByBucket on each run.
     */
    private BucketInfo mBucketInfo;

    public FetchMediaTask(@NonNull BusinessContext context, BucketInfo bucketInfo,
                          @NonNull CallBack<List<SMediaInfo>> callBack) {
        super(context, callBack);
        mBucketInfo = bucketInfo;
    }

    @Override
    protected List<SMediaInfo> doInBackground(Void... params) {
        final WeiboContext context;
        // A null result here means the query was skipped, not that the bucket is empty.
        if (mRefrence == null || (context = mRefrence.get()) == null) {
            return null;
        }

        return PhotoAlbumHelper.getMediaByBucket(Utils.getContext(), mBucketInfo);
    }
}

/*
 * Loads the media buckets for one media type off the main thread. The callback goes straight to
 * the base task's constructor, and this class only supplies the background work. The query runs
 * only while the base task's context reference still holds a value.
 */
package com.sina.wbsupergroup.composer.photoalbum.task;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.composer.photoalbum.helper.PhotoAlbumHelper;
import com.sina.wbsupergroup.composer.photoalbum.modle.BucketInfo;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.base.BusinessContext;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

import java.util.List;

public class FetchBucketTask extends BaseBusinessTask<Void, Void, List<BucketInfo>> {
    /**
     * Passed unchanged to PhotoAlbumHelper.getMediaBucketList, which decides what each value
     * selects.
     */
    private int mediaType;

    public FetchBucketTask(int mediaType, @NonNull BusinessContext context, @NonNull CallBack<List<BucketInfo>> callBack) {
        super(context, callBack);
        this.mediaType = mediaType;
    }

    @Override
    protected List<BucketInfo> doInBackground(Void... params) {
        final WeiboContext context;
        // The held context only decides whether the query runs at all.
        if (mRefrence == null || (context = mRefrence.get()) == null) {
            return null;
        }

        // The query itself uses the application-wide context from Utils.
        return PhotoAlbumHelper.getMediaBucketList(Utils.getContext(), mediaType);
    }
}

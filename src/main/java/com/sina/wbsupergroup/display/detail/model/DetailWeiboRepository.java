/*
 * Repository for the detail screen that keeps the Context it was built with. The constructor
 * passes it through WBPreconditions.checkNotNull before storing it, and updateBlog accepts a
 * Status.
 */
package com.sina.wbsupergroup.display.detail.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.display.detail.DetailWeiboContract;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.models.Status;

public class DetailWeiboRepository implements DetailWeiboContract.Repository {

    private Context mContext;

    public DetailWeiboRepository(@NonNull Context context) {
        mContext = WBPreconditions.checkNotNull(context);
    }

    @Override
    public void updateBlog(Status status) {

    }
}

/*
 * Background task that parses the JSON in GalleryInit.tranStructString into a GalleryItemStruct
 * with fastjson, stores it on the same GalleryInit as mTransStruct, and returns it as the task
 * result.
 */
package com.sina.wbsupergroup.gallery.tasks;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.data.GalleryItemStruct;
import com.sina.wbsupergroup.gallery.model.GalleryInit;
import com.sina.weibo.wcff.WeiboContext;

public class ParseTransTask extends BaseBusinessTask<Void,Void,GalleryItemStruct> {

    private GalleryInit mInit;

    public ParseTransTask(@NonNull WeiboContext context,
                          @NonNull CallBack<GalleryItemStruct> callback,
                          GalleryInit init) {
        super(context, callback);
        mInit = init;
    }

    @Override
    protected GalleryItemStruct doInBackground(Void... voids) {
        try {
            // An empty or null string yields null without recording an error.
            if (TextUtils.isEmpty(mInit.tranStructString)) {
                return null;
            }
            mInit.mTransStruct = JSON.parseObject(mInit.tranStructString, GalleryItemStruct.class);
        } catch (Exception e) {
            // Any failure, including bad JSON or a null init, yields null, and the exception is
            // kept in mThrowable.
            mThrowable = e;
            return null;
        }
        return mInit.mTransStruct;
    }

}

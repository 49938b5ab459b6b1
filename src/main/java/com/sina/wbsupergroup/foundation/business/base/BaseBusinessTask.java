/*
 * Runs background work tied to a weakly held WeiboContext and forwards its lifecycle to a
 * CallBack. onPreExecute marks the task running and calls onStart. onPostExecute clears the flag,
 * then reports onError if a subclass set mThrowable, or onSuccess with the result otherwise.
 * onCancelled clears the flag and calls onCancelled. Callbacks in both cases are dropped once the
 * context has been collected, while getResources and getWeiboContext fall back to app-wide
 * objects.
 */
package com.sina.wbsupergroup.foundation.business.base;

import android.app.Activity;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.base.SuperGroupContext;

import java.lang.ref.WeakReference;

public abstract class BaseBusinessTask<Params, Progress, CallBackData> extends ExtendedAsyncTask<Params, Progress, CallBackData> {
    /**
     * Weak so a pending task does not keep the context alive; a cleared reference suppresses
     * completion and cancel callbacks.
     */
    protected WeakReference<WeiboContext> mRefrence;

    protected CallBack<CallBackData> mCallBack;

    /**
     * Set by subclasses while working; when it is non-null at completion, the result goes to
     * onError instead of onSuccess.
     */
    protected Throwable mThrowable;

    protected boolean isRunning = false;

    public BaseBusinessTask(@NonNull WeiboContext context, CallBack<CallBackData> callBack) {
        mRefrence = new WeakReference<>(context);
        this.mCallBack = callBack;
    }

    protected Resources getResources() {
        // Goes through getWeiboContext, so it still works after the reference is cleared; with no
        // activity it uses the Utils.getContext resources.
        Activity activity = getWeiboContext().getActivity();
        if (activity == null) {
            return Utils.getContext().getResources();
        }
        return activity.getResources();
    }

    protected WeiboContext getWeiboContext() {
        WeiboContext weiboContext = mRefrence.get();
        if (weiboContext != null) {
            return weiboContext;
        }
        // A new fallback is built on each call from the SuperGroupContext singleton and is never
        // stored back into mRefrence.
        return new InternalWeiboContext(SuperGroupContext.getInstance());
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        isRunning = false;
        // Reads mRefrence directly rather than getWeiboContext, so the fallback context never
        // revives callbacks.
        WeiboContext weiboContext = mRefrence.get();
        if (weiboContext == null) {
            return;
        }
        if (mCallBack != null) {
            mCallBack.onCancelled();
        }
    }

    @Override
    protected void onPostExecute(CallBackData callBackData) {
        super.onPostExecute(callBackData);
        isRunning = false;
        WeiboContext weiboContext = mRefrence.get();
        if (weiboContext == null) {
            return;
        }
        // The error wins even if a result was also returned, and callBackData is not passed on in
        // that case.
        if (mThrowable != null) {
            if (mCallBack != null) {
                mCallBack.onError(mThrowable);
            }
        } else {
            if (mCallBack != null) {
                mCallBack.onSuccess(callBackData);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        isRunning = true;
        if (mCallBack != null) {
            mCallBack.onStart();
        }
    }
}

/*
 * Runs background work tied to a weakly held plain Context and reports start, success, error or
 * cancellation to a CallBack. Unlike the WeiboContext variant, it also checks the context before
 * starting, so a task whose context is already gone never reports onStart. An error set in
 * mThrowable takes precedence over the returned result.
 */
package com.sina.wbsupergroup.foundation.business.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;

import java.lang.ref.WeakReference;

public abstract class BaseTask<Params, Progress, CallBackData> extends ExtendedAsyncTask<Params, Progress, CallBackData> {
    protected WeakReference<Context> mRefrence;

    protected CallBack<CallBackData> mCallBack;

    protected Throwable mThrowable;

    protected boolean isRunning = false;

    /**
     * Although callBack is marked NonNull, every hook still null-checks mCallBack before use.
     */
    public BaseTask(@NonNull Context context, @NonNull CallBack<CallBackData> callBack) {
        mRefrence = new WeakReference<>(context);
        this.mCallBack = callBack;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        isRunning = false;
        Context context = mRefrence.get();
        if (context == null) {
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
        Context context = mRefrence.get();
        if (context == null) {
            return;
        }
        // A non-null mThrowable routes to onError and the result is ignored.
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
        // If the context was already collected, the task stays not running and onStart is skipped.
        Context context = mRefrence.get();
        if (context == null) {
            return;
        }
        isRunning = true;
        if (mCallBack != null) {
            mCallBack.onStart();
        }
    }
}

package com.base.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.bean.BaseViewHolderBean;

/**
 * Base for list item holders: subclasses create the view once, then show binds data to it each
 * time it is displayed.
 */
public abstract class BaseHolder<B extends BaseViewHolderBean> {

    /**
     * Log tag taken from the concrete subclass name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected OnViewHolderCallbackListener mViewHolderCallbackListener;

    /**
     * Calls from the owner.
     */
    public void call(BaseViewHolderBean data, Bundle extra) {
    }

    /**
     * Displays the data.
     *
     * @param dataPos The position of the data.
     */
    public abstract void show(Context context, View view, B data,
                              int dataPos, Bundle extra) throws Exception;

    /**
     * Call when the view is created.
     */
    protected abstract void onViewCreated(View view, Bundle extra);

    /**
     * Call when the view is attached to the window.
     */
    protected void onViewAttachedToWindow(View view, B data) {
    }

    /**
     * Call when the view is detached from the window.
     */
    protected void onViewDetachedFromWindow(View view, B data) {
    }

    /**
     * Call when the view is destroyed.
     */
    protected void onViewDestroyed(View view, B data) {
    }

    /**
     * Creates the view.
     */
    protected abstract View onCreateView(LayoutInflater inflater,
                                         ViewGroup parent, Bundle args);

    /**
     * Creates the view for the divider.
     */
    protected View createDividerView(LayoutInflater inflater, ViewGroup parent) {
        // Returning null means this holder has no divider view.
        return null;
    }

    /**
     * Replaces any earlier listener; null clears it.
     */
    public void setOnViewHolderCallbackListener(OnViewHolderCallbackListener l) {
        mViewHolderCallbackListener = l;
    }
}

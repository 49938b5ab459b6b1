/*
 * Base class for a RecyclerView item's view logic, created by class name, which builds its view in
 * onCreateView and fills it in show. It also tracks the conditions for "exposure": resumed, not
 * hidden, user-visible hint, attached to the window, partly visible after scrolling, and not yet
 * exposed. When a state change that rechecks finds all of them true, onExposure is called and the
 * exposed flag is set. Any of those conditions turning false clears the flag, so a later full
 * visibility fires onExposure again.
 */
package com.base.aholder;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 配置 holder、生成机能类
 *
 */
public abstract class AHolderView<B extends AHolderBean> {

    protected final String TAG = AHolderView.class.getSimpleName();

    protected OnAHolderCallbackListener mAHolderCallbackListener;

    /**
     * Resumed and user-visible start true, while window attachment and scroll visibility start
     * false. The first exposure therefore needs an attach plus an onScrollIDLE call with
     * isScrolledVisible true.
     */
    private boolean isResumed = true;
    private boolean isHidden;
    private boolean isUserVisibleHint = true;
    private boolean isInWindow;
    private boolean isScrolledVisible;
    private boolean isScrolledFullVisible;
    private boolean isExposed;

    private Configuration currConfiguration;

    /**
     * @return container {@link AHolderView} recyclerView holder item
     */
    protected abstract View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * @param mAHolderView {@link AHolderView} recyclerView holder item
     */
    protected abstract void onViewCreated(@NonNull View mAHolderView);

    protected void onViewDestroyed(@NonNull View mAHolderView) {
    }

    /**
     * 设置回调
     */
    public void setOnAHolderCallbackListener(OnAHolderCallbackListener callbackListener) {
        this.mAHolderCallbackListener = callbackListener;
    }

    /**
     * @param mB "com.base.aholder.AHolderBean.subclass"
     */
    public void call(AHolderBean mB, Bundle bundle) {
    }

    /**
     * recyclerView 滚动状态更改，
     *
     * @param isScrolledVisible     只要能看见有一部分，就会代表视图可见
     * @param isScrolledFullVisible 完全可见才为 true
     */
    public void onScrollIDLE(boolean isScrolledVisible, boolean isScrolledFullVisible) {
        this.isScrolledVisible = isScrolledVisible;
        this.isScrolledFullVisible = isScrolledFullVisible;
        // Full visibility is only stored; exposure depends on partial visibility alone.
        if (isScrolledVisible) {
            checkExposure();
        } else {
            clearExposure();
        }
    }

    /**
     * 监听到“显现”后回调，一次有效
     */
    public void onExposure() {
    }

    /**
     * 隐藏状态改变通知
     */
    protected void onHiddenChanged(boolean hidden) {
        this.isHidden = hidden;
        if (!hidden) {
            checkExposure();
        } else {
            clearExposure();
        }
    }

    /**
     * 可见情况改变通知
     */
    protected void setUserVisibleHint(boolean isVisibleToUser) {
        this.isUserVisibleHint = isVisibleToUser;
        if (isVisibleToUser) {
            checkExposure();
        } else {
            clearExposure();
        }
    }

    protected void onPause() {
        this.isResumed = false;
        clearExposure();
    }

    protected void onResume() {
        this.isResumed = true;
        checkExposure();
    }

    public abstract void show(Context context, View rootView, B mB, int position, Bundle bundle) throws Exception;

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        currConfiguration = newConfig;
    }

    protected void onViewAttachedToWindow(View v) {
        // Attaching only sets the flag. Exposure waits for the next call that runs checkExposure,
        // such as onScrollIDLE, onResume or onHiddenChanged(false).
        this.isInWindow = true;
    }

    protected void onViewDetachedFromWindow(View v) {
        this.isInWindow = false;
        clearExposure();
    }

    private void checkExposure() {
        // isExposed acts as a latch: once it is true, further checks do nothing until
        // clearExposure resets it.
        if (isResumed() && !isHidden() && getUserVisibleHint() && isInWindow() && isScrolledVisible() && !isExposed()) {
            this.isExposed = true;
            onExposure();
        }
    }

    private void clearExposure() {
        this.isExposed = false;
    }

    public boolean isExposed() {
        return isExposed;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isResumed() {
        return isResumed;
    }

    public boolean isScrolledVisible() {
        return isScrolledVisible;
    }

    public boolean isScrolledFullVisible() {
        return isScrolledFullVisible;
    }

    public boolean getUserVisibleHint() {
        return isUserVisibleHint;
    }

    public boolean isInWindow() {
        return isInWindow;
    }

    /**
     * 如果后续需要做到屏幕旋转后处理视图的功能，请使用来获取方向
     */
    public boolean isPortraitOrientation() {
        if (currConfiguration == null) {
            return true;
        } else {
            // Compares with 1, the value of Configuration.ORIENTATION_PORTRAIT. Before any
            // onConfigurationChanged call, the result is true.
            return ((1 == currConfiguration.orientation));
        }
    }

}

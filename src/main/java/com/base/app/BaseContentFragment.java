/*
 * Wraps a subclass's content view in a shared frame that can switch between that content and
 * loading, error and empty prompt pages. A subclass supplies its content by overriding the
 * two-argument onCreateView. When that returns a view, the framework override inflates
 * fragment_base, caches its child views and adds the content to the container; otherwise it defers
 * to BaseFragment. The show and close methods then toggle the prompt views, and each does nothing
 * until the frame exists, because each checks mContainer first.
 */
package com.base.app;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.base.R;
import com.base.widget.RotateLoading;

public class BaseContentFragment extends BaseFragment {

    /**
     * Stays null when the subclass supplies no content, which is what turns every show and close
     * method into a no-op.
     */
    private FrameLayout mContainer;
    private FrameLayout mPromptLayout;      //弹窗提示页
    private RelativeLayout mLoadingLayout;  //加载
    private RotateLoading mRotateLoading;   //加载动画
    private RelativeLayout mErrorLayout;    //错误数据界面
    private RelativeLayout mEmptyLayout;    //空数据界面

    /**
     * Hook for subclasses; returning null keeps BaseFragment's own view and skips the prompt frame
     * entirely.
     */
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = onCreateView(inflater, savedInstanceState);
        if (mView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // The frame is inflated without a parent, and the fragment framework attaches the
            // returned view itself.
            View view = inflater.inflate(R.layout.fragment_base, null);
            mContainer = (FrameLayout) view.findViewById(R.id.layout_f_container);
            mPromptLayout = (FrameLayout) view.findViewById(R.id.layout_f_prompt);
            mLoadingLayout = (RelativeLayout) view.findViewById(R.id.layout_r_loading);
            mRotateLoading = (RotateLoading) view.findViewById(R.id.iv_rotate_loading);
            mErrorLayout = (RelativeLayout) view.findViewById(R.id.layout_r_error);
            mEmptyLayout = (RelativeLayout) view.findViewById(R.id.layout_r_empty);
            // Android's setOnClickListener marks the view clickable even when given null, so these
            // pages take taps before a real listener is set.
            mEmptyLayout.setOnClickListener(null);
            mErrorLayout.setOnClickListener(null);
            mContainer.addView(mView);
            return view;
        }
    }

    public void showLoading() {
        if (mContainer != null) {
            mPromptLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mRotateLoading.start();
            mErrorLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public void closeLoading() {
        if (mContainer != null) {
            mPromptLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            mRotateLoading.stop();
            mErrorLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public void showErrorPage() {
        if (mContainer != null) {
            mPromptLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
            mRotateLoading.stop();
            mErrorLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public void showEmptyPage() {
        if (mContainer != null) {
            mPromptLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
            mRotateLoading.stop();
            mErrorLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the outer prompt layout and stops the animation, leaving each child's visibility
     * as it was; the next show or close method resets all of them.
     */
    public void closePromptPage() {
        if (mContainer != null) {
            mPromptLayout.setVisibility(View.GONE);
            mRotateLoading.stop();
        }
    }

    /**
     * Unlike the state methods this has no null check, so it must be called only after
     * onCreateView has built the frame.
     */
    public void setEmptyPageClickListener(View.OnClickListener onClickListener) {
        mEmptyLayout.setOnClickListener(onClickListener);
    }

    public void setErrorPageClickListener(View.OnClickListener onClickListener) {
        mErrorLayout.setOnClickListener(onClickListener);
    }
}

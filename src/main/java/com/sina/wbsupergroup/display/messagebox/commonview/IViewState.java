/*
 * Contract for a state overlay that switches between loading, empty, load-error and network-error
 * visuals and accepts a custom view for a given state.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.view.View;

public interface IViewState {
    /**
     * 获取当前基类View
     */
    View getView();

    /**
     * 改变当前View的状态为空
     */
    void changeToEmpty(String type);

    /**
     * 改变当前View的状态为错误
     */
    void changeToError();

    /**
     * 改变当前View的状态为加载中
     */
    void changeToLoading();

    /**
     * 改变当前View的状态为网络不可用
     */
    void changeToNetDisConnect();

    /**
     * 设置自定义View
     */
    void setSelfView(View view,VIEW_STATE view_state);

    /**
     * States that setSelfView can target.
     */
    enum VIEW_STATE {
        LOADING,
        EMPTY,
        ERROR
    }
}

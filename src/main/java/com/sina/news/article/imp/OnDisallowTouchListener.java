package com.sina.news.article.imp;

import com.base.bean.Rect;

import java.util.List;

/**
 * 支持禁止其父布局拦截滑动事件回调接口
 * 使用说明：
 * 实现该接口的View为需要做二次判断的View，其上层父布局为拦截事件的父布局
 * 如果在该滚动的指定区域内，不控制父布局拦截滑动事件；其余区域控制父布局拦截滑动事件。
 */
public interface OnDisallowTouchListener {

    /**
     * 返回不拦截滑动事件的区域
     */
    List<Rect> disallowRect();

    /**
     * 实现类控制其父布局的可拦截高度（实现类的可滚动区域的高度）
     * 以便客户知道将其父布局如何滑动。
     */
    int scrollHeight();
}

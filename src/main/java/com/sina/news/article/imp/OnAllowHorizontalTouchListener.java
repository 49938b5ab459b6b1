package com.sina.news.article.imp;

import android.graphics.Rect;

/**
 * 支持横向滑动事件回调接口
 * 使用说明：
    webView继承此接口，
    在onTouchEvent内对需要支持横向滑动区域进行判断，
    在DOWN事件中调用allowRect方法确认横向滑动区域，
    并根据最终结果调用{@Link requestDisallowInterceptTouchEvent}
 */
public interface OnAllowHorizontalTouchListener {

    /**
     * 返回支持横向滑动的区域
     */
    Rect allowRect();
}

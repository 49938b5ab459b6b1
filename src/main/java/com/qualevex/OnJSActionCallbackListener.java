package com.qualevex;

/**
 * JS 事件处理完后回调页面的监听器，与文章模块的 OnJSActionCallbackListener 是同一个接口
 */
public interface OnJSActionCallbackListener extends com.sina.news.article.OnJSActionCallbackListener {
}

/*
 * Gives browser code the hosting activity, lets it register or drop event listeners keyed by event
 * id, and hands out the page's BrowserBaseAction.
 */
package com.sina.wbsupergroup.browser.interfaces;

import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.jsbridge.interfaces.BrowserEventListener;

public interface BrowserContext {
    //获取当前activity
    AbstractActivity getActivity();

    //添加事件监听
    void addBrowserEventListener(String eventId, BrowserEventListener browserEventListener);

    //移除事件监听
    void removeBrowserEventListener(String eventId);

    //获取页面操作接口对象
    BrowserBaseAction getBrowserBaseAction();

}

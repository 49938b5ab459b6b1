/*
 * Page-level operations a browser screen exposes: gesture back, text font size, title, and a
 * callback for grab results.
 */
package com.sina.wbsupergroup.browser.interfaces;

public interface BrowserBaseAction {
    //手势返回
    void doGestureBack();
    //设置文案显示的字体
    void setFontSize(int fold);
    //设置标题
    void setTitleName(String title);


    //接收抓取结果回调
    void onGrabResult(String url, String result, int needParpose);
}

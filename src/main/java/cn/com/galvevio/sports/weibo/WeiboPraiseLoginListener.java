/*
 * After a completed login, records the bottom like click and then performs the praise through the
 * fragment, passing a JavaScript bridge expression and true; a cancelled login does nothing.
 */
package cn.com.galvevio.sports.weibo;

import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.stat.LogReporter;

class WeiboPraiseLoginListener implements LoginListener {
    final WeiboDetailFragment fragment;

    WeiboPraiseLoginListener(WeiboDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        LogReporter.reportClick("CL_postpage_like_bottom");
        fragment.doPraise("window.appBridge && window.appBridge.trigger", true);
    }

    @Override
    public void onCancel() {

    }
}

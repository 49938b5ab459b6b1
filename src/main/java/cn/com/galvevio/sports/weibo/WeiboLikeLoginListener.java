/*
 * Finishes a like that had to wait for login. When login completes it reports a click event and
 * asks the detail fragment to perform the like, passing a script bridge expression. A cancelled
 * login does nothing.
 */
package cn.com.galvevio.sports.weibo;

import cn.com.galvevio.sports.analytics.SimaEventReporter;
import cn.com.galvevio.sports.login.weibo.LoginListener;

class WeiboLikeLoginListener implements LoginListener {

    final WeiboDetailFragment detailFragment;
    WeiboLikeLoginListener(WeiboDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }
    @Override
    public void onComplete() {
        SimaEventReporter.reportCustomClick("CL_postpage_like_bottom");
        detailFragment.doPraise("window.appBridge && window.appBridge.trigger", true);
    }

    @Override
    public void onCancel() {

    }
}

/*
 * Login listener for the menu path: once login completes it closes the fragment's menu dialog and
 * then shows the spam dialog, skipping that step when none exists.
 */
package cn.com.galvevio.sports.weibo;

import cn.com.galvevio.sports.login.weibo.LoginListener;

//menu
class WeiboMenuLoginListener implements LoginListener {
    final WeiboDetailFragment fragment;

    WeiboMenuLoginListener(WeiboDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        fragment.weiboMenuDialog.dismiss();

        if (fragment.weiboSpamDialog != null) {
            fragment.weiboSpamDialog.show();
        }
    }

    @Override
    public void onCancel() {

    }
}

/*
 * Resumes a favorite action after login: onComplete passes the FavoriteClickListener's item and
 * holder to its adapter's toggleCollect, and onCancel does nothing.
 */
package cn.com.galvevio.sports.adapter;

import cn.com.galvevio.sports.login.weibo.LoginListener;

class LoginCallback implements LoginListener {
    final FavoriteClickListener listener;

    LoginCallback(FavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        listener.adapter.toggleCollect(listener.item, listener.holder);
    }

    @Override
    public void onCancel() {

    }
}

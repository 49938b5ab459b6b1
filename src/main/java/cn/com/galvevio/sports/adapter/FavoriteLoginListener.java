/*
 * Replays a pending favorite toggle once login succeeds, using the item, holder and adapter held
 * by the FavoriteClickListener that started it; a cancelled login does nothing.
 */
package cn.com.galvevio.sports.adapter;

import cn.com.galvevio.sports.login.weibo.LoginListener;

class FavoriteLoginListener implements LoginListener {

    final FavoriteClickListener clickListener;

    FavoriteLoginListener(FavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete() {
        clickListener.adapter.toggleCollect(clickListener.item, clickListener.holder);
    }

    @Override
    public void onCancel() {

    }
}

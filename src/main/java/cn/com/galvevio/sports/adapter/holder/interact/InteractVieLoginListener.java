/*
 * Finishes a vie click after login: on completion it calls clickVie on the click listener's
 * holder, with that listener's item and position and the saved view.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.view.View;

import cn.com.galvevio.sports.login.weibo.LoginListener;

class InteractVieLoginListener implements LoginListener {
    final InteractVieClickListener clickListener;
    final View view;

    InteractVieLoginListener(InteractVieClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public void onComplete() {
        clickListener.holder.clickVie(view, clickListener.item, clickListener.position);
    }

    @Override
    public void onCancel() {
    }
}

/*
 * Bridges login to following: the callback reaches back into the AttentionClickListener that
 * created it.
 */
package cn.com.galvevio.sports.personal;

import cn.com.galvevio.sports.login.weibo.LoginListener;

/**
 * Follows the clicked team once login completes; a cancelled login does nothing.
 */
class LoginCallback implements LoginListener {
    final AttentionClickListener listener;

    LoginCallback(AttentionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        // Uses the holder and bean that the listener held when the login was started.
        listener.holder.attentionTeam(listener.bean);
    }

    @Override
    public void onCancel() {
    }
}

/*
 * Login listener that finishes a follow action for an AttentionClickListener. onCancel re-enables
 * the holder's follow view, and onComplete asks the holder to follow the listener's bean.
 */
package cn.com.galvevio.sports.personal;

import cn.com.galvevio.sports.login.weibo.LoginListener;

class AttentionLoginCallback implements LoginListener {
    final AttentionClickListener listener;

    AttentionLoginCallback(AttentionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        // Both callbacks read listener.holder, so the listener and its holder must be non-null
        // when login returns.
        listener.holder.toAttentionView.setEnabled(true);
    }

    @Override
    public void onComplete() {
        listener.holder.attentionTeam(listener.bean);
    }
}

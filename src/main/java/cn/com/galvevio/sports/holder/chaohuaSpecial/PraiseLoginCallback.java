/*
 * Resumes a praise after login: on completion it requests praise for the listener's message unless
 * already agreed, and a cancelled login does nothing.
 */
package cn.com.galvevio.sports.holder.chaohuaSpecial;

import cn.com.galvevio.sports.login.weibo.LoginListener;

class PraiseLoginCallback implements LoginListener {
    final PraiseClickListener clickListener;

    PraiseLoginCallback(PraiseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete() {
        // Skips the request when the message is already agreed, so no second praise is sent.
        if (!clickListener.messageBean.isAgree()) {
            clickListener.holder.requestPraise(clickListener.messageBean);
        }
    }

    @Override
    public void onCancel() {

    }
}

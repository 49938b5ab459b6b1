/*
 * Resumes a praise click once login completes; cancelling the login drops the click.
 */
package cn.com.galvevio.sports.holder.message;

import cn.com.galvevio.sports.login.weibo.LoginListener;

class PraiseLoginListener implements LoginListener {

    final PraiseClickListener clickListener;

    PraiseLoginListener(PraiseClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onComplete() {
        // Skips the request when the item is already agreed, so a duplicate praise is never sent.
        if (!clickListener.bean.isAgree()) {
            clickListener.holder.requestPraise(clickListener.bean);
        }
    }

    @Override
    public void onCancel() {

    }
}

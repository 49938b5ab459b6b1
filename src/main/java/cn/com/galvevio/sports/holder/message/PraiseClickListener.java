/*
 * Handles a tap on one item's praise control: a logged-out user is sent to login with a
 * PraiseLoginListener and a uc_login event is tracked, while a logged-in user who has not agreed
 * yet triggers the holder's requestPraise.
 */
package cn.com.galvevio.sports.holder.message;

import android.view.View;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.AppStatManager;

class PraiseClickListener implements View.OnClickListener{
    final MessageHolderBean bean;

    final OldStyleNewsCommentMessageViewHolder holder;
    PraiseClickListener(OldStyleNewsCommentMessageViewHolder holder, MessageHolderBean bean) {
        this.holder = holder;
        this.bean = bean;
    }
    @Override
    public void onClick(View v) {
        if (!AccountUtils.isLogin()) {
            AccountUtils.login(v.getContext(), new PraiseLoginListener(this));
            AppStatManager.getInstance().trackEvent("uc_login");
        } else {
            if (bean.isAgree()) {
                return;
            }
            holder.requestPraise(bean);
        }
    }
}

/*
 * Handles taps on the praise control: a logged-out user is sent to login, with a
 * PraiseLoginCallback and a "uc_login" event, and a praise the bean already holds is ignored.
 */
package cn.com.galvevio.sports.holder.chaohuaSpecial;

import android.view.View;

import cn.com.galvevio.sports.holder.message.MessageHolderBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.AppStatManager;

class PraiseClickListener implements View.OnClickListener {
    final NewsCommentMessageViewHolder holder;
    final MessageHolderBean messageBean;

    PraiseClickListener(NewsCommentMessageViewHolder holder, MessageHolderBean messageBean) {
        this.holder = holder;
        this.messageBean = messageBean;
    }

    @Override
    public void onClick(View v) {
        if (!AccountUtils.isLogin()) {
            AccountUtils.login(v.getContext(), new PraiseLoginCallback(this));
            AppStatManager.getInstance().trackEvent("uc_login");
            return;
        }
        // This check comes after login, so a praise request is only made for a signed-in user
        // whose bean is not yet agreed.
        if (messageBean.isAgree()) {
            return;
        }
        holder.requestPraise(messageBean);
    }
}

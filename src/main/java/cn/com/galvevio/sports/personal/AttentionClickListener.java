/*
 * Click handler for the follow button of a team row: it starts the login flow with a callback
 * built from this listener, and it logs a click statistics event.
 */
package cn.com.galvevio.sports.personal;

import android.content.Context;
import android.view.View;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.personal.teamattention.main.AttentionHolderBean;
import cn.com.galvevio.sports.stat.SimaManager;

class AttentionClickListener implements View.OnClickListener {

    /**
     * These are package-visible finals, so the LoginCallback that is given this listener can reach
     * the row, its context and its team data.
     */
    final ChaohuaUserTeamAttentionItemHolder holder;
    final Context context;
    final AttentionHolderBean bean;

    AttentionClickListener(ChaohuaUserTeamAttentionItemHolder holder, Context context, AttentionHolderBean bean) {
        this.holder = holder;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.login(context, new LoginCallback(this));
        SimaManager.getInstance().sendEvent("CL_ch_homepage_follow", "custom", "click",
                "", "", "demoapp");
    }
}

/*
 * Row holder for the user's host team. populate casts the bean to WcTeamBean, shows the host
 * badge, the name and a circular logo, and always puts descView in the change-host-team state.
 * subscribeMap and isFromMySubscribe are ignored. A click on the logo opens the team page, and a
 * click on descView opens the flag screen through WorldCupUtil.
 */
package cn.com.galvevio.sports.worldcup.subscribe.viewholder;

import cn.com.galvevio.sports.worldcup.common.WorldCupUtil;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;

import com.base.bean.BaseBean;
import com.bumptech.glide.Glide;

import java.util.Map;

public class HostTeamViewHolder extends BaseSubscribeViewHolder implements View.OnClickListener {
    private WcTeamBean wcTeamBean;

    public HostTeamViewHolder(View itemView) {
        super(itemView);

        descView.setOnClickListener(this);
        logoView.setOnClickListener(this);
    }

    @Override
    public void populate(BaseBean baseBean, Map<String, WcTeamBean> subscribeMap, boolean isFromMySubscribe) {
        // A bean of any other type makes this cast throw ClassCastException.
        wcTeamBean = (WcTeamBean) baseBean;

        hostTeamView.setVisibility(View.VISIBLE);
        titleView.setText(wcTeamBean.name);
        // With an empty url no load starts, and logoView is left as it is.
        if (!TextUtils.isEmpty(wcTeamBean.url)) {
            Glide.with(context).asBitmap().load(wcTeamBean.url).dontAnimate()
                    .placeholder(R.drawable.pic_team_android)
                    .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.interact_head_border)))
                    .into(logoView);
        }
        showChangeHostTeamView();
    }

    @Override
    public void onClick(View v) {
        // wcTeamBean is only set in populate, so clicks rely on a prior bind.
        switch (v.getId()) {
            case R.id.logo_view:
                JumpUtil.jumpToWorldCupSuperTeamPage(context, wcTeamBean.teamId, wcTeamBean.name);
                break;
            case R.id.desc_view:
                WorldCupUtil.jumpToWorldCupFlag(context, true);
                break;
        }
    }

}

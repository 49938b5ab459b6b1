/*
 * Row holder for a team, built like the player holder with an added host-team check. populate
 * compares the team id with the "host_team_id" value in SharedPrefUtil. A host row shows the badge
 * and the change-host state, which win over the subscription state. In onClick, a host row's
 * descView opens the flag screen instead of subscribing. Other rows report the change through
 * ViewCallback, then either remove themselves (my-subscribe list) or toggle locally, with
 * subscribe or unsubscribe requests sent using a null callback.
 */
package cn.com.galvevio.sports.worldcup.subscribe.viewholder;

import cn.com.galvevio.sports.worldcup.common.WorldCupUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.worldcup.bean.TeamBean;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;

import com.base.bean.BaseBean;
import com.bumptech.glide.Glide;

import custom.android.util.SharedPrefUtil;

import java.util.Map;

public class TeamViewHolder extends BaseSubscribeViewHolder implements View.OnClickListener {
    private boolean isSubscribed;
    private boolean isFromMySubscribe;
    /**
     * Recomputed on each bind from shared preferences; it gates both the displayed state and the
     * click action.
     */
    private boolean isHost;
    private TeamBean teamBean;

    private final WorldCupRequestHelper requestHelper;
    private final ViewCallback callback;


    public TeamViewHolder(View itemView, WorldCupRequestHelper requestHelper, ViewCallback callback) {
        super(itemView);

        descView.setOnClickListener(this);
        logoView.setOnClickListener(this);

        this.requestHelper = requestHelper;
        this.callback = callback;
    }

    @Override
    public void populate(BaseBean baseBean, Map<String, WcTeamBean> subscribeMap, boolean isFromMySubscribe) {
        // A WcTeamBean is converted by copying teamId, name and url into a new TeamBean.
        if (baseBean instanceof TeamBean) {
            teamBean = (TeamBean) baseBean;
        } else {
            WcTeamBean wcTeamBean = (WcTeamBean) baseBean;
            teamBean = new TeamBean();
            teamBean.id = wcTeamBean.teamId;
            teamBean.cn = wcTeamBean.name;
            teamBean.logo = wcTeamBean.url;
        }
        // equals is called on teamBean.id, so the id must be non-null. When no host is stored, the
        // lookup returns null and isHost is false.
        isHost = teamBean.id.equals(SharedPrefUtil.getInstance().getString(context, "host_team_id", null));
        // This is the same lookup rule as the player rows: a present, non-null entry under the
        // team id means subscribed.
        isSubscribed = subscribeMap != null && subscribeMap.get(teamBean.id) != null;
        this.isFromMySubscribe = isFromMySubscribe;
        hostTeamView.setVisibility(isHost ? View.VISIBLE : View.GONE);
        // The order gives host priority: a host team that is also in the map still shows
        // change-host.
        if (isHost) {
            showChangeHostTeamView();
        } else if (isSubscribed) {
            showSubscribeView();
        } else {
            showAddSubscribeView();
        }
        titleView.setText(teamBean.cn);
        // An empty logo skips loading and leaves logoView untouched.
        if (!TextUtils.isEmpty(teamBean.logo)) {
            Glide.with(context).asBitmap().load(teamBean.logo).dontAnimate()
                    .placeholder(R.drawable.pic_team_android)
                    .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.interact_head_border)))
                    .into(logoView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo_view:
                JumpUtil.jumpToWorldCupSuperTeamPage(context, teamBean.id, teamBean.cn);
                break;
            case R.id.desc_view:
                // Host rows never send subscribe requests or call the callback.
                if (isHost) {
                    WorldCupUtil.jumpToWorldCupFlag(context, true);
                } else {
                    // The callback receives the intended new state before the request is sent, as
                    // in the player holder.
                    callback.notifySubscribeChanged(teamBean, !isSubscribed);
                    if (isFromMySubscribe) {
                        // This guard keeps a stale NO_POSITION (-1) from reaching unSubscribe.
                        if (RecyclerView.NO_POSITION != getAdapterPosition()) {
                            callback.unSubscribe(getAdapterPosition());
                            requestHelper.unsubscribeTeam(teamBean.id, null);
                        }
                    } else {
                        // Otherwise the view and flag flip together, so the next tap sends the
                        // opposite request.
                        if (isSubscribed) {
                            requestHelper.unsubscribeTeam(teamBean.id, null);
                            showAddSubscribeView();
                            isSubscribed = false;
                        } else {
                            requestHelper.subscribeTeam(teamBean.id, null);
                            showSubscribeView();
                            isSubscribed = true;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Implemented by the list owner. unSubscribe gets the adapter position of the row to remove
     * from the my-subscribe list.
     */
    public interface ViewCallback {
        void notifySubscribeChanged(TeamBean teamBean, boolean isAdd);

        void unSubscribe(int adapterPosition);
    }

}

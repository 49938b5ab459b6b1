/*
 * Row holder for a player. It accepts either a PlayerBean or a WcTeamBean, and converts the latter
 * by copying fuid, name and url. populate derives isSubscribed from the map and sets descView to
 * the add or subscribed state. A descView click first reports the intended change through
 * ViewCallback. It then either removes the row and unsubscribes (in the my-subscribe list) or
 * toggles the state locally and sends the matching request. Requests pass a null callback, so the
 * view changes without waiting for a response.
 */
package cn.com.galvevio.sports.worldcup.subscribe.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import cn.com.galvevio.sports.worldcup.bean.PlayerBean;
import cn.com.galvevio.sports.worldcup.bean.WcTeamBean;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestHelper;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.base.bean.BaseBean;
import com.bumptech.glide.Glide;

import java.util.Map;

public class PlayerViewHolder extends BaseSubscribeViewHolder implements View.OnClickListener {
    /**
     * Set on each bind; it picks between remove-row and toggle behaviour in onClick.
     */
    private boolean isFromMySubscribe;
    /**
     * Kept in step with descView and flipped on click, so repeated taps alternate without a
     * rebind.
     */
    private boolean isSubscribed;
    private PlayerBean playerBean;

    private final WorldCupRequestHelper requestHelper;
    private final ViewCallback callback;

    public PlayerViewHolder(View itemView, WorldCupRequestHelper requestHelper, ViewCallback callback) {
        super(itemView);

        descView.setOnClickListener(this);
        logoView.setOnClickListener(this);

        this.requestHelper = requestHelper;
        this.callback = callback;
    }

    @Override
    public void populate(BaseBean baseBean, Map<String, WcTeamBean> subscribeMap, boolean isFromMySubscribe) {
        this.isFromMySubscribe = isFromMySubscribe;
        // The conversion builds a fresh PlayerBean, so edits to it do not reach the WcTeamBean.
        if (baseBean instanceof PlayerBean) {
            playerBean = (PlayerBean) baseBean;
        } else {
            WcTeamBean wcTeamBean = (WcTeamBean) baseBean;
            playerBean = new PlayerBean();
            playerBean.id = wcTeamBean.fuid;
            playerBean.player_name_cn = wcTeamBean.name;
            playerBean.pic = wcTeamBean.url;
        }
        // For example, a map holding "p1" and a player id "p1" give true, while a null map or a
        // missing key gives false.
        isSubscribed = subscribeMap != null && subscribeMap.get(playerBean.id) != null;
        hostTeamView.setVisibility(View.GONE);
        titleView.setText(playerBean.player_name_cn);
        if (!TextUtils.isEmpty(playerBean.pic)) {
            Glide.with(context).asBitmap().load(playerBean.pic).dontAnimate()
                    .placeholder(R.drawable.icon_person_bg)
                    .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.interact_head_border)))
                    .into(logoView);
        }

        if (isSubscribed) {
            showSubscribeView();
        } else {
            showAddSubscribeView();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo_view:
                JumpUtil.jumpToWorldCupSuperPlayerPage(context, playerBean.id, playerBean.player_name_cn);
                break;
            case R.id.desc_view:
                // The callback receives the new state (!isSubscribed) before any request is sent.
                // In the my-subscribe branch it fires even when the position check below fails.
                callback.notifySubscribeChanged(playerBean, !isSubscribed);
                if (isFromMySubscribe) {
                    // getAdapterPosition is NO_POSITION once the item is removed or a layout is
                    // pending. Skipping that case avoids passing -1 to unSubscribe.
                    if (RecyclerView.NO_POSITION != getAdapterPosition()) {
                        callback.unSubscribe(getAdapterPosition());
                        // In the my-subscribe list the click always unsubscribes, whatever
                        // isSubscribed holds.
                        requestHelper.unsubscribePlayer(playerBean.id, null);
                    }
                } else {
                    if (isSubscribed) {
                        requestHelper.unsubscribePlayer(playerBean.id, null);
                        showAddSubscribeView();
                        isSubscribed = false;
                    } else {
                        requestHelper.subscribePlayer(playerBean.id, null);
                        showSubscribeView();
                        isSubscribed = true;
                    }
                }
                break;
        }
    }


    /**
     * Implemented by the list owner. notifySubscribeChanged carries the bean and whether it is
     * being added; unSubscribe gets the adapter position of the row to drop.
     */
    public interface ViewCallback {
        void notifySubscribeChanged(PlayerBean playerBean, boolean isAdd);

        void unSubscribe(int adapterPosition);
    }
}

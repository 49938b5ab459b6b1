/*
 * Recycler adapter for a list of transaction records that uses each record's own holderTag as its
 * row type and flattens the record's player and team into a holder bean. Records of type "102" or
 * "202" yield no bean. The team shown comes from the destination side when present, else from the
 * source side.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import cn.com.galvevio.sports.holder.transaction.NBADealTeamTransBean;
import cn.com.galvevio.sports.holder.transaction.TransItemHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TransItemAdapter extends ARecyclerViewHolderAdapter<NBADealTeamTransBean.TransRecord> {

    public TransItemAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(NBADealTeamTransBean.TransRecord model) {
        // The row type comes from the data, since each record carries its own tag.
        return model.holderTag;
    }

    @Override
    public AHolderBean transform(String holderTag, NBADealTeamTransBean.TransRecord model) {
        TransItemHolderBean bean = new TransItemHolderBean();
        // A null model still returns an empty bean rather than null.
        if (model != null) {
            // Types "102" and "202" are dropped: transform returns null for them instead of a
            // bean.
            if (!"102".equals(model.type) && !"202".equals(model.type)) {
                bean.type = model.type;
                bean.typeDesc = model.typeDesc;
                bean.desc = model.desc;
                // Player fields keep their defaults when the record has no player.
                if (model.player != null) {
                    bean.playerId = model.player.id;
                    bean.playerName = model.player.name;
                    bean.playerLogo = model.player.logo;
                }
                // The destination team wins: a record with both to and from fills the team fields
                // from to, and from is used only when to is null. With neither, the team fields
                // stay unset.
                if (model.to != null) {
                    bean.teamId = model.to.id;
                    bean.teamName = model.to.name;
                    bean.teamLogo = model.to.logo;
                } else if (model.from != null) {
                    bean.teamId = model.from.id;
                    bean.teamName = model.from.name;
                    bean.teamLogo = model.from.logo;
                }
            } else {
                return null;
            }
        }
        return bean;
    }
}

/*
 * Feeds transfer records into a holder-based recycler adapter: each record's own holderTag chooses
 * its view holder, and transform flattens the record into a TransItemHolderBean. Records of type
 * "102" or "202" transform to null instead of a bean, and a null record yields an empty bean.
 */
package com.lorlator.nbadeal;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.NBADealTeamTransBean;
import com.lorlator.bean.TransItemHolderBean;

public class TransItemAdapter extends ARecyclerViewHolderAdapter<NBADealTeamTransBean.TransRecord> {
    public TransItemAdapter(Context context) {
        super(context);
    }

    @Override
    public String getItemViewHolderTag(NBADealTeamTransBean.TransRecord item) {
        return item.holderTag;
    }

    @Override
    public AHolderBean transform(String holderTag, NBADealTeamTransBean.TransRecord item) {
        TransItemHolderBean transItemHolderBean = new TransItemHolderBean();

        if (item != null) {
            // These two type codes produce no holder bean at all.
            if ("102".equals(item.type) || "202".equals(item.type)) {
                return null;
            }

            transItemHolderBean.type = item.type;
            transItemHolderBean.typeDesc = item.typeDesc;
            transItemHolderBean.desc = item.desc;

            if (item.player != null) {
                transItemHolderBean.playerId = item.player.id;
                transItemHolderBean.playerName = item.player.name;
                transItemHolderBean.playerLogo = item.player.logo;
            }

            // The destination team is shown when present, the origin team only when there is no
            // destination; with neither, the team fields stay unset.
            if (item.to != null) {
                transItemHolderBean.teamId = item.to.id;
                transItemHolderBean.teamName = item.to.name;
                transItemHolderBean.teamLogo = item.to.logo;
            } else if (item.from != null) {
                transItemHolderBean.teamId = item.from.id;
                transItemHolderBean.teamName = item.from.name;
                transItemHolderBean.teamLogo = item.from.logo;
            }
        }

        return transItemHolderBean;
    }
}

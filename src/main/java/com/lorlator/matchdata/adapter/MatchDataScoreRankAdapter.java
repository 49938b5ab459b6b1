/*
 * Picks a view-holder tag for each ScoreRankBean row and gives the holders a Bundle with the game
 * and league ids. Series beans go to the NBA or CBA playoff holder by their event name. Beans with
 * a topTitle go to the standing title holder, and all others keep the tag they carry. transform
 * passes each bean through unchanged.
 */
package com.lorlator.matchdata.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.ScoreRankBean;
import com.lorlator.matchdata.holder.MatchDataCBAPlayOffItemHolder;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;

public class MatchDataScoreRankAdapter extends ARecyclerViewHolderAdapter<ScoreRankBean> {
    private final String gameId;
    private final String lid;

    public MatchDataScoreRankAdapter(Context context, String gameId, String lid) {
        super(context);
        this.gameId = gameId;
        this.lid = lid;
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String vhTag) {
        // The bundle is built only when gameId is non-empty, and lid is copied even if it is null.
        // The group and knockout item holders read first_nav_li_id from this bundle to open a team
        // page.
        if (!TextUtils.isEmpty(gameId)) {
            Bundle bundle = new Bundle();
            bundle.putString("first_nav_id", gameId);
            bundle.putString("first_nav_li_id", lid);
            return bundle;
        }
        return super.setAHolderViewShowBundle(vhTag);
    }

    @Override
    public String getItemViewHolderTag(ScoreRankBean data) {
        String tag;
        if (data instanceof BasketTeamSeriesBean) {
            tag = data.mAHolderTag;
            String event = ((BasketTeamSeriesBean) data).getEvent();
            // Any event other than NBA or CBA keeps the bean's own mAHolderTag, which was set just
            // above.
            switch (event) {
                case "NBA":
                    tag = "match_data_nba_playoff";
                    break;
                case "CBA":
                    tag = MatchDataCBAPlayOffItemHolder.VH_TAG;
                    break;
            }
        } else if (!TextUtils.isEmpty(data.topTitle)) {
            tag = "match_data_standing_title";
        } else {
            tag = data.mAHolderTag;
        }
        return tag;
    }

    @Override
    public AHolderBean transform(String vhTag, ScoreRankBean holderBean) {
        return holderBean;
    }
}

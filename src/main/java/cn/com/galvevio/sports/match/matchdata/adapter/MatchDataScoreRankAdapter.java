/*
 * Recycler adapter for standings rows that picks a holder tag for each ScoreRankBean and passes
 * the bean itself to that holder. When a game id is set, each holder receives a Bundle carrying
 * the game id and the league id as navigation ids.
 */
package cn.com.galvevio.sports.match.matchdata.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.match.matchdata.bean.ScoreRankBean;
import com.lorlator.teamplayer.againstgraph.BasketTeamSeriesBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class MatchDataScoreRankAdapter extends ARecyclerViewHolderAdapter<ScoreRankBean> {

    private String gameId;
    private String lid;

    public MatchDataScoreRankAdapter(Context context, String gameId, String lid) {
        super(context);
        this.gameId = gameId;
        this.lid = lid;
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String key) {
        // With a null or empty gameId the base class bundle is used instead; otherwise a new
        // Bundle is built on each call.
        if (!TextUtils.isEmpty(gameId)) {
            Bundle bundle = new Bundle();
            bundle.putString("first_nav_id", gameId);
            bundle.putString("first_nav_li_id", lid);
            return bundle;
        }
        return super.setAHolderViewShowBundle(key);
    }

    @Override
    public String getItemViewHolderTag(ScoreRankBean scoreRankBean) {
        String tag;
        // Playoff series beans get the NBA or CBA playoff tag by event name, and other events fall
        // back to the bean's own tag. A null event would throw from the switch.
        if (scoreRankBean instanceof BasketTeamSeriesBean) {
            String event = ((BasketTeamSeriesBean) scoreRankBean).getEvent();
            switch (event) {
                case "NBA":
                    tag = "match_data_nba_playoff";
                    break;
                case "CBA":
                    tag = "match_data_cba_playoff";
                    break;
                default:
                    tag = scoreRankBean.mAHolderTag;
            }
        } else {
            // A non-empty topTitle marks a section title row, which uses the standing title holder
            // whatever mAHolderTag says.
            tag = TextUtils.isEmpty(scoreRankBean.topTitle)? scoreRankBean.mAHolderTag: "match_data_standing_title";
        }
        return tag;
    }

    @Override
    public AHolderBean transform(String aHolderTag, ScoreRankBean scoreRankBean) {
        // Beans are already holder beans, so they pass through unchanged.
        return scoreRankBean;
    }
}

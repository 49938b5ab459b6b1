/*
 * Adapter for score-rank rows. Each ScoreRankBean serves directly as the view-holder bean, and its
 * mViewHolderTag selects the holder from MatchDataHolderConfig. When a game id is present, holders
 * get a fresh bundle carrying the nav ids; otherwise they get the base class's bundle.
 */
package cn.com.galvevio.sports.match.match_data.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.match.match_data.MatchDataHolderConfig;
import cn.com.galvevio.sports.match.match_data.bean.ScoreRankBean;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

public class MatchDataScoreRankAdapter extends BaseRecyclerHolderAdapter<ScoreRankBean> {
    private String gameId;
    private String lid;

    public MatchDataScoreRankAdapter(Context context, String gameId, String lid) {
        super(context);
        this.gameId = gameId;
        this.lid = lid;
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new MatchDataHolderConfig();
    }

    @Override
    protected Bundle getViewHolderShowBundle(String tag) {
        // A new Bundle is built on every call, so holders never share or change one another's
        // arguments.
        Bundle bundle;
        if (!TextUtils.isEmpty(gameId)) {
            bundle = new Bundle();
            bundle.putString("first_nav_id", gameId);
            bundle.putString("first_nav_li_id", lid);
        } else {
            bundle = super.getViewHolderShowBundle(tag);
        }
        return bundle;
    }

    @Override
    public String getItemViewHolderTag(ScoreRankBean sourceData) {
        return sourceData.mViewHolderTag;
    }

    @Override
    public BaseViewHolderBean transform(String tag, ScoreRankBean sourceData) {
        // No conversion happens, because ScoreRankBean already serves as the view-holder bean.
        return sourceData;
    }
}

/*
 * Adapter for team and player statistic rows. Each TeamPlayerItemBean serves directly as the
 * holder bean, chosen by its mViewHolderTag through MatchDataHolderConfig. The adapter holds the
 * bundle passed in by its owner and hands that same instance to every holder. setCurrentTabId
 * writes into it, so later bindings see the new tab id.
 */
package cn.com.galvevio.sports.match.match_data.adapter;

import android.content.Context;
import android.os.Bundle;

import cn.com.galvevio.sports.match.match_data.MatchDataHolderConfig;
import cn.com.galvevio.sports.match.match_data.bean.TeamPlayerItemBean;

import com.base.adapter.BaseRecyclerHolderAdapter;
import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseViewHolderBean;

public class MatchDataTeamPlayerItemAdapter extends BaseRecyclerHolderAdapter<TeamPlayerItemBean> {
    private Bundle bundle;

    public MatchDataTeamPlayerItemAdapter(Context context, Bundle b) {
        super(context);
        this.bundle = b;
    }

    public void setCurrentTabId(String currentTabId) {
        // A null tab id is ignored, so the previous tab_id value stays.
        if (bundle != null && currentTabId != null) {
            bundle.putString("tab_id", currentTabId);
        }
    }

    @Override
    protected Bundle getViewHolderShowBundle(String tag) {
        // The same Bundle instance is returned each time, so the base class's bundle is used only
        // when none was given.
        return bundle != null ? bundle : super.getViewHolderShowBundle(tag);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new MatchDataHolderConfig();
    }

    @Override
    public String getItemViewHolderTag(TeamPlayerItemBean sourceData) {
        return sourceData.mViewHolderTag;
    }

    @Override
    public BaseViewHolderBean transform(String tag, TeamPlayerItemBean sourceData) {
        return sourceData;
    }

}

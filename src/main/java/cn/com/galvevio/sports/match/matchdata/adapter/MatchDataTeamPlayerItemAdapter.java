/*
 * Recycler adapter for team and player rank items that shows each item with the holder named by
 * its mAHolderTag and gives all holders one shared Bundle. setCurrentTabId writes "tab_id" into
 * that same Bundle, so later calls to setAHolderViewShowBundle return it with the new tab id.
 */
package cn.com.galvevio.sports.match.matchdata.adapter;

import android.content.Context;
import android.os.Bundle;

import com.lorlator.matchdata.bean.TeamPlayerItemBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class MatchDataTeamPlayerItemAdapter extends ARecyclerViewHolderAdapter<TeamPlayerItemBean> {

    private Bundle bundle;

    public MatchDataTeamPlayerItemAdapter(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
    }

    @Override
    protected Bundle setAHolderViewShowBundle(String key) {
        // The caller's bundle is returned as is for every key, and only a null bundle falls back
        // to the base class.
        if(bundle != null){
            return bundle;
        }
        return super.setAHolderViewShowBundle(key);
    }

    public void setCurrentTabId(String id){
        // Does nothing when no bundle was given or id is null.
        if(bundle == null || id == null){
            return;
        }
        bundle.putString("tab_id", id);
    }

    @Override
    public String getItemViewHolderTag(TeamPlayerItemBean playerItemBean) {
        return playerItemBean.mAHolderTag;
    }

    @Override
    public AHolderBean transform(String aHolderTag, TeamPlayerItemBean playerItemBean) {
        return playerItemBean;
    }
}

/*
 * Recycler adapter for a selectable team list that tracks one selected position. setSelected
 * clears the isSelected flag on the old item, moves the index and sets the flag on the new item.
 * Each of those items is passed back through reset, and transform copies the flag into a fresh
 * holder bean.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;

import cn.com.galvevio.sports.holder.transaction.NBADealTeamTransBean;
import cn.com.galvevio.sports.holder.transaction.TransTeamHolderBean;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

public class TransTeamAdapter extends ARecyclerViewHolderAdapter<NBADealTeamTransBean.TeamTransInfo> {

    /**
     * Writing this field directly moves the index without changing any item's isSelected flag;
     * setSelected updates both.
     */
    public int selectedPosition = 0;

    public TransTeamAdapter(Context context) {
        super(context);
    }

    private void refreshSelected(boolean flag) {
        // A null record is skipped, so no flag changes for that position.
        NBADealTeamTransBean.TeamTransInfo record = getItem(selectedPosition);
        if (record != null) {
            record.isSelected = flag;
            reset(selectedPosition, record);
        }
    }

    public void setSelected(int position) {
        // Order matters: the old row is cleared before the index moves, or it would stay marked.
        // Passing the current position clears the row and then sets it again.
        refreshSelected(false);
        selectedPosition = position;
        refreshSelected(true);
    }

    @Override
    public String getItemViewHolderTag(NBADealTeamTransBean.TeamTransInfo model) {
        return model.holderTag;
    }

    @Override
    public AHolderBean transform(String holderTag, NBADealTeamTransBean.TeamTransInfo model) {
        TransTeamHolderBean bean = new TransTeamHolderBean();
        if (model != null) {
            bean.teamId = model.id;
            bean.teamName = model.name;
            bean.teamLogo = model.logo;
            bean.area = model.area;
            bean.isSelected = model.isSelected;
        }
        return bean;
    }
}

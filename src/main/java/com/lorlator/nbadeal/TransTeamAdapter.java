/*
 * An adapter over team records whose selection is kept in two places: the selectedPosition index
 * and each record's isSelected flag. setSelected keeps them in step by clearing the old record,
 * moving the index and marking the new one. Each of those steps rebuilds the affected row through
 * reset. transform copies a record into a TransTeamHolderBean for display.
 */
package com.lorlator.nbadeal;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;
import com.lorlator.bean.NBADealTeamTransBean;
import com.lorlator.bean.TransTeamHolderBean;

/**
 * The teams of one conference on the NBA deals page; one team is selected at a time, and its
 * deals show beside the list.
 */
public class TransTeamAdapter extends ARecyclerViewHolderAdapter<NBADealTeamTransBean.TeamTransInfo> {

    /**
     * Index of the selected team, starting at 0.
     */
    public int selectedPosition = 0;

    public TransTeamAdapter(Context context) {
        super(context);
    }

    /**
     * Marks or unmarks the team at selectedPosition and rebuilds its row.
     */
    private void refreshSelected(boolean flag) {
        NBADealTeamTransBean.TeamTransInfo record = getItem(selectedPosition);
        if (record != null) {
            record.isSelected = flag;
            reset(selectedPosition, record);
        }
    }

    public void setSelected(int position) {
        // The old row is unmarked before the index moves.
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
            // isSelected is compared with Boolean.TRUE, so a null flag counts as not selected.
            bean.isSelected = Boolean.TRUE.equals(model.isSelected);
        }
        return bean;
    }
}

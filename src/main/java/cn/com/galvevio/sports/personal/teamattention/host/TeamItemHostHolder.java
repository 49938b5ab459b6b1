/*
 * View holder for the host-team grid: the entry whose bound team has host flag 1 gets a visible
 * selection background and the follow icon, and every other entry gets the checkbox icon.
 */
package cn.com.galvevio.sports.personal.teamattention.host;

import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.personal.teamattention.TeamItemBaseViewHolder;

public class TeamItemHostHolder extends TeamItemBaseViewHolder {

    TeamItemHostHolder(View itemView) {
        super(itemView);
    }

    /**
     * The state comes from teamItem's host flag; the isHost argument is not read.
     */
    @Override
    public void setSelectedState(boolean isHost) {
        if (teamItem.getHost() == 1) {
            selectedBgView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.ic_follow);
        } else {
            selectedBgView.setVisibility(View.GONE);
            tagView.setImageResource(R.drawable.ic_follow_checkbox);
        }
    }
}

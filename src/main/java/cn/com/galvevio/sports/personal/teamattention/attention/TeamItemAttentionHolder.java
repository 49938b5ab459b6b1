/*
 * Grid cell holder for the follow screen. It marks a selected team by showing a highlight
 * background and switching the tag to a pressed star icon, and reverses both when the team is
 * deselected.
 */
package cn.com.galvevio.sports.personal.teamattention.attention;

import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.personal.teamattention.TeamItemBaseViewHolder;

public class TeamItemAttentionHolder extends TeamItemBaseViewHolder {

    TeamItemAttentionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setSelectedState(boolean isSelected) {
        if (isSelected) {
            selectedBgView.setVisibility(View.VISIBLE);
            tagView.setImageResource(R.drawable.ic_follow_star_pressed);
        } else {
            selectedBgView.setVisibility(View.GONE);
            tagView.setImageResource(R.drawable.ic_follow_star);
        }
    }
}

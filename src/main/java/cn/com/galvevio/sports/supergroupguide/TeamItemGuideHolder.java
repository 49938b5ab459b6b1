/*
 * Guide-style team cell. The selected background view stays hidden in both states, and selection
 * only switches the tag icon between the pressed and the plain follow star.
 */
package cn.com.galvevio.sports.supergroupguide;

import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.personal.teamattention.TeamItemBaseViewHolder;

public class TeamItemGuideHolder extends TeamItemBaseViewHolder {

    public TeamItemGuideHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setSelectedState(boolean isSelected) {
        if (isSelected) {
            selectedBgView.setVisibility(View.GONE);
            tagView.setImageResource(R.drawable.ic_follow_star_pressed);
        } else {
            selectedBgView.setVisibility(View.GONE);
            tagView.setImageResource(R.drawable.ic_follow_star);
        }
    }
}

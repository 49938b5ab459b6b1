/*
 * Binds the header row above a substitutes list, with a logo and a name for the left team and for
 * the right team. Each team area opens that team's page when tapped. onViewCreated caches the logo
 * and name views once. show loads the logos through ImageLoader, sets the names, and attaches
 * click listeners that pass the team id and the bean's lid to JumpUtils.jumpToTeam.
 */
package cn.com.galvevio.sports.feed.shortcut;

import com.lorlator.match.lineup.FootballSubstituteTeamHeaderHolderBean;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "tpl_football_substitute_team_header")
public class FootballLineupSubstituteTeamHeaderHolder extends AHolderView<FootballSubstituteTeamHeaderHolderBean> {

    private ImageView logoOfLeftTeamIv, logoOfRightTeamIv;
    private TextView nameOfLeftTeamTv, nameOfRightTeamTv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_team_header_for_substitute_lineup, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        logoOfLeftTeamIv = (ImageView) convertView.findViewById(R.id.iv_team1_logo);
        nameOfLeftTeamTv = (TextView) convertView.findViewById(R.id.tv_team1_name);
        logoOfRightTeamIv = (ImageView) convertView.findViewById(R.id.iv_team2_logo);
        nameOfRightTeamTv = (TextView) convertView.findViewById(R.id.tv_team2_name);
    }

    @Override
    public void show(final Context context, View convertView, final FootballSubstituteTeamHeaderHolderBean bean, int position, Bundle extras) throws Exception {
        //一队logo
        if (bean.logoOfLeftTeam != null) {
            // Loading is skipped when the URL is null, so the view then keeps whatever image it
            // already had; logo_bg shows while loading and when the load fails.
            ImageLoader.with(convertView.getContext()).load(bean.logoOfLeftTeam).placeholder(R.drawable.logo_bg)
                    .error(R.drawable.logo_bg).into(logoOfLeftTeamIv);
        }
        //一队name
        nameOfLeftTeamTv.setText(bean.nameOfLeftTeam);

        //二队logo
        if (bean.logoOfRightTeam != null) {
            ImageLoader.with(convertView.getContext()).load(bean.logoOfRightTeam).placeholder(R.drawable.logo_bg)
                    .error(R.drawable.logo_bg).into(logoOfRightTeamIv);
        }
        //二队name
        nameOfRightTeamTv.setText(bean.nameOfRightTeam);

        // The team containers are looked up on every show call instead of being cached in
        // onViewCreated, and each call replaces the previous listener.
        ConstraintLayout team1Cl = (ConstraintLayout) convertView.findViewById(R.id.cl_team1);
        team1Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads bean.team1Id and bean.lid through the captured bean when
                // tapped, not when bound.
                JumpUtils.jumpToTeam(context,bean.team1Id,bean.lid);
            }
        });

        ConstraintLayout team2Cl= (ConstraintLayout) convertView.findViewById(R.id.cl_team2);
        team2Cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToTeam(context,bean.team2Id,bean.lid);
            }
        });
    }
}

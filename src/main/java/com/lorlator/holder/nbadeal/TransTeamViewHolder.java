/*
 * Binds one team cell: onCreateView inflates the layout, onViewCreated finds the container, logo
 * and name views once, and show fills them from a TransTeamHolderBean. Glide loads the logo and
 * the name is set as text. The isSelected flag picks both the background colour and the name's
 * weight, so a selected team shows bold text on the card colour and the others show normal text on
 * the app colour.
 */
package com.lorlator.holder.nbadeal;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlator.R;
import com.lorlator.bean.TransTeamHolderBean;
import com.lorlator.util.UIUtils;

@AHolder(tag = "trans_team")
public class TransTeamViewHolder extends AHolderView<TransTeamHolderBean> {

    private ConstraintLayout clTeam;
    private ImageView imgTeamLogo;
    private TextView tvTeamName;

    @Override
    protected View onCreateView(LayoutInflater li, ViewGroup vg, Bundle bundle) {
        return li.inflate(R.layout.sssdk_cell_trans_team, vg, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        clTeam = itemView.findViewById(R.id.cl_team);
        imgTeamLogo = itemView.findViewById(R.id.img_team_logo);
        tvTeamName = itemView.findViewById(R.id.tv_team_name);
    }

    @Override
    public void show(Context context, View itemView, TransTeamHolderBean data, int p, Bundle b) throws Exception {
        // A null bean returns at once and leaves the views exactly as an earlier bind left them.
        if (data == null){
            return;
        }
        //球队logo
        ((RequestBuilder) Glide.with(context).load(data.teamLogo).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imgTeamLogo);
        tvTeamName.setText(data.teamName);
        // Both branches set the background and the typeface, so the look of a cell depends only on
        // the current bean.
        if (data.isSelected){
            clTeam.setBackgroundColor(UIUtils.getColor(R.color.sssdk_bg_card));
            tvTeamName.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            clTeam.setBackgroundColor(UIUtils.getColor(R.color.sssdk_bg_app));
            tvTeamName.setTypeface(Typeface.DEFAULT);
        }
    }

}

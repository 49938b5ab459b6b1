/*
 * Binds one team row: the logo is loaded from teamLogo, the name is shown, and isSelected picks
 * the row's look. Both branches set the background and the typeface, so a reused row never keeps
 * the style of the item it showed before.
 */
package cn.com.galvevio.sports.holder.transaction;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

@AHolder(tag = "trans_team")
public class TransTeamViewHolder extends AHolderView<TransTeamHolderBean> {

    private ConstraintLayout clTeam;
    private ImageView imgTeamLogo;
    private TextView tvTeamName;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_trans_team, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        clTeam = convertView.findViewById(R.id.cl_team);
        imgTeamLogo = convertView.findViewById(R.id.img_team_logo);
        tvTeamName = convertView.findViewById(R.id.tv_team_name);
    }

    @Override
    public void show(final Context context, View convertView, final TransTeamHolderBean data, int position, Bundle savedBundle) throws Exception {
        // A null bean returns early and leaves the row showing its previous contents.
        if (data == null) {
            return;
        }

        ImageLoader.with(context).load(data.teamLogo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgTeamLogo);
        tvTeamName.setText(data.teamName);
        // A selected row gets the card background color and a bold name. Otherwise it takes the
        // app background color and the normal typeface.
        if (data.isSelected) {
            clTeam.setBackgroundColor(ResourceUtils.getColor(R.color.card_background));
            tvTeamName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            clTeam.setBackgroundColor(ResourceUtils.getColor(R.color.app_background));
            tvTeamName.setTypeface(Typeface.DEFAULT);
        }
    }
}

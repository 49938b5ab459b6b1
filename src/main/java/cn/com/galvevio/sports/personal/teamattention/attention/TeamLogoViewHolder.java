/*
 * Shows one team's logo in the selected-teams strip. It looks up the context and logo view once at
 * construction, so each bind only starts an image load.
 */
package cn.com.galvevio.sports.personal.teamattention.attention;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.bumptech.glide.Glide;
import com.lorlator.bean.TeamItem;

public class TeamLogoViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView logoView;

    public TeamLogoViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        logoView = itemView.findViewById(R.id.iv_team_logo);
    }

    public void loadLogo(TeamItem teamItem) {
        // Glide loads the logo into the cached view and shows the gray circle drawable if the load
        // fails.
        Glide.with(context)
                .load(teamItem.getLogo())
                .error(R.drawable.shape_circle_bg_gray)
                .into(logoView);
    }
}

/*
 * A base holder for a team grid cell. The constructor caches the logo, name, tag and
 * selected-background views. bind loads the logo and name and then hands the highlight state to
 * the subclass through setSelectedState. tagView and selectedBgView are left for subclasses to
 * style.
 */
package cn.com.galvevio.sports.personal.teamattention;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;

import com.bumptech.glide.Glide;
import com.lorlator.bean.TeamItem;

/**
 * 球队条目
 */
public abstract class TeamItemBaseViewHolder extends RecyclerView.ViewHolder {

    protected TeamItem teamItem;

    private Context context;
    private ImageView logoView;
    private TextView nameView;
    protected ImageView tagView;
    protected ImageView selectedBgView;


    public TeamItemBaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        logoView = itemView.findViewById(R.id.iv_team_logo);
        nameView = itemView.findViewById(R.id.tv_team_name);
        tagView = itemView.findViewById(R.id.iv_tag);
        selectedBgView = itemView.findViewById(R.id.iv_selected_bg);
    }

    /**
     *
     * @param teamItem 该数据信息
     * @param hasSelected 该数据是否有被选中高亮时的背景色和边框
     */
    public void bind(TeamItem teamItem, boolean hasSelected) {
        // The item is kept in teamItem so subclasses can read it when handling the selected state
        // or clicks.
        this.teamItem = teamItem;
        Glide.with(context).load(this.teamItem.getLogo())
                .placeholder(R.drawable.sssdk_bg_shape_circle_gray)
                .error(R.drawable.shape_circle_bg_gray)
                .into(logoView);
        nameView.setText(this.teamItem.getName());
        // Called last, so a subclass's highlight logic runs after the logo and name are set.
        setSelectedState(hasSelected);
    }

    public abstract void setSelectedState(boolean selected);
}

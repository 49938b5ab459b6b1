/*
 * Lists NBA playoff player leaders, one row per MatchPlayerNBABean, showing rank number, name,
 * team, stat and head image. setItems or clearItems replace the list and redraw it. Row taps go to
 * the listener set with setOnItemClickListener.
 */
package cn.com.galvevio.sports.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.NBAPlayoffHolder;
import com.lorlator.teamplayer.prank.MatchPlayerNBABean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.List;

public class NBAPlayoffAdapter extends RecyclerView.Adapter<NBAPlayoffHolder> {
    private List<MatchPlayerNBABean> items;
    private OnPlayoffPlayerClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(NBAPlayoffHolder holder, int position) {
        final MatchPlayerNBABean player = items.get(position);
        // The rank shown is position plus one, so items must already be in rank order.
        TextViewUtils.setText(holder.tvOrder,String.valueOf(position + 1));
        TextViewUtils.setText(holder.tvName,player.last_name_cn);
        TextViewUtils.setText(holder.tvRanks,player.team_name_cn);
        TextViewUtils.setText(holder.tvData,player.stat);

        AppUtils.loadPlayerImage(holder.ivHead,player.player_logo,R.drawable.ic_player_default);
        // The first three rows (positions 0, 1 and 2) get a red rank number. Every later row is
        // set back to the regular text colour, which is needed because holders are recycled and
        // could otherwise keep the red.
        if (position >= 0 && position <= 2){
            holder.tvOrder.setTextColor(ResourceUtils.getColor(R.color.player_tab_bg_red));
        }else {
            holder.tvOrder.setTextColor(ResourceUtils.getColor(R.color.score_item_text_color));
        }

        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(player);
                }
            }
        });
    }

    @Override
    public NBAPlayoffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row use the parent's layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_playoff,parent,false);
        return new NBAPlayoffHolder(view);
    }

    public void setItems(List<MatchPlayerNBABean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Setting null makes getItemCount return 0, so the list shows nothing until new items arrive.
     */
    public void clearItems() {
        setItems(null);
    }

    public void setOnItemClickListener(OnPlayoffPlayerClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnPlayoffPlayerClickListener{
        void onItemClick(MatchPlayerNBABean player);
    }
}

/*
 * Lists ranked NBA players in a RecyclerView under a single header row, with no footer. Position 0
 * is the header and positions 1 to n show players in list order. Taps on a row are reported
 * through OnNBAPlayerClickListener. setPlayers replaces the list and redraws; clearPlayers passes
 * null, which removes the header as well.
 */
package cn.com.galvevio.sports.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MatchPlayerHeaderHolder;
import cn.com.galvevio.sports.adapter.holder.MatchPlayerHolder;
import com.lorlator.teamplayer.prank.MatchPlayerNBABean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import java.util.List;

public class MatchPlayerNBAAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MatchPlayerNBABean> players;
    public interface OnNBAPlayerClickListener {
        void onPlayerClick(MatchPlayerNBABean newsItem);
    }
    private OnNBAPlayerClickListener onPlayerClickListener;

    @Override
    public int getItemCount() {
        // One header row plus one row per player; a null list gives zero rows, not a lone header.
        return players != null ? players.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // There are only two view types: 2 for the header at position 0 and 1 for every player
        // row.
        if (position == 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchPlayerHolder) {
            MatchPlayerHolder holder1 = (MatchPlayerHolder) holder;
            // The rank shown equals the position, and the list index is one less; position 3 shows
            // rank "3" for players.get(2).
            final MatchPlayerNBABean player = this.players.get(position - 1);
            TextViewUtils.setText(holder1.tvOrder, String.valueOf(position));
            TextViewUtils.setText(holder1.tvName, player.last_name_cn);
            TextViewUtils.setText(holder1.tvRanks, player.team_name_cn);
            TextViewUtils.setText(holder1.tvData, player.stat);
            TextViewUtils.setText(holder1.tvDes, player.des);

            AppUtils.loadImage(holder1.ivHead, player.player_logo, R.drawable.ic_player_default);

            // The top three ranks are red. The else branch resets the color because holders are
            // recycled and may have shown a top rank before.
            if (position >= 1 && position <= 3) {
                holder1.tvOrder.setTextColor(ResourceUtils.getColor(R.color.player_tab_bg_red));
            } else {
                holder1.tvOrder.setTextColor(ResourceUtils.getColor(R.color.score_item_text_color));
            }
            // The listener is reattached on each bind so it captures the player now shown in this
            // row.
            holder1.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPlayerClickListener != null) {
                        onPlayerClickListener.onPlayerClick(player);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only 1 or 2, so the final null return is not reached.
        switch (viewType){
            case 1:
                View view1 = View.inflate(parent.getContext(), R.layout.item_match_player, null);
                MatchPlayerHolder holder1 = new MatchPlayerHolder(view1);
                return holder1;
            case 2:
                View view2 = View.inflate(parent.getContext(), R.layout.item_match_player_header, null);
                MatchPlayerHeaderHolder holder2 = new MatchPlayerHeaderHolder(view2);

                return holder2;
        }
        return null;
    }

    public void setPlayers(List<MatchPlayerNBABean> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    public void clearPlayers(){
        setPlayers(null);
    }

    public void setOnPlayerClickListener(OnNBAPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }
}

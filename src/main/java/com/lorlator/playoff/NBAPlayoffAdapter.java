/*
 * Binds player beans into playoff ranking rows of name, team, stat and round avatar, with a
 * 1-based order number taken from the row position. The first three rows get a red order number. A
 * row click hands that row's bean to the registered listener. setList swaps the backing list
 * reference and redraws every row, and removeAll does the same with null.
 */
package com.lorlator.playoff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.R;
import com.lorlator.teamplayer.prank.MatchPlayerNBABean;
import com.lorlator.util.HolderUtils;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

import java.util.List;

public class NBAPlayoffAdapter extends RecyclerView.Adapter<NBAPlayoffHolder> {
    private OnItemClickListener mListener;
    private List<MatchPlayerNBABean> mList;

    @Override
    public int getItemCount() {
        // A null list, such as after removeAll, shows zero rows, so onBindViewHolder is never
        // reached with a null list.
        return mList != null ? mList.size() : 0;
    }

    public void removeAll() {
        setList(null);
    }

    public void setList(List<MatchPlayerNBABean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(@NonNull NBAPlayoffHolder holder, int position) {
        final MatchPlayerNBABean stats = mList.get(position);

        // The shown order comes from the adapter position, not from the bean's ranking field, so
        // it is always 1, 2, 3 in list order.
        ViewUtils.setText(holder.tvOrder, String.valueOf(position + 1));
        ViewUtils.setText(holder.tvName, stats.last_name_cn);
        ViewUtils.setText(holder.tvRanks, stats.team_name_cn);
        ViewUtils.setText(holder.tvData, stats.stat);

        HolderUtils.setRoundIcon1(holder.ivHead, stats.player_logo, R.drawable.sssdk_ic_player_default);

        // Positions 0 to 2 are orders 1 to 3. Every other row resets the color explicitly, because
        // recycled holders keep the red from an earlier bind.
        if (position >= 0 && position <= 2) {
            holder.tvOrder.setTextColor(UIUtils.getColor(R.color.sssdk_player_tab_bg_red));
        } else {
            holder.tvOrder.setTextColor(UIUtils.getColor(R.color.sssdk_score_item_text_color));
        }

        // The listener is read at click time, so a listener set after binding still receives
        // clicks. A null listener makes clicks do nothing.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickListener(stats);
                }
            }
        });
    }

    @NonNull
    @Override
    public NBAPlayoffHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sssdk_item_match_playoff, parent, false);

        return new NBAPlayoffHolder(v);
    }

    public interface OnItemClickListener {

        void onItemClickListener(MatchPlayerNBABean stats);
    }
}

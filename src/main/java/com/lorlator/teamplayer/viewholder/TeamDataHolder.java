/*
 * Shows a season label over a vertical list with one row per entry of TeamDataBean.list, each row
 * holding a title and four columns of score, project and rank. show sets the label and attaches a
 * fresh DataAdapter over the bean; the adapter reads data.list for both its count and each row it
 * binds. DataHolder caches the thirteen text views of a row so binding does no lookups. The
 * RecyclerView is configured once in onViewCreated and runs with nested scrolling off.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.viewholder.holderbean.TeamDataBean;
import com.lorlator.util.ViewUtils;

/**
 * 数据、联赛排名
 */
@AHolder(tag = "football_team/2")
public class TeamDataHolder extends AHolderView<TeamDataBean> {

    private TextView tvSeason;
    private RecyclerView recyclerView;



    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        return inflater.inflate(R.layout.sssdk_item_team_football_data, parent, false);
    }


    @Override
    protected void onViewCreated(View holder) {
        tvSeason = holder.findViewById(R.id.tv_season);
        recyclerView = holder.findViewById(R.id.recycleview);
        // Rows stack vertically; fixed size, nested scrolling off and no focus let the list sit
        // inside an outer scrolling container without scrolling on its own or taking focus.
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }

    @Override
    public void show(Context context, View holder, TeamDataBean data, int position, Bundle extras) throws Exception {
        // A null bean or list returns before any view is touched, so the season text and adapter
        // from the previous bind stay on screen.
        if (data == null || data.list == null) return;

        ViewUtils.setText(tvSeason, data.season);
        // A new adapter is attached on each bind, so every row is recreated and bound from this
        // bean.
        recyclerView.setAdapter(new DataAdapter(data));
    }

    private class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataHolder> {

        /**
         * The adapter keeps the bean itself, so getItemCount and onBindViewHolder read data.list
         * as it is at the time they are called.
         */
        TeamDataBean data;

        public DataAdapter(TeamDataBean data) {
            this.data = data;
        }

        @NonNull
        @Override
        public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sssdk_item_team_football_data_item, parent, false);
            return new DataHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DataHolder holder, int position) {
            // The position comes from getItemCount, so it is always within 0 to data.list.size()
            // minus one.
            TeamDataBean.ItemData itemData = data.list.get(position);
            ViewUtils.setText(holder.tvTitle, itemData.title);
            // Columns map by array index, index 0 to item1 through index 3 to item4, so score,
            // project and rank must each hold at least four entries or this bind throws.
            ViewUtils.setText(holder.tvScore1, itemData.score[0]);
            ViewUtils.setText(holder.tvScore2, itemData.score[1]);
            ViewUtils.setText(holder.tvScore3, itemData.score[2]);
            ViewUtils.setText(holder.tvScore4, itemData.score[3]);
            ViewUtils.setText(holder.tvProject1, itemData.project[0]);
            ViewUtils.setText(holder.tvProject2, itemData.project[1]);
            ViewUtils.setText(holder.tvProject3, itemData.project[2]);
            ViewUtils.setText(holder.tvProject4, itemData.project[3]);
            ViewUtils.setText(holder.tvRank1, itemData.rank[0]);
            ViewUtils.setText(holder.tvRank2, itemData.rank[1]);
            ViewUtils.setText(holder.tvRank3, itemData.rank[2]);
            ViewUtils.setText(holder.tvRank4, itemData.rank[3]);
        }

        @Override
        public int getItemCount() {
            // Requires data.list to be non-null, which show checks before creating the adapter.
            return data.list.size();
        }


        private class DataHolder extends RecyclerView.ViewHolder {

            public TextView tvTitle;
            public TextView tvScore1;
            public TextView tvScore2;
            public TextView tvScore3;
            public TextView tvScore4;
            public TextView tvProject1;
            public TextView tvProject2;
            public TextView tvProject3;
            public TextView tvProject4;
            public TextView tvRank1;
            public TextView tvRank2;
            public TextView tvRank3;
            public TextView tvRank4;


            public DataHolder(@NonNull View itemView) {
                super(itemView);
                // The four column layouts share the child ids tv_score, tv_project and tv_rank, so
                // those lookups are scoped to each column's LinearLayout.
                LinearLayout item1 = itemView.findViewById(R.id.item1);
                LinearLayout item2 = itemView.findViewById(R.id.item2);
                LinearLayout item3 = itemView.findViewById(R.id.item3);
                LinearLayout item4 = itemView.findViewById(R.id.item4);


                tvTitle = itemView.findViewById(R.id.tv_title);
                tvScore1 = item1.findViewById(R.id.tv_score);
                tvScore2 = item2.findViewById(R.id.tv_score);
                tvScore3 = item3.findViewById(R.id.tv_score);
                tvScore4 = item4.findViewById(R.id.tv_score);

                tvProject1 = item1.findViewById(R.id.tv_project);
                tvProject2 = item2.findViewById(R.id.tv_project);
                tvProject3 = item3.findViewById(R.id.tv_project);
                tvProject4 = item4.findViewById(R.id.tv_project);

                tvRank1 = item1.findViewById(R.id.tv_rank);
                tvRank2 = item2.findViewById(R.id.tv_rank);
                tvRank3 = item3.findViewById(R.id.tv_rank);
                tvRank4 = item4.findViewById(R.id.tv_rank);
            }
        }

    }

}

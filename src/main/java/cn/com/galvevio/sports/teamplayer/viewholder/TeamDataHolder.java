/*
 * Renders a team's football season data as a season label over a vertical list, where each row
 * holds a title and four columns of score, project and rank text. onViewCreated binds the label
 * and sets up the RecyclerView with a linear layout manager. show sets the season text and
 * attaches a new TeamDataAdapter built on the bean. The adapter reads bean.list for its count and
 * rows, so show skips beans whose list is null.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamDataBean;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "football_team/2")
public class TeamDataHolder extends AHolderView<TeamDataBean> {
    private RecyclerView recyclerView;
    private TextView tvSeason;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_team_football_data, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tvSeason = view.findViewById(R.id.tv_season);
        recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Declares that adapter content changes won't alter the RecyclerView's own size, so it can
        // skip relaying out itself when items change.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void show(Context context, View holderView, TeamDataBean holderBean, int position, Bundle bundle) throws Exception {
        if (holderBean == null || holderBean.list == null) {
            return;
        }
        TextViewUtils.setText(tvSeason, holderBean.season);
        // A fresh adapter on each show replaces the previous one, so no old row data survives when
        // the holder is reused for another bean.
        recyclerView.setAdapter(new TeamDataAdapter(holderBean));
    }

    /** 内部adapter */
    private class TeamDataAdapter extends RecyclerView.Adapter<TeamDataAdapter.ItemViewHolder> {
        /**
         * Kept by reference; the rows and the count are read from bean.list on each bind, not
         * copied.
         */
        private TeamDataBean bean;

        public TeamDataAdapter(TeamDataBean bean) {
            this.bean = bean;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Each row's three arrays must hold at least four entries: index k feeds column k+1,
            // with valuesOne going to the score views, valuesTwo to the project views and
            // valuesThree to the rank views. A shorter array throws
            // ArrayIndexOutOfBoundsException.
            TeamDataBean.SeasonRow row = bean.list.get(position);
            TextViewUtils.setText(holder.titleView, row.label);

            TextViewUtils.setText(holder.score1View, row.valuesOne[0]);
            TextViewUtils.setText(holder.score2View, row.valuesOne[1]);
            TextViewUtils.setText(holder.score3View, row.valuesOne[2]);
            TextViewUtils.setText(holder.score4View, row.valuesOne[3]);

            TextViewUtils.setText(holder.project1View, row.valuesTwo[0]);
            TextViewUtils.setText(holder.project2View, row.valuesTwo[1]);
            TextViewUtils.setText(holder.project3View, row.valuesTwo[2]);
            TextViewUtils.setText(holder.project4View, row.valuesTwo[3]);

            TextViewUtils.setText(holder.rank1View, row.valuesThree[0]);
            TextViewUtils.setText(holder.rank2View, row.valuesThree[1]);
            TextViewUtils.setText(holder.rank3View, row.valuesThree[2]);
            TextViewUtils.setText(holder.rank4View, row.valuesThree[3]);
        }

        @Override
        public int getItemCount() {
            // show only attaches the adapter when list is non-null, so this can call size
            // directly.
            return bean.list.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the RecyclerView adds the view itself
            // with the parent's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_football_data_item, parent, false);
            return new ItemViewHolder(view);
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public TextView score1View;
            public TextView score2View;
            public TextView score3View;
            public TextView score4View;

            public TextView project1View;
            public TextView project2View;
            public TextView project3View;
            public TextView project4View;

            public TextView rank1View;
            public TextView rank2View;
            public TextView rank3View;
            public TextView rank4View;

            /**
             * The four column layouts reuse the same child ids, so each score, project and rank
             * view is looked up inside its own column layout. The lookups happen once per holder,
             * and bind only sets text.
             */
            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                LinearLayout item1 = itemView.findViewById(R.id.item1);
                LinearLayout item2 = itemView.findViewById(R.id.item2);
                LinearLayout item3 = itemView.findViewById(R.id.item3);
                LinearLayout item4 = itemView.findViewById(R.id.item4);
                titleView = itemView.findViewById(R.id.tv_title);

                score1View = item1.findViewById(R.id.tv_score);
                score2View = item2.findViewById(R.id.tv_score);
                score3View = item3.findViewById(R.id.tv_score);
                score4View = item4.findViewById(R.id.tv_score);

                project1View = item1.findViewById(R.id.tv_project);
                project2View = item2.findViewById(R.id.tv_project);
                project3View = item3.findViewById(R.id.tv_project);
                project4View = item4.findViewById(R.id.tv_project);

                rank1View = item1.findViewById(R.id.tv_rank);
                rank2View = item2.findViewById(R.id.tv_rank);
                rank3View = item3.findViewById(R.id.tv_rank);
                rank4View = item4.findViewById(R.id.tv_rank);
            }
        }
    }
}

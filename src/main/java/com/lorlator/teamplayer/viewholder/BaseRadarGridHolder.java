/*
 * Renders a grid of radar stat rows, each with a title, a score and a league rank, which the user
 * can expand or collapse. show stores the bean, fills the inner GridAdapter and then restores the
 * bean's isExpend flag by calling expendMoreData or unExpendMoreData. Both of those flip the grid
 * and the two toggle labels, write the new state back to the bean and report it through the holder
 * callback under "isMoreDataExpend". The outer type field, read from the show bundle, changes how
 * GridAdapter formats ranks. onViewCreated must run before show, and show must run before any
 * toggle click, since both toggles read the stored bean.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.player.bean.TeamPlayerRadarParser;
import com.lorlator.teamplayer.viewholder.holderbean.TeamPlayerRadarGridBean;
import com.lorlator.teamplayer.widget.LineGridView;
import com.lorlator.util.SimaReportUtils;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@AHolder(tag = {"nba_player/1",
        "nba_team/2"})
public class BaseRadarGridHolder extends AHolderView<TeamPlayerRadarGridBean> implements View.OnClickListener {

    // Created once in onViewCreated and reused across show calls; as an inner class it reads the
    // outer type field each time it binds a row.
    GridAdapter mGridAdapter;
    public boolean isTeam;
    private TeamPlayerRadarGridBean teamPlayerRadarGridParser;

    //球员雷达图
    LineGridView grid_radar;
    //收起数据
    TextView tv_radar_open;
    //更多数据
    TextView tv_radar_take_up;


    // Keeps its last value when show gets a null bundle; a value of 4 makes GridAdapter.bindData
    // print the rank without the league prefix.
    private int type = 0;

    public BaseRadarGridHolder() {
    }

    // Expanded state: the grid is visible, tv_radar_open is shown as the collapse control and
    // tv_radar_take_up is hidden; the flag is written to the bean so a later show of the same bean
    // restores it.
    private void expendMoreData() {
        changeVisiblility(View.VISIBLE);
        tv_radar_open.setVisibility(View.VISIBLE);
        tv_radar_take_up.setVisibility(View.GONE);
        teamPlayerRadarGridParser.isExpend = true;
        // The callback fires on every call, including the restore done inside show, with position
        // 0 and no view.
        if (mAHolderCallbackListener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMoreDataExpend", true);
            mAHolderCallbackListener.callback(null, 0, bundle);
        }
    }

    // Mirror of expendMoreData: hides the grid, shows tv_radar_take_up as the expand control and
    // stores false on the bean.
    private void unExpendMoreData() {
        changeVisiblility(View.GONE);
        tv_radar_open.setVisibility(View.GONE);
        tv_radar_take_up.setVisibility(View.VISIBLE);
        teamPlayerRadarGridParser.isExpend = false;
        if (mAHolderCallbackListener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMoreDataExpend", false);
            mAHolderCallbackListener.callback(null, 0, bundle);
        }
    }

    // The null check covers calls made before onViewCreated has found the grid.
    public void changeVisiblility(int visible) {
        if (grid_radar != null) {
            grid_radar.setVisibility(visible);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the expand tap is reported through SimaUtil; the collapse tap is not.
        if (id == R.id.tv_radar_take_up) {
            SimaUtil.reportSima(v.getContext(), "A2", "O4364");
            expendMoreData();
        } else if (id == R.id.tv_radar_open) {
            unExpendMoreData();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_holder_team_radar_grid, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tv_radar_take_up = (TextView) view.findViewById(R.id.tv_radar_take_up);
        grid_radar = (LineGridView) view.findViewById(R.id.grid_radar);
        tv_radar_open = (TextView) view.findViewById(R.id.tv_radar_open);
        mGridAdapter = new GridAdapter(view.getContext());

        tv_radar_take_up.setOnClickListener(this);
        tv_radar_open.setOnClickListener(this);
    }

    // The bean must be stored before the expand or collapse call at the end, because both write
    // isExpend back to it.
    @Override
    public void show(Context context, View view, TeamPlayerRadarGridBean parser, int itemType, Bundle bundle) throws Exception {
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        teamPlayerRadarGridParser = parser;
        isTeam = parser.isTeam;
        mGridAdapter.setData(parser.items);
        grid_radar.setAdapter(mGridAdapter);

        // A new listener replaces the previous one on each show; it reads isTeam at click time, so
        // it follows the latest bound bean.
        grid_radar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isTeam) {
                    SimaReportUtils.clickTeamGridData();
                } else {
                    SimaReportUtils.clickPlayerGridData();
                }
            }
        });
        if (parser.isExpend) {
            expendMoreData();
        } else {
            unExpendMoreData();
        }

    }


    // Backs grid_radar with a list it owns; setData copies the items into it rather than keeping
    // the caller's list.
    public class GridAdapter extends BaseAdapter {
        List<TeamPlayerRadarParser.ItemsBean> list = new ArrayList<>();
        Context mContext;

        public GridAdapter(Context context) {
            mContext = context;
        }

        public class ViewHolder {
            TextView tv_title;
            TextView tv_score;
            TextView tv_rank;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public TeamPlayerRadarParser.ItemsBean getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard view recycling: a fresh row is inflated and its ViewHolder stored as the
            // tag only when convertView is null; otherwise the tag is reused.
            ViewHolder holder = null;
            View currentView = convertView;
            if (convertView == null) {
                holder = new ViewHolder();
                currentView = LayoutInflater.from(mContext).inflate(R.layout.sssdk_holder_radar_sub_item, null);
                holder.tv_title = (TextView) currentView.findViewById(R.id.tv_title);
                holder.tv_score = (TextView) currentView.findViewById(R.id.tv_score);
                holder.tv_rank = (TextView) currentView.findViewById(R.id.tv_rank);
                currentView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TeamPlayerRadarParser.ItemsBean itemsBean = getItem(position);
            if (itemsBean != null) {
                bindData(holder, itemsBean);
            }
            return currentView;
        }

        private void bindData(ViewHolder holder, TeamPlayerRadarParser.ItemsBean bean) {
            if (bean == null) {
                return;
            }
            holder.tv_title.setText(bean.title);
            holder.tv_score.setText(bean.score);
            // A rank of "" or "0" shows the unranked label; otherwise a rank of "12" shows as "12"
            // with type 4 and as "联盟NO.12" with any other type.
            if (TextUtils.isEmpty(bean.rank) || "0".equals(bean.rank)) {
                holder.tv_rank.setText("未入榜");
            } else {
                if (type == 4) {
                    ViewUtils.setText(holder.tv_rank, bean.rank);
                } else {
                    holder.tv_rank.setText("联盟NO." + bean.rank);
                }
            }

        }


        /**
         * Only a non-empty list replaces the rows; notifyDataSetChanged runs either way, so the
         * grid redraws with the current list.
         */
        public void setData(List<TeamPlayerRadarParser.ItemsBean> items) {
            if (items != null && !items.isEmpty()) {
                list.clear();
                list.addAll(items);
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Binds one radar statistics bean into an expandable grid of items, each showing a title, a score
 * and a rank. show reads a display type from the bundle, fills the inner adapter and restores the
 * expanded or collapsed state stored on the bean. The two toggle labels switch that state, write
 * it back to the bean and report it to the holder callback listener under "isMoreDataExpend". Grid
 * item taps and the expand tap record team or player statistics, depending on the bean's isTeam
 * flag.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.TeamPlayerStats;
import cn.com.galvevio.sports.teamplayer.player.bean.TeamPlayerRadarParser;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamPlayerRadarGridBean;
import cn.com.galvevio.sports.teamplayer.widget.LineGridView;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 雷达图数据网格，可展开收起
 */
@AHolder(tag = {"nba_player/1", "nba_team/2"})
public class BaseRadarGridHolder extends AHolderView<TeamPlayerRadarGridBean> implements View.OnClickListener {
    TextView tv_radar_take_up;
    LineGridView grid_radar;
    RadarGridAdapter mGridAdapter;
    // Read from the bundle in show and used by the inner adapter when it binds ranks. If show gets
    // no bundle, the value from the previous bind stays.
    private int type = 0;// 类型由父窗口传入
    // Kept so the toggles can write the expanded flag back to the bean, which lets a later show
    // restore the same state.
    private TeamPlayerRadarGridBean teamPlayerRadarGridParser;
    public boolean isTeam;
    TextView tv_radar_open;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.holder_team_radar_grid, container, false);
        return view;
    }


    @Override
    protected void onViewCreated(View view) {
        tv_radar_take_up = (TextView) view.findViewById(R.id.tv_radar_take_up);
        grid_radar = (LineGridView) view.findViewById(R.id.grid_radar);
        tv_radar_open = (TextView) view.findViewById(R.id.tv_radar_open);
        mGridAdapter = new RadarGridAdapter(view.getContext());
        tv_radar_take_up.setOnClickListener(this);
        tv_radar_open.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View view, TeamPlayerRadarGridBean teamPlayerRadarGridParser, int position, Bundle bundle) throws Exception {
        // type is set before the adapter is filled and attached, so every row is bound with the
        // current type.
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        this.teamPlayerRadarGridParser = teamPlayerRadarGridParser;
        isTeam = teamPlayerRadarGridParser.isTeam;
        mGridAdapter.setItems(teamPlayerRadarGridParser.items);
        grid_radar.setAdapter(mGridAdapter);
        // The listener is attached again on each bind and reads isTeam at tap time, so it follows
        // the latest bean.
        grid_radar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isTeam) {
                    TeamPlayerStats.trackTeamsClickData();
                } else {
                    TeamPlayerStats.trackPlayersDataClick();
                }
            }
        });
        // Applying the stored flag also fires the listener callback, so each bind reports the
        // current state.
        if (teamPlayerRadarGridParser.isExpend) {
            expendMoreData();
        } else {
            unExpendMoreData();
        }
    }

    @Override
    public void onClick(View v) {
        // tv_radar_take_up expands the grid and tv_radar_open collapses it; only the expand tap is
        // tracked.
        switch (v.getId()) {
            case R.id.tv_radar_open:
                unExpendMoreData();
                break;
            case R.id.tv_radar_take_up:
                expendMoreData();
                if(isTeam){
                    TeamPlayerStats.trackTeamsMoreDataButton();
                }else{
                    TeamPlayerStats.trackPlayersMoreDataButton();
                }
                break;
        }
    }

    /**
     * 展开更多
     */
    private void expendMoreData() {
        changeVisiblility(View.VISIBLE);
        tv_radar_open.setVisibility(View.VISIBLE);
        tv_radar_take_up.setVisibility(View.GONE);
        teamPlayerRadarGridParser.isExpend = true;
        // The callback passes no view and position 0; the state travels only in the bundle.
        if (mAHolderCallbackListener != null) {
            Bundle args = new Bundle();
            args.putBoolean("isMoreDataExpend", true);
            mAHolderCallbackListener.callback(null, 0, args);
        }
    }

    /**
     * 收起
     */
    private void unExpendMoreData() {
        changeVisiblility(View.GONE);
        tv_radar_open.setVisibility(View.GONE);
        tv_radar_take_up.setVisibility(View.VISIBLE);
        teamPlayerRadarGridParser.isExpend = false;
        if (mAHolderCallbackListener != null) {
            Bundle args = new Bundle();
            args.putBoolean("isMoreDataExpend", false);
            mAHolderCallbackListener.callback(null, 0, args);
        }
    }

    // grid_radar is null until onViewCreated has run, so this check lets the method be called
    // earlier without failing.
    public void changeVisiblility(int visible) {
        if (grid_radar != null) {
            grid_radar.setVisibility(visible);
        }
    }

    public class RadarGridAdapter extends BaseAdapter {

        Context context;
        /**
         * Starts as an empty list that setItems refills in place.
         */
        List<TeamPlayerRadarParser.RadarItem> items = new ArrayList<>();

        public RadarGridAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null or empty list leaves the current items in place; the grid is notified in every
         * case.
         */
        public void setItems(List<TeamPlayerRadarParser.RadarItem> items) {
            if (items != null && !items.isEmpty()) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public TeamPlayerRadarParser.RadarItem getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadarItemHolder holder;
            // Each row is inflated once and its three text views are cached in the tag, so a
            // reused convertView is only rebound.
            if (convertView == null) {
                holder = new RadarItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.holder_radar_sub_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
                holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
                convertView.setTag(holder);
            } else {
                holder = (RadarItemHolder) convertView.getTag();
            }
            TeamPlayerRadarParser.RadarItem itemData = getItem(position);
            if (itemData != null) {
                bindItem(holder, itemData);
            }
            return convertView;
        }

        private void bindItem(RadarItemHolder holder, TeamPlayerRadarParser.RadarItem itemData) {
            if (itemData == null) {
                return;
            }
            holder.titleView.setText(itemData.title);
            holder.scoreView.setText(itemData.score);
            // A rank that is empty or "0" shows "未入榜". With type 4 the rank text is shown as is;
            // otherwise it is prefixed with "联盟NO.", so rank "3" reads "联盟NO.3".
            if (!TextUtils.isEmpty(itemData.rank) && !"0".equals(itemData.rank)) {
                if (type == 4) {
                    TextViewUtils.setText(holder.rankView, itemData.rank);
                } else {
                    holder.rankView.setText("联盟NO." + itemData.rank);
                }
            } else {
                holder.rankView.setText("未入榜");
            }
        }

        public class RadarItemHolder {
            TextView titleView;
            TextView scoreView;
            TextView rankView;
        }
    }
}

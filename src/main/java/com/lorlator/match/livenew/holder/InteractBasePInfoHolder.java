/*
 * Builds the base of a player profile card whose grid of attribute rows is filled in by
 * subclasses. onCreateView keeps the inflater because GridAdapter needs it to create grid cells,
 * onViewCreated looks up the card views, and show stores the context and item. GridAdapter takes
 * its row titles from getGridList and its values from a separate string list. Each cell gets its
 * title here and its content from the subclass's bindData.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.widget.MyGridView;
import com.lorlator.widget.RegularPentagonView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 球员信息卡片基类
 *
 */
public abstract class InteractBasePInfoHolder extends InteractTextHolder {
    public Context mContext;
    public MyGridView grid_view_interact;
    public FrameLayout fl_tab;
    public RadioGroup rg_tab;
    public RadioButton rb_match, rb_season;
    public InteractLiveItem mData;
    public ImageView ic_player_info;
    public TextView tv_player_name_cn, tv_player_country, tv_player_name_en, tv_player_pos;
    public GridAdapter mGridAdapter;
    public RegularPentagonView view_regularpentagon;
    public LayoutInflater mInflater;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must be set before any GridAdapter.getView call, since that method inflates grid
        // cells with it.
        mInflater = inflater;
        return inflater.inflate(R.layout.sssdk_item_interact_player_info, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        fl_tab = (FrameLayout) view.findViewById(R.id.fl_tab);
        rg_tab = (RadioGroup) view.findViewById(R.id.rg_tab);
        rb_match = (RadioButton) view.findViewById(R.id.rb_match);
        rb_season = (RadioButton) view.findViewById(R.id.rb_season);
        ic_player_info = (ImageView) view.findViewById(R.id.ic_player_info);
        tv_player_name_cn = (TextView) view.findViewById(R.id.tv_player_name_cn);
        tv_player_country = (TextView) view.findViewById(R.id.tv_player_country);
        tv_player_pos = (TextView) view.findViewById(R.id.tv_player_pos);
        tv_player_name_en = (TextView) view.findViewById(R.id.tv_player_name_en);
        grid_view_interact = (MyGridView) view.findViewById(R.id.grid_view_interact);
        view_regularpentagon = (RegularPentagonView) view.findViewById(R.id.view_regularpentagon);
    }

    @Override
    public void show(Context context, View cardView, InteractLiveItem data, int position, Bundle savedInstanceState) throws Exception {
        super.show(context, cardView, data, position, savedInstanceState);
        this.mContext = context;
        this.mData = data;
    }

    /**
     * 重新绑定数据
     */
    public abstract void bindData(GridAdapter.ViewHolder viewHolder, int position, List<String> data);

    /**
     * Supplies the grid's row titles; the size of this list sets how many cells the grid shows.
     */
    public abstract List<String> getGridList();

    /**
     * As an inner class it calls the holder's getGridList, bindData and mInflater, so it can only
     * be created from a holder instance.
     */
    public class GridAdapter extends BaseAdapter {
        private List<String> gridList = new ArrayList<>();
        List<String> data =new ArrayList<>();

        public GridAdapter() {
            // The titles are fetched once, at construction, so later changes to what getGridList
            // returns only take effect in a new adapter.
            gridList = getGridList();
        }

        public GridAdapter(List<String> data) {
            this.data = data;
            gridList = getGridList();
        }

        @Override
        public int getCount() {
            // The cell count follows the titles, not the values list, so a shorter values list
            // still gives one cell per title, and bindData must cope with that.
            return gridList.size();
        }

        @Override
        public String getItem(int position) {
            return gridList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells carry their ViewHolder as a tag, so the lookups by id run only when a
            // cell is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.sssdk_item_interact_player_info_grid, parent,
                        false);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(getItem(position));
            // Passes the whole values list along with the cell position; the subclass decides
            // which entry fills tv_content.
            bindData(holder, position,data);
            return convertView;
        }

        class ViewHolder {
            TextView tv_title, tv_content;
        }

        /**
         * Replaces the values list but not the titles, then asks the grid to redraw, so every
         * visible cell runs bindData again with the new list.
         */
        public void setData(List<String> response) {
            data = response;
            notifyDataSetChanged();
        }


    }

}

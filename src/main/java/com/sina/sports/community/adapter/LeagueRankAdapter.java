/*
 * Fills ListView rows for a league ranking from a LeagueRankParser. Each row shows a group name, a
 * logo, an order marker and score or popularity text. setData swaps in a new parser and refreshes
 * the list. The parser's mType decides which numbers go into which text view, and the row position
 * decides the order marker.
 */
package com.sina.sports.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;

import com.sina.sports.community.parser.LeagueRankParser;

public class LeagueRankAdapter extends BaseAdapter {

    /**
     * Starts with a parser built with argument 0, so the adapter has a parser before setData is
     * called.
     */
    private LeagueRankParser mLeagueRankParser = new LeagueRankParser(0);
    private LayoutInflater mInflater;
    private boolean isShowOrder = true;

    public LeagueRankAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * (设置数据)
     */
    public void setData(LeagueRankParser data) {
        mLeagueRankParser = data;
        this.notifyDataSetChanged();
    }

    /**
     * 设置是否显示排名，默认为true
     */
    public void setShowOrder(boolean isShow){
        isShowOrder = isShow;
    }


    @Override
    public int getCount() {
        return mLeagueRankParser.list.size();
    }

    @Override
    public LeagueRankParser.LeagueRankItem getItem(int position) {
        return mLeagueRankParser.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root view's layout params from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_league_rank, null, false);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tv_popularity = (TextView) convertView.findViewById(R.id.tv_popularity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initData(holder, getItem(position), position);
        return convertView;
    }

    //绑定数据
    private void initData(ViewHolder holder, final LeagueRankParser.LeagueRankItem data, final int position) {
        holder.tv_name.setText(data.groupName);
        if(isShowOrder){
            holder.tv_order.setVisibility(View.VISIBLE);
        }else {
            holder.tv_order.setVisibility(View.GONE);
        }
        AppUtils.setIcon(data.backPic, holder.iv_logo, AppUtils.PIC_TYPE.AVATOR_PIC);
        // Hides the score and clears the order text before binding, because a recycled row may
        // carry values from another position.
        holder.tv_score.setVisibility(View.GONE);
        holder.tv_order.setText("");

        // Positions 0, 1 and 2 get a drawable background and no text. Any later position shows its
        // 1-based rank with no background when ordering is shown. For example, position 3 shows
        // "4".
        switch (position) {
            case 0:
                holder.tv_order.setBackgroundResource(R.drawable.ic_community_group_team_f);
                break;
            case 1:
                holder.tv_order.setBackgroundResource(R.drawable.ic_community_group_team_s);
                break;
            case 2:
                holder.tv_order.setBackgroundResource(R.drawable.ic_community_group_team_t);
                break;
            default:
                if(isShowOrder){
                    holder.tv_order.setText(position + 1 + "");
                }
                holder.tv_order.setBackgroundResource(0);
                break;
        }
        // Type 0 shows popularity and a visible score. Type 1 shows popularity only. Type 2 puts
        // totalPop in the score view and yesIncreased in the popularity view. Any other value sets
        // neither text, and the score stays hidden from the reset above.
        switch(mLeagueRankParser.mType){
            case 0:
                holder.tv_popularity.setText(data.totalPop);
                holder.tv_score.setText(data.score);
                holder.tv_score.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.tv_score.setVisibility(View.GONE);
                holder.tv_popularity.setText(data.totalPop);
                break;
            case 2:
                holder.tv_score.setText(data.totalPop);
                holder.tv_score.setVisibility(View.VISIBLE);
                holder.tv_popularity.setText(data.yesIncreased);
                break;
            default:
                break;
        }

    }

    /**
     * Caches the row's child views in the convertView tag, so findViewById runs only once per
     * inflated row.
     */
    class ViewHolder {
        private ImageView iv_logo;
        private TextView tv_order;
        private TextView tv_name;
        private TextView tv_score;
        private TextView tv_popularity;
    }
}

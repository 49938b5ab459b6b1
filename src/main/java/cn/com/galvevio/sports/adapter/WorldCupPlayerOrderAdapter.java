/*
 * Fills a list with player ranking rows, each showing a rank number, an avatar loaded from a URL
 * built from the player id, the player and team names, and a score string. setList swaps the
 * backing list and asks the list view to redraw. getView builds each row once and caches its child
 * views in a PlayerHolder stored as the row's tag, so recycled rows skip the lookups. The
 * constructor flag decides whether the first three positions are highlighted.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.PlayerHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.table.WorldCupPlayerOrderItem;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.CircleImageView;

import java.util.List;

public class WorldCupPlayerOrderAdapter extends BaseAdapter{
    
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<WorldCupPlayerOrderItem> mList;
    
    /**
     * When false, getView never sets the rank color or the badge visibility, so both keep whatever
     * the layout or a recycled row already had.
     */
    private final boolean isTopRed;
    
    public WorldCupPlayerOrderAdapter(Context context, boolean isTopRed){
        
        this.mContext = context;
        
        mInflater = LayoutInflater.from(context);
        
        this.isTopRed = isTopRed;
    }
    
    public void setList(List<WorldCupPlayerOrderItem> list){
        this.mList = list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no items before setList has been
        // called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WorldCupPlayerOrderItem getItem(int position) {
        return mList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerHolder holder;
        
        WorldCupPlayerOrderItem item = getItem(position);
        
        // A null convertView means a new row: it is inflated and its child views are cached in the
        // holder, which becomes the row's tag.
        if(convertView == null){
            holder = new PlayerHolder();
            convertView = mInflater.inflate(R.layout.item_worldcup_playerorder, null);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.topView = (ImageView) convertView.findViewById(R.id.top_view);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.chat_girl_name);
            holder.team = (TextView) convertView.findViewById(R.id.chat_team_name);
            // The team label is made visible only when the row is created; later binds change only
            // its text.
            holder.team.setVisibility(View.VISIBLE);
            holder.score = (TextView) convertView.findViewById(R.id.chat_num);
            convertView.setTag(holder);
        }else{
            holder = (PlayerHolder) convertView.getTag();
        }
        holder.num.setText(item.getNum());
        
        holder.num.setTypeface(SportsApp.getScoreFace());
        
        // Both branches set the color and the badge, because a recycled row may come from a
        // top-three position and would otherwise keep the red number and badge.
        if(isTopRed){
            if(position < 3){
                holder.num.setTextColor(Color.RED);
                holder.topView.setVisibility(View.VISIBLE);
            }else{
                holder.num.setTextColor(mContext.getResources().getColor(R.color.worldcup_player_order_num));
                holder.topView.setVisibility(View.GONE);
            }
        }
        
        SportsUtil.setIcon(WorldCupUrl.playerIconUrl(item.getPlayer_id()), holder.icon, true);
        
        holder.name.setText(item.getPlayer_name());
        holder.team.setText(item.getTeam_name());
        
        // The score is item1 (or "0" when item1 is empty), plus item2 in brackets unless the
        // category is "助攻" or item2 is "0". For example, item1 "5", item2 "2" and another category
        // give "5 (2)"; item2 "0" gives just "5".
        StringBuffer scoreStr = new StringBuffer();
        if("".equals(item.getItem1())) scoreStr.append("0");
        else scoreStr.append(item.getItem1());
        if(!item.getItem_cn().equals("助攻") && !"0".equals(item.getItem2()))
            scoreStr.append(" (").append(item.getItem2()).append(")");
        holder.score.setText(scoreStr);

        holder.score.setTypeface(SportsApp.getScoreFace());
        return convertView;
    }


}

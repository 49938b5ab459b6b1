/*
 * Shows group standings with one row per group: a title and up to four team slots, each with a
 * logo, name and score. The item's icon, name and score arrays run in parallel, so index i in each
 * describes the same team. Rows are recycled through a ViewHolder tag, and slots beyond the
 * group's team count are cleared.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.table.WorldCupTeamOrderItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WorldCupTeamOrderAdapter extends BaseAdapter{

    private List<WorldCupTeamOrderItem> mList;
    
    private LayoutInflater mInflater;
    
    public WorldCupTeamOrderAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * A null list does not trigger a redraw; getCount then reports 0, but the view learns of it
     * only at the next notification.
     */
    public void setList(List<WorldCupTeamOrderItem> list){
        mList = list;
        if(list != null)
            notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WorldCupTeamOrderItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder{
        TextView title;
        ImageView[] icon;
        TextView[] name;
        TextView[] score;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_worldcup_data_teamorder, null);
            
            holder.title = (TextView) convertView.findViewById(R.id.title);
            
            // Four fixed slots match team1 to team4. Each slot holds the same child ids, so the
            // lookups are scoped to the slot view to get its own icon, name and score.
            holder.icon = new ImageView[4];
            holder.name = new TextView[4];
            holder.score = new TextView[4];
            
            int[] ids = new int[]{
                    R.id.team1,
                    R.id.team2,
                    R.id.team3,
                    R.id.team4
            };
            
            for(int i = 0; i < 4; i++){
                View team = convertView.findViewById(ids[i]);
                holder.icon[i] = (ImageView) team.findViewById(R.id.icon);
                holder.name[i] = (TextView) team.findViewById(R.id.name);
                holder.score[i] = (TextView) team.findViewById(R.id.score);
            }
            
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        WorldCupTeamOrderItem item = getItem(position);
        
        holder.title.setText(item.getGroupName());
        String[] iconarr = item.getTicon();
        String[] namearr = item.getTname();
        String[] scorearr = item.getScore();
        // The team count comes from the name array, so the icon and score arrays must be at least
        // that long, and it must not exceed the four slots. For example, with three names, slots 0
        // to 2 are filled and slot 3 is cleared below.
        int length = namearr.length;
        for(int i = 0; i < length; i++){
            ImageLoader.getInstance().displayImage(iconarr[i], holder.icon[i]);
            holder.name[i].setText(namearr[i]);
            holder.score[i].setText(scorearr[i]);
        }
        for(int i = length; i < 4; i++){
            // Cancelling first stops an image load started by an earlier bind of this recycled row
            // from filling the emptied slot later.
            ImageLoader.getInstance().cancelDisplayTask(holder.icon[i]);
            holder.icon[i].setImageDrawable(null);
            holder.name[i].setText("");
            holder.score[i].setText("");
        }
        return convertView;
    }

}
